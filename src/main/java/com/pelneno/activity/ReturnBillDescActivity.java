/*
 * Describes a free offer and sends the user to payment. onCreate builds the title bar and views,
 * then shows a progress dialog and starts LoadActivityEndTimeRunnable, with handler built on this
 * activity. The two frames open PayActivity with a "usetype" and a fixed "amount" of 100: 2 for
 * the service fee and 1 for gold coins.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProgressHelper;

/**
 * 免费谈恋爱，功能描述
 */
public class ReturnBillDescActivity extends Activity implements View.OnClickListener {

    FrameLayout serviceLayout;

    FrameLayout goldCoinLayout;

    TextView stopTimeText;

    TextView lessDayText;

    ProgressHelper loadingDialog;

    Handler handler=new ReturnBillDescHandler(this);

    /**
     * loadingDialog is created in initViews, so initViews has to run first, as onCreate does.
     */
    public void loadPayInfo(){
        loadingDialog.showProgress("加载中，请稍候……");
        Thread thread1=new Thread(new LoadActivityEndTimeRunnable(this));
        thread1.start();
    }

    public void payForService(int amount)
    {
        Intent intent=new Intent();
        intent.setClass(this, PayActivity.class);

        Bundle bundle=new Bundle();
        // usetype 2 marks a service-fee payment; payForGoldCoin sends 1 with the same "amount"
        // key.
        bundle.putInt("usetype", 2);
        bundle.putInt("amount", amount);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    public void payForGoldCoin(int amount)
    {
        Intent intent=new Intent();
        intent.setClass(this, PayActivity.class);

        Bundle bundle=new Bundle();
        bundle.putInt("usetype", 1);
        bundle.putInt("amount", amount);
        intent.putExtras(bundle);

        this.startActivity(intent);
    }

    public void initViews(){
        serviceLayout=(FrameLayout)this.findViewById(R.id.nofee_rl_member_service_100);
        serviceLayout.setClickable(true);
        serviceLayout.setOnClickListener(this);

        goldCoinLayout=(FrameLayout)this.findViewById(R.id.nofee_rl_member_goldcoin_100);
        goldCoinLayout.setClickable(true);
        goldCoinLayout.setOnClickListener(this);

        stopTimeText=(TextView)this.findViewById(R.id.return_stop_time_tv);
        loadingDialog=new ProgressHelper(this);

        lessDayText=(TextView)this.findViewById(R.id.retrun_desc_less_day_tv);
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar(){
        //标题
        TextView titleText=(TextView)this.findViewById(R.id.tv_title);
        titleText.setText("免费谈恋爱");

        //返回按钮
        Button leftButton=(Button)this.findViewById(R.id.btn_left);
        leftButton.setOnClickListener(this);
        leftButton.setText("< 返回");

        Button rightButton=(Button)this.findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                this.finish();
                break;
            case R.id.nofee_rl_member_service_100://充值服务费
                // Both tiles pay a fixed amount of 100, matching the _100 view ids.
                this.payForService(100);
                break;
            case R.id.nofee_rl_member_goldcoin_100://充值金币
                this.payForGoldCoin(100);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //开启布局
        this.setContentView(R.layout.act_return_bill_desc);

        //初始化标题栏
        this.initTitleBar();

        //控件初始化
        this.initViews();

        //执行加载任务
        this.loadPayInfo();
    }
}
