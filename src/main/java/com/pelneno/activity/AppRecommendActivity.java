/*
 * Lists recommended apps in a ListView through an AppRecommendAdapter built over the apps list.
 * onCreate shows a transparent loading dialog, binds the adapter to an empty list and starts
 * AppRecommendLoadTask on a new thread. The task receives the activity, whose handler field holds
 * the AppRecommendHandler made when the activity was constructed.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.adapter.AppRecommendAdapter;
import com.pelneno.bean.AppDown;
import com.pelneno.danshenyuehui.R;

import java.util.ArrayList;
import java.util.List;

public class AppRecommendActivity extends Activity implements View.OnClickListener {

	Dialog loadingDialog;
	ListView listView;
	AppRecommendAdapter adapter;
	List<AppDown> apps;
	Handler handler = new AppRecommendHandler(this);
	
	private void initTitleBar() {
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的收藏");
		Button btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnLeft.setText("< 返回");
		Button btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setVisibility(View.GONE);
	}
	
	private void initListView() {
		listView = (ListView) findViewById(R.id.app_listview_recommend);
		listView.setDivider(null);
		listView.setDividerHeight(20);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_app_recommend);
		
		initListView();
		initTitleBar();
		
		loadingDialog = new Dialog(this, R.style.dialog);
		loadingDialog.setContentView(R.layout.loading_dialog);
		loadingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		loadingDialog.show();
		
		// On a fresh instance apps is always null, so this creates the empty list the adapter
		// starts with.
		if(apps == null) {			
			apps = new ArrayList<AppDown>();
		}
		adapter = new AppRecommendAdapter(this, apps);
		// The divider settings repeat those in initListView, and removing both copies would bring
		// back the default divider.
		listView.setDivider(null);
		listView.setDividerHeight(20);
		listView.setAdapter(adapter);
		
		// Loading runs off the UI thread, so the dialog stays up until that path dismisses it.
		new Thread(new AppRecommendLoadTask(this)).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}
	
}
