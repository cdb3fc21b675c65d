// Stand-in for the JPush push SDK, which can't be had here. It keeps the started state and
// answers setAlias at once with success (code 0); no push ever arrives through it.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean started;

	public static void init(Context context) {
		started = true;
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}

	public static void onPause(Context context) {
	}

	public static boolean isPushStopped(Context context) {
		return !started;
	}
}
