/*
 * Registration screen that collects a phone-number username and a password entered twice. Input is
 * validated on the UI thread, and only valid input shows a progress dialog and starts
 * ModifyUserNameRunnable. handler is built with this activity. onCreate opens the UserDao before
 * initViews uses it, and onDestroy closes it.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.model.UserDao;
import com.pelneno.service.UserApi;
import com.pelneno.util.InputValidator;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.ToastUtil;

/**
 * 输入用户名跟密码
 */
public class RegUserNameActivity extends Activity implements View.OnClickListener {
	/**用户名**/
	EditText usernameEdit;
	
	/** 密码**/
	EditText passwordEdit;
	
	/**密码确认 **/
	private EditText passwordAgainEdit;
	
	/**完成注册 **/
	private Button   registerButton;
	
	/**数据库连接**/
	UserDao databaseHelper;
	
	/**加载对话框**/
	ProgressHelper loadingDialog;

    /** 异步消息处理器**/
    Handler handler = new RegUserNameHandler(this);
	
	/**
	 * Requires databaseHelper to be set already; findAll and findByUid are called but their
	 * results are not kept.
	 */
	public void initViews (){
		/**取得所有信息**/
		databaseHelper.findAll();
		/**取得用户Id**/
		long uid = UserApi.getHandler(getBaseContext());
		/**根据用户Id取得用户信息**/
		databaseHelper.findByUid(uid);
		
		usernameEdit = (EditText)this.findViewById(R.id.registe_ed_username);
		passwordEdit = (EditText)this.findViewById(R.id.registe_ed_password);
		passwordAgainEdit = (EditText)this.findViewById(R.id.registe_ed_password_again);
		
		
		registerButton = (Button)this.findViewById(R.id.registe_btn_registe);
		
		registerButton.setOnClickListener(this);
		/**加载对话框**/
		loadingDialog = new ProgressHelper(this);
	}
	/**
	 * 初始化标题栏
	 */
	public void initTitleBar(){
		//标题
		TextView titleText = (TextView)this.findViewById(R.id.tv_title);
		titleText.setText("填写用户名");
		
		//返回按钮
		Button back = (Button)this.findViewById(R.id.btn_left);
		back.setText("返回");
		back.setOnClickListener(this);
		
		//完成按钮
		Button done = (Button)this.findViewById(R.id.btn_right);
		done.setText("保存");
		done.setVisibility(View.GONE);
	}
	
	/**
	 * 功能：处理控件点击事件
	 * 输入：被点击的视图
	 * 输出：无
	 * 
	 */
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		    case R.id.btn_left://返回按钮
				this.finish();
				break;
		    case R.id.registe_btn_registe://完成注册
		    	// Checks run in order and only the first failure is shown: empty fields, then
		    	// phone format, then allowed characters, then matching passwords.
		    	if(InputValidator.isEmpty(usernameEdit.getText().toString())|| InputValidator.isEmpty(passwordEdit.getText().toString()))
		    	{
		    		ToastUtil.showAlert(this,"","用户名和密码不能为空");
			    }
		    	else if(usernameEdit.getText().toString().length()!=11 ||
		    		(usernameEdit.getText().toString().length()>1 && !"1".equals(usernameEdit.getText().toString().subSequence(0, 1))))
		    	{
		    		// The username must be exactly 11 characters and start with "1", e.g. "1"
		    		// followed by ten digits; a 10-character value fails on length alone.
		    		ToastUtil.showAlert(this,"","请输入正确手机号");
		    	}
		    	else if(InputValidator.isLettersOrDigits(usernameEdit.getText().toString()) && InputValidator.isLettersOrDigits(passwordEdit.getText().toString())){
			    	// Compared exactly, so trailing spaces in either field make the passwords
			    	// differ.
			    	if(!passwordAgainEdit.getText().toString().equals(passwordEdit.getText().toString())){
			    		ToastUtil.showAlert(this,"","两次输入的密码不同，请重新输入");
			    	}else{
			    		/**加载对话框**/
			    		loadingDialog.showProgress("保存中，请稍候");
			    		// The save runs off the UI thread; the progress dialog shown above stays
			    		// up while it runs.
			    		new Thread(new ModifyUserNameRunnable(this)).start();
		    		}
		    	}else{
		    		ToastUtil.showAlert(this,"","密码只能使用英文字母或数字");
		    	}
		    	break;
			default:
				break;
        }
	}
	/**
	 * 功能：创建页面
	 * 输入：保存的状态
	 * 输出：无
	 * 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**数据库连接**/
        databaseHelper = new UserDao(this);
       
        //开启布局
        this.setContentView(R.layout.act_registe);
		
		//初始化标题栏
		this.initTitleBar();
		/**初始化视图组件**/
		this.initViews();
    }
	/**
	 * 功能：关闭数据库连接
	 * 输入：无
	 * 输出：无
	 * 
	 */
    @Override
	protected void onDestroy(){
    	super.onDestroy();
		// Guards against a destroy that happens before onCreate created the DAO.
		if(databaseHelper!=null){
    		databaseHelper.close();
    	}
    }
}
