/*
 * Shows another user's profile next to a message box. onCreate builds the title bar and loading
 * dialog, reads the target uid and an optional User from the intent, and starts two background
 * loads for that uid. showUser fills the profile rows, turning ids into names through RegionData
 * and filling or hiding each row through setRowText. Touching the message field opens
 * NoFeeMessageActivity, the send button gets UserInfoForMsgClickListener in bindListeners, and
 * onClick handles the ids for going back, reporting, the next user and the notice banner.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;
import com.pelneno.util.UnreadTipViews;
import com.pelneno.view.HorizontalListView;

import java.util.ArrayList;

public class UserInfoForMsgActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    public LinearLayout bannerLayout;
    Button leftButton;
    Button rightButton;
    TextView titleView;

    Handler handler = new UserInfoForMsgHandler(this);
    /**
     * Set only from the intent's "user" extra in onCreate; while it is null, the report button
     * does nothing.
     */
    User user;

    /**
     * Starts at 0, so the next-user button does nothing until this holds a positive uid.
     */
    long nextUid = 0;
    ArrayList<String> imageUrls;

    HorizontalListView otherGallery;
    HorizListAdapter galleryAdapter;

    Dialog loadingDialog;
    private Button sendButton;
    private EditText messageEdit;

    private void goBack() {
        finish();
    }

    public void initViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
        bannerLayout.setClickable(true);
        bannerLayout.setOnClickListener(this);
        otherGallery = (HorizontalListView) findViewById(R.id.other_gallery);
        otherGallery.setOnItemClickListener(this);
    }

    /**
     * Expects the row's second child to be a LinearLayout whose first child is the value TextView.
     * A null or empty text hides the whole row instead. Any exception, such as a missing id or a
     * different layout, is caught, and the row is left as it was.
     */
    public void setRowText(int rowId, String text) {
        try {
            RelativeLayout rowLayout = (RelativeLayout) findViewById(rowId);
            if (text != null && text.length() > 0) {
                LinearLayout lr = (LinearLayout) rowLayout.getChildAt(1);
                ((TextView) (lr.getChildAt(0))).setText(text);
            } else {
                rowLayout.setVisibility(android.widget.RelativeLayout.GONE);
            }
        } catch (Exception ex) {

        }
    }

    public void showUser(User u) {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(u.getNickname());

        TextView tv = (TextView) findViewById(R.id.userinfo_tv_age);
        tv.setText(u.getAge() + "");

        tv = (TextView) findViewById(R.id.userinfo_tv_mobile_model);
        tv.setText(u.getRealname());

        tv = (TextView) findViewById(R.id.userinfo_tv_city);
        // Province and city names are joined with no separator when both ids are positive. When
        // only one id is positive, that name is shown alone, and when neither is, the field keeps
        // its layout text.
        if (u.getInhabitProvinceId() > 0 && u.getInhabitCityId() > 0) {
            tv.setText(RegionData.getProvinceName(this.getBaseContext(),
                    u.getInhabitProvinceId())
                    + RegionData.getCityName(this.getBaseContext(),
                    u.getInhabitCityId()));
        } else if (u.getInhabitProvinceId() > 0) {
            tv.setText(RegionData.getProvinceName(this.getBaseContext(),
                    u.getInhabitProvinceId()));
        } else if (u.getInhabitCityId() > 0) {
            tv.setText(RegionData.getCityName(this.getBaseContext(),
                    u.getInhabitCityId()));
        }

        if (!"".equals(u.getDistance())) {
            tv = (TextView) findViewById(R.id.userinfo_tv_distance);
            tv.setText(""+u.getDistance()+"");
        }

        RelativeLayout rl = (RelativeLayout) findViewById(R.id.userinfo_desc_rl);
        // Only the first child of the description layout is filled; an empty description leaves it
        // unchanged.
        if (u.getDesc().length() > 0) {
            TextView tvDesc = (TextView) rl.getChildAt(0);
            if (tvDesc != null) {
                tvDesc.setText(u.getDesc());
            }
        }

        // Unlike the rows below, a height of 0 or less skips setRowText entirely, so the height
        // row stays visible with its layout text instead of being hidden.
        if (u.getStature() > 0) {
            setRowText(R.id.userinfo_basic_height_rl, u.getStature() + "");
        }
        // Each id row follows one pattern: a positive id is looked up in its string array, and
        // anything else becomes "", so setRowText hides the row. The body-build array depends on
        // sex: 1 selects bodysize_women, and any other value selects bodysize_man.
        String r = "";
        r = (u.getBodybuildId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getBodybuildId(),
                u.getSex() == 1 ? R.array.bodysize_women : R.array.bodysize_man) : "");
        setRowText(R.id.userinfo_basic_bodybuild_rl, r);

        r = (u.getEducationId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getEducationId(), R.array.edu) : "");
        setRowText(R.id.userinfo_basic_education_rl, r);

        r = (u.getWorkMoneyId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getWorkMoneyId(), R.array.income) : "");
        setRowText(R.id.userinfo_basic_workmoney_rl, r);

        r = (u.getMarriageId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getMarriageId(), R.array.marriage) : "");
        setRowText(R.id.userinfo_basic_lovestate_rl, r);

        // ============= 详细资料 ==========
        r = (u.getAutoId() > 0 ? RegionData.getArrayItem(this.getBaseContext(),
                u.getAutoId(), R.array.auto) : "");
        setRowText(R.id.userinfo_detail_car_rl, r);

        r = (u.getHouseId() > 0 ? RegionData.getArrayItem(this.getBaseContext(),
                u.getHouseId(), R.array.house) : "");
        setRowText(R.id.userinfo_detail_house_rl, r);

        r = (u.getBloodId() > 0 ? RegionData.getArrayItem(this.getBaseContext(),
                u.getBloodId(), R.array.blood) : "");
        setRowText(R.id.userinfo_detail_blood_rl, r);

        r = (u.getReligionId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getReligionId(), R.array.hobby) : "");
        setRowText(R.id.userinfo_detail_hobby_rl, r);

        r = (u.getLoveStatusId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getLoveStatusId(), R.array.love) : "");
        setRowText(R.id.userinfo_detail_mudi_rl, r);

        r = (u.getCallingId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getCallingId(), R.array.career) : "");
        setRowText(R.id.userinfo_detail_profession_rl, r);

        // ============= 征婚条件 ==========
        setRowText(R.id.userinfo_mt_age, u.getMtAge());
        // The requirement province name comes from RegionData when its id is positive, and
        // otherwise the row is hidden; the age above and the stature below are shown as the
        // strings the User holds.
        setRowText(R.id.userinfo_mt_p,
                (u.getMtProvinceId() > 0) ? RegionData.getProvinceName(this
                        .getBaseContext(), u.getMtProvinceId()) : "");
        setRowText(R.id.userinfo_mt_stature, u.getMtStature());

        r = (u.getMtEducationId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getMtEducationId(), R.array.edu) : "");
        setRowText(R.id.userinfo_mt_education, r);

        r = (u.getMtWorkMoneyId() > 0 ? RegionData.getArrayItem(
                this.getBaseContext(), u.getMtWorkMoneyId(), R.array.income)
                : "");
        setRowText(R.id.userinfo_mt_workmoney, r);
    }



    /**
     * A View keeps one click listener, so this replaces the activity itself, set on sendButton in
     * onCreate, with UserInfoForMsgClickListener. It must run after messageEdit and sendButton
     * have been found.
     */
    public void bindListeners() {
        this.messageEdit.setOnTouchListener(this);
        sendButton.setOnClickListener(new UserInfoForMsgClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.goBack();
                break;
            // Opens ReportActivity with the shown user's id under "uid".
            case R.id.other_btn_report:
                if (user != null) {
                    Intent it = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("uid", user.getId());
                    it.putExtras(b);
                    it.setClass(this, ReportActivity.class);
                    startActivity(it);
                }
                break;
            // Starts a fresh copy of this activity for nextUid and finishes this one, so moving
            // through users does not grow the back stack.
            case R.id.other_btn_next:
                if (nextUid > 0) {
                    Intent it = new Intent();
                    it.setClass(this, UserInfoForMsgActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("uid", nextUid);
                    it.putExtras(b);
                    startActivity(it);
                    finish();
                }
                break;
            case R.id.notic_banner_ll_main:

                // REORDER_TO_FRONT brings an existing MainActivity forward instead of creating
                // another. The mail tab is checked on the static tabGroup first, which must
                // already exist, and then this activity closes.
                Intent bannerIntent=new Intent(this,MainActivity.class);
                bannerIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                MainActivity.tabGroup.check(R.id.main_mail);
                startActivity(bannerIntent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_userinfo_for_msg);
        ActivityCollector.getInstance().addActivity(this);

        // The loading dialog is shown at once, with a transparent window background.
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        loadingDialog.show();

        this.leftButton = (Button) this.findViewById(R.id.btn_left);
        this.leftButton.setText("");
        this.leftButton.setOnClickListener(this);
        this.rightButton = (Button) this.findViewById(R.id.btn_right);
        this.rightButton.setVisibility(View.INVISIBLE);

        this.sendButton=(Button)this.findViewById(R.id.btn_send);
        this.messageEdit = (EditText)this.findViewById(R.id.et_sendmessage);

        sendButton.setOnClickListener(this);

        this.initViews();




        Intent it = this.getIntent();
        // The starting intent must carry the target uid as a Long under "uid", because unboxing a
        // missing extra throws. A "user" extra, when present, becomes user.
        long touid = (Long) it.getSerializableExtra("uid");
        User u = (User) it.getSerializableExtra("user");
        if (u != null) {
            user = u;
        }

        UnreadTipViews.checkUnreadMessages(this, UserApi.getHandler(this.getBaseContext()));
        // Both loads run on their own threads for the same uid and may finish in either order.
        new Thread(new UserInfoForMsgLoadTask(this, touid)).start();
        new Thread(new UserInfoForMsgListLoadTask(this,touid)).start();
        // Runs last, after every view it binds has been found above.
        bindListeners();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN this starts NoFeeMessageActivity, so each new press on the field opens
        // it. Returning false lets the EditText still handle the touch.
        super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Intent it=new Intent();
                it.setClass(this,NoFeeMessageActivity.class);

                startActivity(it);

                break;
        }
        return false;
    }
}
