/*
 * Shows another member's profile and lets the viewer send a contact request or a like, report or
 * block the member, page to the next member, or browse their photos. onCreate shows a loading
 * dialog, wires the title bar and banner, reads the uid (and an optional User) from the intent,
 * and starts two background loads with that uid. bindUser fills the title, profile rows and action
 * buttons from a User, and it is the only place the action buttons get their listeners. Clicks
 * from those buttons, the back button and the unread banner all go through onClick, while photo
 * taps go through onItemClick.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelneno.adapter.HorizListAdapter;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.RegionData;
import com.pelneno.util.UnreadTipViews;
import com.pelneno.view.HorizontalListView;

import java.util.ArrayList;

public class UserInfoActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * This screen's unread-messages banner, set in initViews.
     */
    public LinearLayout noticBannerLayout;

    /**
     * Id of the member that Next opens; it starts at 0, and onClick ignores Next while it is not
     * positive. Nothing in this file assigns it.
     */
    long nextUid = 0;
    /**
     * Member used by the action buttons; in this file it is set only from the user intent extra in
     * onCreate, because bindUser does not store its argument here.
     */
    User user;
    
    /**
     * 相册路径集合
     * */
    ArrayList<String> albumPaths;
    
    /**
     * 标题
     * */
    TextView titleView;
    Button leftButton;
    Button rightButton;
    
    /**
     * 加载窗口
     * */
    Dialog loadingDialog;
    
    /**
     * 索要联系方式
     * */
    Button helloButton;    
    /**
     * 喜欢
     * */
    Button likeButton;    
    /**
     * 举报
     * */
    Button reportButton;
    /**
     * 加入黑名单
     * */
    Button blackButton;
    /**
     * 下一个
     * */
    Button nextButton;
    
    /**
     * Photo strip whose item taps reach onItemClick, which checks each position against
     * albumPaths.
     */
    HorizontalListView otherGallery;
    HorizListAdapter galleryAdapter;
    
    Handler handler = new UserInfoHandler(this);
    
    /**
     * 退出UserInfoActivity
     * */
    private void goBack() {
        this.finish();
    }
    
    public void initViews() {
        // Wired here so a tap on the banner reaches the notic_banner_ll_main case in onClick.
        noticBannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
        noticBannerLayout.setClickable(true);
        noticBannerLayout.setOnClickListener(this);
        
        otherGallery = (HorizontalListView)findViewById(R.id.other_gallery);
        otherGallery.setOnItemClickListener(this);
    }
    
    /**
     * Fills one detail row: the row with viewId must hold, as its second child, a LinearLayout
     * whose first child is the value TextView. Null or empty text hides the whole row instead,
     * which is how the wanted-age and wanted-stature rows disappear when unset. Any exception from
     * a missing view or a different layout shape is caught and dropped, leaving the row untouched.
     */
    public void setDetailText(int viewId, String text) {
        try {
        	RelativeLayout relativeLayout = (RelativeLayout) findViewById(viewId);
        	if(text != null && text.length() > 0) {

            LinearLayout inner = (LinearLayout) relativeLayout.getChildAt(1);
            TextView textView = (TextView) inner.getChildAt(0);
            textView.setText(text);
        	} else {
        		relativeLayout.setVisibility(View.GONE);
        	}
        } catch (Exception e) {
            
        }
    }
    
	/**
	 * Swaps the contact-request button's icon and text colour together, and skips a null button.
	 */
	public void setCallSelected(Button button){
		
	    if(button != null) {
    		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.userinfo_call_clicked, 0, 0, 0); 
    		button.setTextColor(getResources().getColor(R.color.peoplesea_item_click));
	    }
	};
    
	public void setCallUnselected(Button button){
		
	    if(button != null) {
    		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.userinfo_call_unclick, 0, 0, 0); 
    		button.setTextColor(getResources().getColor(R.color.peoplesea_item_unclick));
	    }
	};
	
	/**
	 * Like-button versions of the call helpers, swapping the icon drawable and text colour as a
	 * pair.
	 */
	public void setLikeSelected(Button button){
	    
	    if(button != null) {
    		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.userinfo_like_click, 0, 0, 0); 
    		button.setTextColor(getResources().getColor(R.color.peoplesea_item_click));
	    }
	};
	
	public void setLikeUnselected(Button button){
		
	    if(button != null) {
    		button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.userinfo_like_unclick, 0, 0, 0); 
    		button.setTextColor(getResources().getColor(R.color.peoplesea_item_unclick));
	    }
	};
    
    /**
     * Every action button is looked up and wired here, so hello, like, report, block and next do
     * nothing until this runs. Coded fields become text only when their id is positive; otherwise
     * rows about the member read 保密 and rows about the wanted partner read 不限.
     */
    public void bindUser(User user) {
    	
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(user.getNickname());
        
        helloButton = (Button) findViewById(R.id.other_btn_hello);
        helloButton.setOnClickListener(this);
        likeButton = (Button) findViewById(R.id.other_btn_like);
        likeButton.setOnClickListener(this);
        reportButton = (Button) findViewById(R.id.other_btn_report);
        reportButton.setOnClickListener(this);
        blackButton = (Button) findViewById(R.id.other_btn_black);
        blackButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.other_btn_next);
        nextButton.setOnClickListener(this);
        
        TextView ageView = (TextView) findViewById(R.id.userinfo_tv_age);
        ageView.setText(user.getAge() + "岁");
        TextView nameView = (TextView) findViewById(R.id.userinfo_tv_mobile_model);
        nameView.setText(user.getRealname());
        TextView cityView = (TextView) findViewById(R.id.userinfo_tv_city);
        // Both ids positive gives the province name followed by the city name, one positive id
        // gives just that name, and neither leaves the layout's text.
        if (user.getInhabitProvinceId() > 0 && user.getInhabitCityId() > 0) {
            cityView.setText(RegionData.getProvinceName(getBaseContext(), user.getInhabitProvinceId())
                    + RegionData.getCityName(getBaseContext(), user.getInhabitCityId()));
        } else if (user.getInhabitProvinceId() > 0) {
            cityView.setText(RegionData.getProvinceName(getBaseContext(), user.getInhabitProvinceId()));
        } else if (user.getInhabitCityId() > 0) {
            cityView.setText(RegionData.getCityName(getBaseContext(), user.getInhabitCityId()));
        }
        
        if (!"".equals(user.getDistance())) {
            ((TextView) findViewById(R.id.userinfo_tv_distance)).setText("距离你" + user.getDistance() + "公里");
        }
        
        //喜欢
        if(user.getLike() > 0) {
            
            setLikeUnselected(likeButton);
            
        } else {
            
            setLikeSelected(likeButton);
        }
        //索要联系方式
        if(user.getCall() > 0) {
            
        	setCallSelected(helloButton);
            
        } else {
            
        	setCallUnselected(helloButton);
        }
        
        // getDesc must not be null here; the description goes into the layout's first child, and
        // an empty description leaves whatever the layout holds.
        RelativeLayout descLayout = (RelativeLayout) findViewById(R.id.userinfo_desc_rl);
        if(user.getDesc().length() > 0) {
            
            TextView descText = (TextView) descLayout.getChildAt(0);
            if(descText != null) {
                
                descText.setText(user.getDesc());
            }
        }
        
        // Height shows as the number plus cm, e.g. 170 gives 170cm, and a non-positive height
        // leaves the row as laid out.
        if(user.getStature() > 0) {
            
            setDetailText(R.id.userinfo_basic_height_rl, user.getStature() + "cm");
        }
        if(user.getBodybuildId() > 0) {

            // Body-build labels come from an array chosen by sex: sex 1 reads bodysize_women, and
            // any other value reads bodysize_man.
            setDetailText(R.id.userinfo_basic_bodybuild_rl, RegionData.getArrayItem(getBaseContext(), user.getBodybuildId(), user.getSex() == 1 ? R.array.bodysize_women : R.array.bodysize_man));
            
        } else {
            setDetailText(R.id.userinfo_basic_bodybuild_rl, "保密");
        }
        
        if(user.getEducationId() > 0) {
            
            setDetailText(R.id.userinfo_basic_education_rl, RegionData.getArrayItem(getBaseContext(), user.getEducationId(), R.array.edu));
        } else {
            
            setDetailText(R.id.userinfo_basic_education_rl, "保密");
        }
        
        if(user.getWorkMoneyId() > 0) {
            
            setDetailText(R.id.userinfo_basic_workmoney_rl, RegionData.getArrayItem(getBaseContext(), user.getWorkMoneyId(), R.array.income));
        } else {
            
            setDetailText(R.id.userinfo_basic_workmoney_rl, "保密");
        }
        
        if(user.getMarriageId() > 0) {
            
            setDetailText(R.id.userinfo_basic_lovestate_rl, RegionData.getArrayItem(getBaseContext(), user.getMarriageId(), R.array.marriage));
        } else {
            
            setDetailText(R.id.userinfo_basic_lovestate_rl, "保密");
        }
        
        if(user.getAutoId() > 0) {
            
            setDetailText(R.id.userinfo_detail_car_rl, RegionData.getArrayItem(getBaseContext(), user.getAutoId(), R.array.auto));
        } else {
            
            setDetailText(R.id.userinfo_detail_car_rl, "保密");
        }
        
        if(user.getHouseId() > 0) {
            
            setDetailText(R.id.userinfo_detail_house_rl, RegionData.getArrayItem(getBaseContext(), user.getHouseId(), R.array.house));
        } else {
            
            setDetailText(R.id.userinfo_detail_house_rl, "保密");
        }
        
        if(user.getBloodId() > 0) {
            
            setDetailText(R.id.userinfo_detail_blood_rl, RegionData.getArrayItem(getBaseContext(), user.getBloodId(), R.array.blood));
        } else {
            
            setDetailText(R.id.userinfo_detail_blood_rl, "保密");
        }
        
        if(user.getReligionId() > 0) {
            
            setDetailText(R.id.userinfo_detail_hobby_rl, RegionData.getArrayItem(getBaseContext(), user.getReligionId(), R.array.hobby));
        } else {
            
            setDetailText(R.id.userinfo_detail_hobby_rl, "保密");
        }
        
        if(user.getLoveStatusId() > 0) {
            
            setDetailText(R.id.userinfo_detail_mudi_rl, RegionData.getArrayItem(getBaseContext(), user.getLoveStatusId(), R.array.love));
        } else {
            
            setDetailText(R.id.userinfo_detail_mudi_rl, "保密");
        }
        
        if(user.getCallingId() > 0) {
            
            setDetailText(R.id.userinfo_detail_profession_rl, RegionData.getArrayItem(getBaseContext(), user.getCallingId(), R.array.career));
        } else {
            
            setDetailText(R.id.userinfo_detail_profession_rl, "保密");
        }
        
        // Wanted age and stature are passed as raw strings, so setDetailText hides these rows when
        // the strings are empty.
        setDetailText(R.id.userinfo_mt_age, user.getMtAge());
        
        if(user.getMtProvinceId() > 0) {
            
            setDetailText(R.id.userinfo_mt_p, RegionData.getProvinceName(getBaseContext(), user.getMtProvinceId()));
        } else {
            
            setDetailText(R.id.userinfo_mt_p, "不限");
        }
        
        setDetailText(R.id.userinfo_mt_stature, user.getMtStature());
        
        if(user.getMtEducationId() > 0) {
            
            setDetailText(R.id.userinfo_mt_education, RegionData.getArrayItem(getBaseContext(), user.getMtEducationId(), R.array.edu));
        } else {
            
            setDetailText(R.id.userinfo_mt_education, "不限");
        }
        
        if(user.getMtWorkMoneyId() > 0) {
            
            setDetailText(R.id.userinfo_mt_workmoney, RegionData.getArrayItem(getBaseContext(), user.getMtWorkMoneyId(), R.array.income));
        } else {
            
            setDetailText(R.id.userinfo_mt_workmoney, "不限");
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            this.goBack();
            break;
        //查看下个用户
        case R.id.other_btn_next:
            
            // Opens a fresh copy of this screen for the next member and finishes this one, so
            // paging through members does not stack screens.
            if(nextUid > 0) {
                Intent intent = new Intent();
                intent.setClass(this, UserInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("uid", nextUid);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
            break;
        //索要联系方式
        case R.id.other_btn_hello:
            
            if(user != null) {
                
                // Type 2 requests contact details, and the like case below sends type 1 through
                // the same call; the button is then made unclickable so one visit sends one
                // request.
                MessageService.sendHelloToUser(this, UserApi.getHandler(getApplicationContext()), user, 2);
                
                helloButton.setClickable(false);
                
                setCallSelected((Button) v);
            }
            
            break;
        //喜欢
        case R.id.other_btn_like:
            
            if(user != null) {
                
                MessageService.sendHelloToUser(this, UserApi.getHandler(getApplicationContext()), user, 1);
                
                likeButton.setClickable(false);
                
                setLikeUnselected((Button) v);
            }
            
            break;
        //举报
        case R.id.other_btn_report:
            
            if(user != null) {
                
                Intent intent = new Intent();
                
                Bundle bundle = new Bundle();
                // ReportActivity receives only the member id, under the same uid key this screen
                // reads.
                bundle.putSerializable("uid", user.getId());
                intent.putExtras(bundle);
                
                intent.setClass(UserInfoActivity.this, ReportActivity.class);
                startActivity(intent);
            }
            break;
        //加入黑名单
        case R.id.other_btn_black:
            
            if(user != null) {
                
                Toast.makeText(getApplicationContext(), "已将" + user.getNickname() + "加入黑名单", Toast.LENGTH_SHORT).show();
                
                blackButton.setClickable(false);
            }
            break;
        case R.id.notic_banner_ll_main:
			Intent intent = new Intent(this, MainActivity.class);
			// REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new
			// one, and the mail tab is checked on its static tab group first so that tab is
			// showing when that screen returns.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			MainActivity.tabGroup.check(R.id.main_mail);
			startActivity(intent);
			finish();
        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.act_userinfo);
        
        ActivityCollector.getInstance().addActivity(this);
        
        // The loading dialog is shown before any data is requested, and nothing in this file
        // dismisses it.
        loadingDialog = new Dialog(this, R.style.dialog);
        loadingDialog.setContentView(R.layout.loading_dialog);
        loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loadingDialog.show();
        
        leftButton = (Button) findViewById(R.id.btn_left);
        leftButton.setText("< 返回");
        leftButton.setOnClickListener(this);
        
        rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.INVISIBLE);
        
        initViews();
        
        Intent intent = getIntent();
        // The launching intent must carry uid as a Long, because the cast and the unboxing depend
        // on it; the user extra is optional and replaces the field only when present.
        long uid = (Long) intent.getSerializableExtra("uid");
        User passedUser = (User) intent.getSerializableExtra("user");
        
        if(passedUser!=null){
        	user = passedUser;
        }
        
        // Only visits that come from the people list mark the member as viewed.
        if(intent.getBooleanExtra("isfrompeoplesea", false)) {
            
            UserApi.markViewed(this, UserApi.getHandler(this), uid);
        }
        
        UnreadTipViews.checkUnreadMessages(this, UserApi.getHandler(getBaseContext()));
         
        // Both loads get the same uid and run on separate threads, so which one finishes first is
        // not fixed.
        new Thread(new UserInfoLoadTask(this, uid)).start();
        
        new Thread(new UserInfoListLoadTask(this, uid)).start();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap past the known photos, or any tap while no paths are loaded, is treated as a photo
        // request: with 3 paths, position 3 shows the toast, while position 1 opens
        // AlbumShowActivity at index 1.
        if(albumPaths == null || (albumPaths != null && position >= albumPaths.size())) {
            
            Toast.makeText(getApplicationContext(), "已向" + user.getNickname() + "索要照片", Toast.LENGTH_SHORT).show();
            
            blackButton.setClickable(false);
            
            return;
        }
        
        if(albumPaths != null) {
            
            Intent intent = new Intent();
            intent.setClass(this, AlbumShowActivity.class);
            // The viewer gets the whole path list plus the tapped index, so it can start on that
            // photo and page through the rest.
            intent.putStringArrayListExtra("albumPathList", albumPaths);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }
}
