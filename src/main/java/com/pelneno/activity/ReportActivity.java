/*
 * Report screen: the reported user's id comes from the "uid" Intent extra, and the right title
 * button submits the text. A blank report only shows a toast; otherwise ReportRunnable is started
 * on a new thread, and handler is built with this activity.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.util.ToastUtil;

/**
 * 举报投诉
 */
public class ReportActivity extends Activity implements View.OnClickListener {
	
	/**
	 * 投诉内容
	 */
	EditText reportEdit;

    /**
     * 被举报用户Uid
     */
    long reportedUid;

	/**
	 * 异步消息处理器
	 */
    Handler handler = new ReportHandler(this);
	
	/**
     * 功能：读取Intent中的数据
     */
    private void readIntentExtras(){
		// Also binds the text field, so it must run after setContentView; onCreate calls it last.
		this.reportEdit = (EditText)this.findViewById(R.id.report_btn_check);
		
		//获取Intent
		Intent extrasIntent = this.getIntent();
	    
	    //Intent解包
		if(extrasIntent.getSerializableExtra("uid") != null){
			// The extra is read as a Serializable and cast to Long; when it is absent reportedUid
			// keeps its default of 0.
			reportedUid = (Long)extrasIntent.getSerializableExtra("uid");
		}
    }
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
		    case R.id.btn_left:
				this.finish();
				break;
			case R.id.btn_right:
				//判断用户是否撰写内容
				String reportText = this.reportEdit.getText().toString().trim();
				// The text is trimmed first, so whitespace-only input counts as empty.
				if(reportText.length() == 0){
					//提示不允许撰写内容为空
					ToastUtil.showToast(this, "投诉内容不能为空");
					break;
				}else{
					//执行投诉
	                new Thread(new ReportRunnable(this)).start();
				}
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
		titleText.setText("举报");
		
		//返回按钮
		Button leftButton=(Button)this.findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		leftButton.setText("< 返回");
		
		//提交按钮
		Button rightButton=(Button)this.findViewById(R.id.btn_right);
		rightButton.setText("提交");
		rightButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //开启布局
        this.setContentView(R.layout.act_report);

        //初始化标题栏
        this.initTitleBar();
        
        //读取Intent中的数据
  		this.readIntentExtras();
    }
}
