// Stand-in for the JPush push SDK, which can't be had here: the callback its setAlias answers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
