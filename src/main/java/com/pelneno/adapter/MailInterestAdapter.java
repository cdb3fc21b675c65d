/*
 * Shows a list of users as rows with an avatar, nickname, age, height, province and a call button,
 * and sends a greeting when the button or the row is tapped. Each tap starts a worker thread that
 * calls MessageService.sayHelloIfAllowed. The result code goes back in a Message to
 * sayHelloUIHandler, which opens an activity, shows a dialog, or shows a toast and restyles the
 * button. Each User's call flag is state shared by both threads: the worker sets it to 1 on
 * success, and later binds and taps read it, so no second request is sent. The static helpers
 * restyle any LinearLayout whose first two children are an icon and a label.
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

/**
 * 消息收到的邮箱
 */
public class MailInterestAdapter extends BaseAdapter {
    /**
     * Never null after construction, because a null list passed in is swapped for an empty one.
     */
    private List<User> users;
    Context context;

    public static final int CALL_MSG_ONLY_ONCE_PERDAY = 1;
    public static final int OK = 0;
    public static final int WHAT_CALL = 1;
    public static final int WHAT_LIKE = 2;
    // 头像图片加载器
    private ImageLoader mImageLoader;

    /**
     * Returns the one loader made in the constructor, which every row uses for its avatar.
     */
    public ImageLoader getImageLoader() {
        return mImageLoader;
    }

    public MailInterestAdapter(Context con, List<User> users) {
        this.users = users == null ? new ArrayList<User>() : users;
        this.context = con;
        mImageLoader = new ImageLoader(context);
    }

