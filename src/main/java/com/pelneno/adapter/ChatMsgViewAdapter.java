/*
 * Binds a conversation's messages to a list view. Each message gets one of two row layouts: a
 * message whose sender id equals the id that UserApi.getHandler returned when the adapter was made
 * counts as the user's own. Every row shows the time and the content. The other user's rows also
 * get an avatar, first a placeholder picked by sex, then that user's picture through ImageLoader
 * once otherUser is set. setOtherUser and setCanWriteMsg affect only rows bound after the call;
 * neither one refreshes the list itself.
 */
package com.pelneno.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelneno.bean.Messages;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.PictureUrls;
import com.pelneno.service.UserApi;

import java.util.List;

/**
 * 聊天消息列表: the user's own messages on the right, the other user's on the left with that
 * user's avatar.
 */
public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * The list uses view types as indexes, so they must lie in 0 to getViewTypeCount() - 1, here 0
	 * and 1.
	 */
	private static final int TYPE_OTHER = 0;
	private static final int TYPE_MINE = 1;

	private List<Messages> messages;
	private Context context;
	/**
	 * Read once in the constructor; a message whose sender id equals it is drawn as the user's
	 * own.
	 */
	private long myId;
	private User otherUser;
	/**
	 * While the user may not write, the other user's messages that the user may not read
	 * (canRead != 1) show a notice instead of their text.
	 */
	private boolean canWriteMsg = true;
	private ImageLoader mImageLoader;

	public ChatMsgViewAdapter(Context context, List<Messages> messages, User otherUser) {
		this.context = context;
		this.messages = messages;
		this.otherUser = otherUser;
		myId = UserApi.getHandler(context);
		mImageLoader = new ImageLoader(context);
	}

	public void setOtherUser(User otherUser) {
		this.otherUser = otherUser;
	}

	public void setCanWriteMsg(boolean canWriteMsg) {
		this.canWriteMsg = canWriteMsg;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// With two types, the list never hands a right-hand row to the other user's message, or a
		// left-hand row to the user's own.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return ((Messages) getItem(position)).getSendUserId() == myId ? TYPE_MINE : TYPE_OTHER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Messages msg = (Messages) getItem(position);
		boolean mine = getItemViewType(position) == TYPE_MINE;
		ViewHolder holder;
		if (convertView == null) {
			// The layout is chosen only at inflation. This works because the list reuses a view
			// only for a row of the same type.
			convertView = LayoutInflater.from(context).inflate(
					mine ? R.layout.chat_item_right : R.layout.chat_item_left, null);
			holder = new ViewHolder();
			holder.time = (TextView) convertView.findViewById(R.id.chat_tv_time);
			holder.content = (TextView) convertView.findViewById(R.id.chat_tv_content);
			holder.avatar = (ImageView) convertView.findViewById(R.id.chat_iv_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.time.setText(msg.getAddTime());
		// Only the other user's messages can be hidden. With canWriteMsg false, canRead 0 shows
		// the notice, while canRead 1 shows the text.
		if (!mine && !canWriteMsg && msg.getCanRead() != 1) {
			holder.content.setText("开通会员后才能查看信件内容");
		} else {
			holder.content.setText(msg.getContent());
		}
		if (!mine) {
			// The sex placeholder shows until the other user is loaded and the picture arrives.
			int sex = otherUser != null ? otherUser.getSex() : msg.getSendSex();
			// Sex 1 picks the women placeholder and any other value picks the men placeholder; sex
			// 0 or 2 both show the men placeholder.
			holder.avatar.setImageResource(sex == 1 ? R.drawable.defaultavatar_women
					: R.drawable.defaultavatar_man);
			if (otherUser != null) {
				// The address is the site root joined with the path that PictureUrls builds for
				// the icon at 160 by 160.
				mImageLoader.displayImage("http://www.datingapp.example"
						+ PictureUrls.getImageResizeUrl(otherUser.getIcon(), 160, 160,
								false, true, false), holder.avatar, false);
			}
		}
		return convertView;
	}

	/**
	 * Views found once per inflated row. avatar is set only on the other user's rows.
	 */
	public static class ViewHolder {
		TextView time;
		TextView content;
		ImageView avatar;
	}
}
