/*
 * Turns a list of users into rows that show an avatar, name, photo count, height, age, province
 * and description, plus a like button and a call button. Tapping a button whose flag is not set
 * starts a background thread that calls MessageService.sayHelloIfAllowed with type 1 (like) or 2
 * (call). On result 0 or 1 that thread sets the user's like or call flag, then posts the result
 * code to sayHelloUIHandler. The handler opens NoFeeMessageActivity, shows a profile dialog, or
 * rebinds every row and shows a toast. The static set/cancel helpers restyle a button from that
 * flag each time getView binds a row.
 */
package com.pelneno.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.PictureUrls;
import com.pelneno.service.UserApi;
import com.pelneno.util.ProfileDialog;
import com.pelneno.util.RegionData;
import com.pelneno.util.ToastUtil;
import com.pelneno.view.FadeImageView;

import java.util.ArrayList;
import java.util.List;

public class PeopleseaAdapter extends BaseAdapter {

	private List<User> users;
	private ImageLoader mImageLoader;
	/**
	 * Result codes returned by sayHelloIfAllowed: 0 and 1 both count as success and set the flag;
	 * 2, 3 and 4 lead to a screen or dialog; -1 is a failure.
	 */
	public final static int OK = 0;
	public final static int CALL_MSG_ONLY_ONCE_PERDAY = 1;
	public final static int WHAT_LIKE = 2;
	public final static int WHAT_CALL = 1;
	Context context;
	/**
	 * A no-argument Handler is bound to the Looper of the thread that builds the adapter. That
	 * makes handleMessage the place where the worker threads' results reach the views.
	 */
	Handler sayHelloUIHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_CALL:
				// msg.obj holds the tapped view and is non-null for results 0, 1, 2, 3, 4 and -1.
				// For any other code it stays null and the message is dropped here.
				// Message.getData creates a bundle when none was set, so only the obj check
				// filters.
				if (msg.obj != null && msg.getData() != null) {
					if (msg.getData().getInt("result") == 2) {
						Intent intent = new Intent();
						intent.setClass(context, NoFeeMessageActivity.class);
						context.startActivity(intent);
						return;
					} else if (msg.getData().getInt("result") == 3) {
						ProfileDialog.showProfilePromptDefault(context);
						return;
					} else if (msg.getData().getInt("result") == 4) {
						ProfileDialog.confirmExit(context);
						return;
					}
					// Results 0, 1 and -1 reach this point. The rows are bound again from the
					// users' flags, as the tapped view may now show another user.
					notifyDataSetChanged();
					// Only results 0, 1 and -1 put a "msg" string, and those are the only results
					// that reach this toast.
					String text = msg.getData().getString("msg");
					ToastUtil.showToast(context, text);
				}
				break;
			case WHAT_LIKE:
				if (msg.obj != null && msg.getData() != null) {
					if (msg.getData().getInt("result") == 2) {
						Intent intent = new Intent();
						intent.setClass(context, NoFeeMessageActivity.class);
						context.startActivity(intent);
						return;
					} else if (msg.getData().getInt("result") == 3) {
						ProfileDialog.showProfilePromptDefault(context);
						return;
					} else if (msg.getData().getInt("result") == 4) {
						ProfileDialog.confirmExit(context);
						return;
					}
					notifyDataSetChanged();
					String text = msg.getData().getString("msg");
					ToastUtil.showToast(context, text);
				}
				break;
			default:
				break;
			}
		}

	};

	public PeopleseaAdapter(Context context, List<User> users) {
		super();
		// A null list is replaced by an empty one, so getCount and getItem never work on null.
		this.users = null == users ? new ArrayList<User>() : users;
		this.context = context;
		mImageLoader = new ImageLoader(context);
	}

	/**
	 * Makes the button clickable again with the unclicked icon and colour, but keeps whatever
	 * listener it had; getView installs a new listener right after. Any other layout shape throws
	 * ClassCastException, which the empty catch swallows.
	 */
	public static void cancelCallImageClicked(View btn) {
		try {
			if (btn != null) {
				btn.setClickable(true);
				// The button must be a LinearLayout whose first child is the icon and whose second
				// child is the label.
				ImageView icon = (ImageView) ((LinearLayout) btn).getChildAt(0);
				TextView text = (TextView) ((LinearLayout) btn).getChildAt(1);
				if (icon != null && text != null) {
					icon.setImageResource(R.drawable.userinfo_call_unclick);
					text.setTextColor(btn.getResources().getColor(
							R.color.peoplesea_item_unclick));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as cancelCallImageClicked, but with the like icon.
	 */
	public static void cancelLikeImageClicked(View btn) {
		try {
			if (btn != null) {
				btn.setClickable(true);
				ImageView icon = (ImageView) ((LinearLayout) btn).getChildAt(0);
				TextView text = (TextView) ((LinearLayout) btn).getChildAt(1);
				if (icon != null && text != null) {
					icon.setImageResource(R.drawable.userinfo_like_unclick);
					text.setTextColor(btn.getResources().getColor(
							R.color.peoplesea_item_unclick));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The no-op listener makes further taps do nothing; the listener getView installs when it binds
	 * the row again does nothing either while the user's flag is set.
	 */
	public static void setCallImageClicked(View btn) {
		try {
			if (btn != null) {
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				ImageView icon = (ImageView) ((LinearLayout) btn).getChildAt(0);
				TextView text = (TextView) ((LinearLayout) btn).getChildAt(1);
				if (icon != null && text != null) {
					icon.setImageResource(R.drawable.userinfo_call_clicked);
					text.setTextColor(btn.getResources().getColor(
							R.color.peoplesea_item_click));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Same as setCallImageClicked, but with the like icon.
	 */
	public static void setLikeImageClicked(View btn) {
		try {
			if (btn != null) {
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
				ImageView icon = (ImageView) ((LinearLayout) btn).getChildAt(0);
				TextView text = (TextView) ((LinearLayout) btn).getChildAt(1);
				if (icon != null && text != null) {
					icon.setImageResource(R.drawable.userinfo_like_click);
					text.setTextColor(btn.getResources()
							.getColor(R.color.peoplesea_item_click));
				}
			}
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		return null == users ? 0 : users.size();
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so the same user gets a new id once the list shifts.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Throws IndexOutOfBoundsException if position is not below users.size().
		final User item = (User) getItem(position);
		ViewHolder holder = null;
		// A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
		// first inflated.
		if (null == convertView) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.peoplesea_list_item, null);
			holder = new ViewHolder();
			holder.imageView = (FadeImageView) convertView
					.findViewById(R.id.peoplesea_iv_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.peoplesea_tv_name);
			holder.photoCountTV = (TextView) convertView
					.findViewById(R.id.peoplesea_tv_photo_count);
			holder.age = (TextView) convertView
					.findViewById(R.id.peoplesea_tv_age);
			holder.desc = (TextView) convertView
					.findViewById(R.id.peoplesea_desc);

			holder.heightTV = (TextView) convertView
					.findViewById(R.id.peoplesea_tv_height);
			holder.cityTV = (TextView) convertView
					.findViewById(R.id.peoplesea_tv_city);
			holder.likeBtn = (LinearLayout) convertView
					.findViewById(R.id.peoplesea_btn_feel);
			holder.callBtn = (LinearLayout) convertView
					.findViewById(R.id.peoplesea_btn_call);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Sex 1 gets the women's placeholder and any other value the men's, until the image loader
		// replaces it.
		if (item.getSex() == 1) {
			holder.imageView.setImageResource(R.drawable.defaultavatar_women);
		} else
			holder.imageView.setImageResource(R.drawable.defaultavatar_man);
		holder.name.setText(item.getNickname());
		// Each field is written in both branches, so a recycled row never keeps the last user's
		// text. A count of 3 becomes "3" plus the suffix, while 0 gives an empty string.
		if (item.getPhotoCount() > 0) {
			holder.photoCountTV.setText(item.getPhotoCount() + "张照片");
		} else
			holder.photoCountTV.setText("");

		if (item.getStature() > 0) {
			// A stature of 170 shows as "170cm".
			holder.heightTV.setText(item.getStature() + "cm");
		} else
			holder.heightTV.setText("");
		// The flags are applied before the listeners below are set, so the no-op listener from
		// setLikeImageClicked or setCallImageClicked is always replaced. The replacement listener
		// returns at once while the flag is set.
		if (item.getLike() > 0) {
			setLikeImageClicked(holder.likeBtn);
		} else
			cancelLikeImageClicked(holder.likeBtn);
		if (item.getCall() > 0) {
			setCallImageClicked(holder.callBtn);
		} else
			cancelCallImageClicked(holder.callBtn);
		holder.age.setText(item.getAge() + "岁  ");
		String inhabitProvince = RegionData.getProvinceName(context,
				item.getInhabitProvinceId());
		holder.cityTV.setText(inhabitProvince);
		holder.desc.setText(item.getShow());
		// Requests the user's icon resized to 160 by 160, with the returned path appended to a
		// fixed host.
		mImageLoader.displayImage(
				"http://www.matchmaking.example"
						+ PictureUrls.getImageResizeUrl(item.getIcon(), 160,
								160, false, true, false), holder.imageView,
				false);

		holder.likeBtn.setClickable(true);
		holder.likeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				// The flag is read at tap time. Two quick taps before the worker sets it can start
				// two requests.
				if (item.getLike() > 0) {
					return;
				}
				// The request runs off the UI thread. The flag is written on the worker thread,
				// and the view update happens after the handler calls notifyDataSetChanged.
				new Thread(new Runnable() {

					@Override
					public void run() {
						// message type 1: like
						int result = MessageService.sayHelloIfAllowed(context,
								UserApi.getHandler(context), item.getId(), 1);
						// obtainMessage targets sayHelloUIHandler, so sendToTarget delivers the
						// message there.
						Message message = sayHelloUIHandler.obtainMessage();
						Bundle data = new Bundle();
						data.putInt("result", result);
						message.what = WHAT_LIKE;
						// Both 0 and 1 mark the user as liked and show the same text. Results 3, 4
						// and 2 carry no text because the handler returns before the toast.
						if (result == OK) {
							message.obj = v;
							data.putString("msg", "已经加入到您的喜欢列表中");
							message.setData(data);
							item.setLike(1);
						} else if (result == 1) {
							message.obj = v;
							data.putString("msg", "已经加入到您的喜欢列表中");
							message.setData(data);

							item.setLike(1);
						} else if (result == 3) {
							message.obj = v;
							message.setData(data);

						} else if (result == 4) {
							message.obj = v;
							message.setData(data);

						} else if (result == -1) {
							message.obj = v;
							data.putString("msg", "打招呼失败了");
							message.setData(data);
						} else if (result == 2) {
							message.obj = v;
							message.setData(data);

						}
						message.sendToTarget();
					}
				}).start();
			}
		});

		holder.callBtn.setClickable(true);
		holder.callBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				if (item.getCall() > 0) {
					return;
				}
				new Thread(new Runnable() {

					@Override
					public void run() {
						// message type 2: call
						int result = MessageService.sayHelloIfAllowed(context,
								UserApi.getHandler(context), item.getId(), 2);
						Message message = sayHelloUIHandler.obtainMessage();
						Bundle data = new Bundle();
						data.putInt("result", result);
						message.what = WHAT_CALL;
						if (result == OK) {
							message.obj = v;
							data.putString("msg", "打招呼成功");
							message.setData(data);

							item.setCall(1);
						} else if (result == CALL_MSG_ONLY_ONCE_PERDAY) {
							message.obj = v;
							data.putString("msg", "打招呼成功");
							item.setCall(1);
							message.setData(data);

						} else if (result == 3) {
							message.obj = v;
							message.setData(data);

						} else if (result == 4) {
							message.obj = v;
							message.setData(data);

						} else if (result == -1) {
							message.obj = v;
							data.putString("msg", "打招呼失败了");
							message.setData(data);

						} else if (result == 2) {
							message.obj = v;
							message.setData(data);

						}
						message.sendToTarget();
					}
				}).start();
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's child views, found once per inflated row, so rebinding skips the lookups.
	 */
	public static class ViewHolder {
		FadeImageView imageView;
		TextView desc;
		TextView name;
		TextView photoCountTV;
		TextView heightTV;
		TextView cityTV;
		TextView age;
		LinearLayout likeBtn;
		LinearLayout callBtn;
	}
}
