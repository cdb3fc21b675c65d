/*
 * Shows the registration agreement from the reg_protocol_dialog layout under a title bar whose
 * left button closes the screen, while the right "保存" button is hidden.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;

/**
 * 协议
 */
public class RegProtocolActivity extends Activity implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
        // Only the back button is registered with this listener, so every other id falls through
        // to default.
        switch (v.getId()) {
		    case R.id.btn_left:
				this.finish();
				break;
			default:
				break;
        }
	}
	
	/**
	 * 初始化标题栏
	 */
	public void initTitleBar(){
		//标题
		TextView titleText=(TextView)this.findViewById(R.id.tv_title);
		titleText.setText("用户注册协议");
		
		//返回按钮
		Button leftButton=(Button)this.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		leftButton.setText("< 返回");
		
		//右侧按钮
		Button rightButton=(Button)this.findViewById(R.id.btn_right);
		rightButton.setText("保存");
		rightButton.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        //开启布局
        this.setContentView(R.layout.reg_protocol_dialog);
		
		//初始化标题栏
		this.initTitleBar();
    }
}
