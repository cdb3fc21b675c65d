/*
 * Screen for claiming phone credit by phone number. onCreate shows a progress dialog and starts
 * ReturnBillPhoneChannelTask. The OK button validates the two phone fields, then shows a dialog
 * and starts ReturnBillPhoneSubmitTask, while queryPhoneStatus starts ReturnBillPhoneStatusTask.
 * Each task runs on its own thread with this activity, and handler is built with it too.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;
import com.pelneno.util.ValidationUtils;

/**
 * 退费/输入手机号
 *
 */
public class ReturnBillPhoneActivity extends Activity implements View.OnClickListener {
	
	EditText phoneEdit;
	
	EditText confirmPhoneEdit;
	
	LinearLayout phoneInputLayout;
	
	LinearLayout notesLayout;
	
	Button okButton;
	
	TextView messageText;
	
	ProgressHelper loadingDialog;

    Handler handler=new ReturnBillPhoneHandler(this);
	
	public void loadBillInfo(){
		Thread thread1=new Thread(new ReturnBillPhoneChannelTask(this));
		thread1.start();
	}
	
	/**
	 * Enables or disables both phone fields and the OK button together, so input and submit are
	 * locked as one.
	 */
	public void setInputEnabled(boolean flag){
		this.phoneEdit.setEnabled(flag);
		this.confirmPhoneEdit.setEnabled(flag);
		this.okButton.setEnabled(flag);
	}
	
	/**
	 * 提交话费
	 */
	public void submitBill(){
		Thread thread1=new Thread(new ReturnBillPhoneSubmitTask(this));
		thread1.start();
	}
	
	public void queryPhoneStatus(){
		Thread thread1=new Thread(new ReturnBillPhoneStatusTask(this));
		thread1.start();
	}
	
	/**
	 * 验证用户输入
	 */
	public boolean validateInput(){
		// Stays false unless both checks pass; only the first failure's toast is shown.
		boolean flag=false;
		
		do
		{
			//验证手机号码
			if(!ValidationUtils.isPhoneNumber(this.phoneEdit.getText().toString()))
			{
				//提示手机号错误
				ToastUtil.showToast(this, "请输入正确的手机号");
				
				break;
			}
			
			//验证两次输入的手机号码是否一致
			if(this.phoneEdit.getText().toString().length() > 0)
			{
				// The phone is valid here, so an empty confirmation field counts as different.
				if(!this.phoneEdit.getText().toString().equals(this.confirmPhoneEdit.getText().toString())){
					// An exact match is required, e.g. "13800000000" against "1380000000" fails.
					ToastUtil.showToast(this, "两次输入的手机号不一致");
					
					break;
				}
			}
			
			flag=true;
			
			break;
		}
		while(true);
		
		return flag;
	}
	
	public void initViews(){
		this.phoneEdit=(EditText)this.findViewById(R.id.returnbill_et_phone1);
		this.confirmPhoneEdit=(EditText)this.findViewById(R.id.returnbill_et_phone2);
		
		this.okButton=(Button)this.findViewById(R.id.btn_ok);
		this.okButton.setOnClickListener(this);
		
		this.messageText=(TextView)this.findViewById(R.id.return_bill_msg);
		
		this.loadingDialog=new ProgressHelper(this);
		
		this.phoneInputLayout=(LinearLayout)this.findViewById(R.id.ll_enter_phone_num);
		this.notesLayout=(LinearLayout)this.findViewById(R.id.ll_notes);
	}
	
	/**
	 * 初始化标题栏
	 */
	public void initTitleBar(){
		//标题
		TextView titleText=(TextView)this.findViewById(R.id.tv_title);
		titleText.setText("领取话费");
		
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
			case R.id.btn_ok:
				if(this.validateInput()){//提交数据
					//显示提交对话框
					this.loadingDialog.showProgress("正在提交，请稍候……");
					
					//验证成功，提交话费
					this.submitBill();
				}
				break;
			default:
				break;
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before showProgress because it creates loadingDialog; the channel
        // task starts only after the views exist.
        super.onCreate(savedInstanceState);
       
        //开启布局
        this.setContentView(R.layout.act_return_bill_phone_num);
        
        //初始化视图组件
      	this.initViews();
		
      	//初始化标题栏
      	this.initTitleBar();
      	
      	//显示加载任务对话框
  		this.loadingDialog.showProgress("加载中，请稍候……");
  		
  		//执行初始化任务
  		this.loadBillInfo();
    }
}