    /**
     * Expects v to be a LinearLayout with an ImageView at child 0 and a TextView at child 1. Any
     * other shape throws a cast exception that is swallowed, leaving v clickable but not restyled.
     * A null v does nothing.
     */
    public static void cancelCallImageClicked(View v) {
        if (v != null) {
            try {
                v.setClickable(true);
                ImageView icon = (ImageView) ((LinearLayout) v)
                        .getChildAt(0);
                TextView text = (TextView) ((LinearLayout) v)
                        .getChildAt(1);
                if ((icon != null) && (text != null)) {
                    icon
                            .setImageResource(R.drawable.userinfo_call_unclick);
                    text.setTextColor(v.getResources().getColor(
                            R.color.peoplesea_item_unclick));
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    /**
     * The no-op listener is set before the casts, so taps are ignored even when the view's shape
     * makes the restyling fail.
     */
    public static void setCallImageClicked(View v) {
        if (v != null) {
            try {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        return;
                    }
                });
                ImageView icon = (ImageView) ((LinearLayout) v)
                        .getChildAt(0);
                TextView text = (TextView) ((LinearLayout) v)
                        .getChildAt(1);
                if ((icon != null) && (text != null)) {
                    icon
                            .setImageResource(R.drawable.userinfo_call_clicked);
                    text.setTextColor(v.getResources().getColor(
                            R.color.peoplesea_item_click));
                }
                return;
            } catch (Exception e) {
                return;
            }
        }
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds check, so position must lie in 0..getCount()-1 or List.get throws.
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are recycled, so each field below is set on every bind and nothing from a previous user
     * is left in the row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final User item = (User) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mail_interest_list_item, null);
            holder = new ViewHolder();
            holder.imageView = (FadeImageView) convertView
                    .findViewById(R.id.peoplesea_iv_image);
            holder.name = (TextView) convertView
                    .findViewById(R.id.peoplesea_tv_name);
            holder.age = (TextView) convertView
                    .findViewById(R.id.peoplesea_tv_age);
            holder.heightTV = (TextView) convertView
                    .findViewById(R.id.peoplesea_tv_height);
            holder.cityTV = (TextView) convertView
                    .findViewById(R.id.peoplesea_tv_city);
            holder.callBtn = (LinearLayout) convertView
                    .findViewById(R.id.peoplesea_btn_call);
            holder.mail_main_ll = (LinearLayout) convertView
                    .findViewById(R.id.mail_main_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A sex of 1 picks the women's placeholder and any other value picks the man's, before the
        // loader is asked for the real avatar.
        if (item.getSex() == 1) {
            holder.imageView.setImageResource(R.drawable.defaultavatar_women);
        } else {
            holder.imageView.setImageResource(R.drawable.defaultavatar_man);
        }

        // The host prefix is joined to a resized icon path requested at 160 by 160.
        mImageLoader.displayImage("http://www.datingapp.example"
                + PictureUrls.getImageResizeUrl(item.getIcon(), 160, 160,
                false, true, false), holder.imageView, false);
        holder.name.setText(item.getNickname());
        // A stature of 170 shows "170cm". Zero or below clears the text, which a recycled row
        // still needs.
        if (item.getStature() > 0) {
            holder.heightTV.setText(item.getStature() + "cm");
        } else {
            holder.heightTV.setText("");
        }
        // This only changes the look. The lines below make the button clickable and give it a new
        // listener on every bind, replacing the no-op one from setCallImageClicked; that listener
        // does nothing either once the user is called.
        if (item.getCall() > 0)
            setCallImageClicked(holder.callBtn);
        else {
            cancelCallImageClicked(holder.callBtn);
        }
        // An age of 25 shows as "25岁  ", with two trailing spaces.
        holder.age.setText(item.getAge() + "岁  ");
        holder.cityTV.setText(RegionData.getProvinceName(context,
                item.getInhabitProvinceId()));

        holder.callBtn.setClickable(true);
        holder.mail_main_ll.setClickable(true);
        // A final copy lets the listener capture this row's button, and it travels to the handler
        // as msg.obj.
        final LinearLayout callBtn = holder.callBtn;
        // One listener serves both the button and the whole row, so either tap sends the same
        // greeting.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item already marked as called sends nothing, which blocks a second greeting
                // after success.
                if (item.getCall() > 0) {
                    return;
                }

                // The call runs off the UI thread, and its outcome returns only through
                // sayHelloUIHandler.
                new Thread(new Runnable() {
                    public void run() {
                        int result = MessageService.sayHelloIfAllowed(context,
                                UserApi.getHandler(context), item.getId(),
                                2);
                        // obtainMessage sets the handler as the target, so sendToTarget delivers
                        // the message there.
                        Message msg = sayHelloUIHandler.obtainMessage();
                        Bundle data = new Bundle();
                        data.putInt("result", result);
                        msg.what = WHAT_CALL;
                        // Codes 0 and 1 both mark the item as called and carry the success text.
                        // Codes 2, 3 and 4 carry only the code, and -1 carries the failure text.
                        // Any other code is sent with a null obj and no data, so the handler
                        // ignores it.
                        if (result == OK) {
                            msg.obj = callBtn;
                            data.putString("msg", "打招呼成功");
                            msg.setData(data);
                            // This is set on the worker thread, so the next tap returns early and
                            // the next bind styles the button as called.
                            item.setCall(1);
                        } else if (result == OK + 1) {
                            msg.obj = callBtn;
                            data.putString("msg",
                                    "打招呼成功");
                            item.setCall(1);
                            msg.setData(data);
                        } else if (result == 3) {
                            msg.obj = callBtn;
                            msg.setData(data);
                        } else if (result == 4) {
                            msg.obj = callBtn;
                            msg.setData(data);
                        } else if (result == -1) {
                            msg.obj = callBtn;
                            data.putString("msg", "打招呼失败了");
                            msg.setData(data);
                        } else if (result == 2) {
                            msg.obj = callBtn;
                            msg.setData(data);
                        }
                        msg.sendToTarget();
                    }
                }).start();
            }
        };
        holder.callBtn.setOnClickListener(onClickListener);
        holder.mail_main_ll.setOnClickListener(onClickListener);
        return convertView;
    }

    /**
     * A Handler built with no Looper binds to the Looper of the thread that creates the adapter,
     * so that thread needs one and handleMessage runs on it.
     */
    Handler sayHelloUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case WHAT_CALL: {
                    // Messages whose obj is null, meaning result codes outside the handled set,
                    // fall through with no effect.
                    if ((msg.obj != null) && (msg.getData() != null)) {
                        int result = msg.getData().getInt("result");
                        // Code 2 opens NoFeeMessageActivity with no flags, so context must be an
                        // Activity for startActivity to succeed.
                        if (result == 2) {
                            Intent intent = new Intent();
                            intent.setClass(context,
                                    NoFeeMessageActivity.class);
                            context.startActivity(intent);
                            break;
                        } else if (msg.getData().getInt("result") == 3) {
                            ProfileDialog.showProfilePromptDefault(context);
                            break;
                        } else if (msg.getData().getInt("result") == 4) {
                            ProfileDialog.confirmExit(context);
                            break;
                        } else {
                            // Every other code that reaches here (0, 1, -1) toasts the "msg" text;
                            // 0 and 1 mark the button as called, -1 leaves it to be tapped again.
                            if (result != -1) {
                                MailInterestAdapter
                                        .setCallImageClicked((LinearLayout) msg.obj);
                            }
                            // For -1 this is "打招呼失败了". For 0 and 1 it is "打招呼成功".
                            String errorMessage = msg.getData()
                                    .getString("msg");
                            ToastUtil.showToast(context, errorMessage);
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        }
    };

    /**
     * Holds one row's view lookups and is stored as the row's tag, so findViewById runs only when
     * a row is inflated.
     */
    public static class ViewHolder {
        FadeImageView imageView;
        TextView name;
        TextView age;
        TextView heightTV;
        TextView cityTV;
        LinearLayout mail_main_ll;
        LinearLayout callBtn;
    }

}
