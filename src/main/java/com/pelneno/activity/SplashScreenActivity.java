/*
 * Start-up screen: it creates the picture and temp directories, shows the version name and starts
 * DownloadService and UnKillService. When the app is not activated, has no user handle (at most 0)
 * and the UserDao holds no records, it also starts SplashScreenInitTask. Three seconds later
 * delayHandler runs SplashScreenNavigateTask with the list read at creation. onDestroy cancels
 * that pending task and closes the DAO.
 */
package com.pelneno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.pelneno.danshenyuehui.R;
import com.pelneno.model.UserDao;
import com.pelneno.model.UserInfo;
import com.pelneno.service.DownloadService;
import com.pelneno.service.ServerApi;
import com.pelneno.service.UnKillService;
import com.pelneno.service.UserApi;
import com.pelneno.storage.StoragePaths;

import java.io.File;
import java.util.List;

/**
 * 欢迎界面
 */
@SuppressLint("HandlerLeak")
public class SplashScreenActivity extends Activity {

    /**数据库连接**/
    private UserDao databaseHelper;

    /** Runs the navigation after 3 s; emptied in onDestroy so a closed splash starts nothing. */
    private Handler delayHandler;
    
    /**
     * 创建文件目录
     */
    private void createDirectories(){
    	//文件目录
    	File picDirectory=new File(StoragePaths.picDirectory);
    	// mkdirs also creates missing parent directories; its boolean result is ignored.
    	if(!picDirectory.exists())
	        //目录不存在时创建
    		picDirectory.mkdirs();
    	
    	//文件目录
    	File tempDirectory=new File(StoragePaths.tempDirectory);
    	if(!tempDirectory.exists())
	        //目录不存在时创建
    		tempDirectory.mkdirs();
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //开启布局
        this.setContentView(R.layout.act_splashscreen);
        
        //创建文件目录
        this.createDirectories();
        
        //显示版本号
        TextView versionText = (TextView) this.findViewById(R.id.versionNumber);
        versionText.setText("Version " + ServerApi.getVersionName(this.getApplicationContext()));
        
        /**打开数据库**/
        databaseHelper = new UserDao(this);

        //后台运行服务
        Intent intent=new Intent(this, DownloadService.class);
        this.startService(intent);
        this.startService(new Intent(this, UnKillService.class));
        
        /**取得所有信息**/
        List<UserInfo> list = databaseHelper.findAll();
        // All three conditions must hold for the init task to start, e.g. any stored user record
        // alone skips it.
        if(!ServerApi.isActivated(this.getBaseContext()) && UserApi.getHandler(this.getBaseContext())<=0 &&(list==null || list.size()==0))
        {
	        new Thread(new SplashScreenInitTask(this)).start();
        }
		
		//3秒后执行跳转任务
		delayHandler = new Handler();
		// The list is the one read above, so records added later are not seen by the navigation
		// task.
		delayHandler.postDelayed(new SplashScreenNavigateTask(this,list), 3000);
    }
	 
	@Override
    protected void onDestroy(){
    	super.onDestroy();
		// A null token removes every pending callback and message on this handler.
		delayHandler.removeCallbacksAndMessages(null);
		if(databaseHelper!=null){
    		databaseHelper.close();
    	}
    }
}
