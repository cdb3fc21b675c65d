/*
 * Runs a question-and-answer step in which the user answers randomly picked questions one at a
 * time. onCreate shows a progress dialog and starts LoadRegGuidListRunnable, and loadNextGuide
 * picks a random question from guides into currentGuide and currentIndex. Each answer button
 * passes a 1-based index to submitAnswer, which starts a save thread, removes the question at
 * currentIndex and then loads the next question or opens MainActivity once the list is empty. The
 * background runnables get this activity, and handler is built with it too. An exception, the back
 * key or a null currentGuide in showAnswers all open MainActivity and finish this screen.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pelneno.bean.RegGuide;
import com.pelneno.bean.User;
import com.pelneno.cache.ImageLoader;
import com.pelneno.danshenyuehui.R;
import com.pelneno.storage.SessionState;
import com.pelneno.util.ProgressHelper;
import com.pelneno.util.RandomUtils;
import com.pelneno.util.RegionData;
import com.pelneno.view.FadeImageView;

import java.util.List;

/**
 * 问答注册
 *
 */
public class RegGuidActivity extends Activity implements View.OnClickListener {
    //当前问答列表
    List<RegGuide> guides = null;

    //原始问答总数
    int guideCount = 0;

    //刷新问题次数
    int refreshCount = 1;

    //当前要显示的问答索引
    int currentIndex = 0;

    /**
     * Must be non-null for submitAnswer to save an answer and remove the question; while it is
     * null, answering leaves the question in guides.
     */
    User currentUser;

    /**
     * Question chosen by loadNextGuide; showAnswers builds the buttons from it and leaves for
     * MainActivity when it is null.
     */
    RegGuide currentGuide;

    //网络多线程任务消息处理器
    Handler handler = new RegGuidHandler(this);

    FadeImageView iconView;
    TextView contentText;
    ImageLoader imageLoader;

    Button answerButton1;
    Button answerButton2;
    Button answerButton3;
    Button answerButton4;
    Button answerButton5;
    TextView countText;

    ProgressHelper loadingDialog;

    /**
     * 初始化视图组件
     */
    private void initViews() {
        //标题
        TextView titleText=(TextView)this.findViewById(R.id.tv_title);
        titleText.setText(this.getResources().getString(R.string.app_name));

        //返回按钮
        Button leftButton=(Button)this.findViewById(R.id.btn_left);
        leftButton.setVisibility(View.GONE);

        //刷新按钮
        Button rightButton=(Button)this.findViewById(R.id.btn_right);
        rightButton.setText("刷新");
        rightButton.setOnClickListener(this);

        //头像
        iconView = (FadeImageView)this.findViewById(R.id.regguid_iv_icon);

        //问题内容
        contentText = (TextView)this.findViewById(R.id.regguid_tv_content);

        //图片异步加载器
        imageLoader = new ImageLoader(this);

        answerButton1 = (Button)this.findViewById(R.id.regguid_btn_1);
        answerButton2 = (Button)this.findViewById(R.id.regguid_btn_2);
        answerButton3 = (Button)this.findViewById(R.id.regguid_btn_3);
        answerButton4 = (Button)this.findViewById(R.id.regguid_btn_4);
        answerButton5 = (Button)this.findViewById(R.id.regguid_btn_5);
        countText=(TextView)this.findViewById(R.id.regguid_tv_count);

        loadingDialog=new ProgressHelper(this);
    }

    /**
     * 装载下一道问题的内容
     */
    public void loadNextGuide(){
        // The do/while(true) runs its body once; break is used as an early exit in place of
        // return.
        do {
            try {
                //如果问题列表为空或者链表数量为0,则返回
                if (guides == null || guides.size() == 0) {
                    // With no questions it leaves before showing the progress dialog or starting
                    // the thread.
                    break;
                }

                //显示加载问答列表对话框
                loadingDialog.showProgress("加载中");

                //设置用户头像
                if(SessionState.currentUser != null) {
                    // A sex equal to SessionState.defaultMode selects the male default avatar and
                    // any other value the female one; with no session user the icon is left
                    // unchanged.
                    if(SessionState.currentUser.getSex()==SessionState.defaultMode)
                        iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.defaultavatar_man));
                    else
                        iconView.setImageDrawable(this.getResources().getDrawable(R.drawable.defaultavatar_women));
                }

                //获取当前用户信息
                new Thread(new LoadRegGuidInfoRunnable(this)).start();

                //随机取一道问题
                currentIndex = RandomUtils.nextRandom(this.guides.size());

                // nextRandom gets guides.size() and its result is used as an index, so it has to
                // fall in 0..size-1; an out-of-range value throws here and the catch opens
                // MainActivity.
                currentGuide = guides.get(currentIndex);

                // Shows answered-plus-current over the total: with guideCount 5 and 3 questions
                // left, 5 - 3 + 1 gives "(3/5)".
                countText.setText("(" +(guideCount - guides.size()+1) + "/" + guideCount + ")");

            } catch (Exception e) {
                // Any failure abandons the questions and moves on to MainActivity instead of
                // leaving a half-loaded screen.
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            break;
        } while (true);
    }

    /**
     * 提交答案到服务器
     * @param answerIndex
     */
    public void submitAnswer(int answerIndex){
        // Single-pass loop; break ends the method early.
        do {
            try {
                //如果问题列表为空或者链表数量为0,则直接关闭该页面跳过问题步骤，返回
                if (this.guides == null || this.guides.size() == 0) {
                    //保存问答数据结束
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    finish();
                    // An empty or null list skips the question step entirely.
                    break;
                }

                //执行提交答案任务
                if(this.currentGuide != null && this.currentUser != null) {
                    long uid = this.currentUser.getId();
                    // A question id of 0 is sent as type 5 and any other id is sent unchanged,
                    // e.g. 0 becomes 5 and 3 stays 3.
                    int questionType = currentGuide.getQuestionId() == 0?5:currentGuide.getQuestionId();

                    // The save runs on its own thread, and the question is removed right after the
                    // thread starts without waiting for a result, so currentIndex must still point
                    // at currentGuide here.
                    new Thread(new SaveRegGuidRunnable(this,uid, questionType, answerIndex)).start();

                    //移除该问答
                    this.guides.remove(currentIndex);
                }

                //如果链表数量已经减到0，则关闭该页面，跳到下个页面
                if(guides.size() == 0){
                    //保存问答数据结束
                    Intent intent = new Intent(this, MainActivity.class);
                    // All questions answered: leave for MainActivity. If the user or guide was
                    // null nothing was removed, so the else branch picks a question from the same
                    // list again.
                    startActivity(intent);
                    finish();
                }else{
                    //继续下一道问题
                    this.loadNextGuide();
                }

            } catch (Exception e) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            break;
        } while (true);
    }

    /**
     * Hides all five buttons, then shows one per answer: answer i goes on button i+1, and onClick
     * passes that button number to submitAnswer. With 3 answers, buttons 1–3 appear; answers past
     * the fifth get no button.
     */
    public void showAnswers(){
        if(this.currentGuide == null){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        answerButton1.setVisibility(View.GONE);
        answerButton2.setVisibility(View.GONE);
        answerButton3.setVisibility(View.GONE);
        answerButton4.setVisibility(View.GONE);
        answerButton5.setVisibility(View.GONE);

        List<String> answers = currentGuide.getAnswersList();

        for(int i=0;i<answers.size();i++){
            if(i == 0){
                answerButton1.setText(answers.get(i));
                answerButton1.setVisibility(View.VISIBLE);
                answerButton1.setOnClickListener(this);
            }else if(i == 1){
                answerButton2.setText(answers.get(i));
                answerButton2.setVisibility(View.VISIBLE);
                answerButton2.setOnClickListener(this);
            }else if(i == 2){
                answerButton3.setText(answers.get(i));
                answerButton3.setVisibility(View.VISIBLE);
                answerButton3.setOnClickListener(this);
            }else if(i == 3){
                answerButton4.setText(answers.get(i));
                answerButton4.setVisibility(View.VISIBLE);
                answerButton4.setOnClickListener(this);
            }else if(i == 4){
                answerButton5.setText(answers.get(i));
                answerButton5.setVisibility(View.VISIBLE);
                answerButton5.setOnClickListener(this);
            }
        }
    }

    /**
     * 填入占位符
     */
    public String fillPlaceholders(String content, User user){
        // A null user or a null or blank content returns "". Otherwise String.replace swaps every
        // occurrence of {BLOOD}, {AGE}, {PROVINCE} and {MARRIAGE} with the user's values.
        do {
            if (user == null || content == null || "".equals(content.trim())) {
                content = "";
                break;
            }

            // The blood-type item has every "型" stripped, so an item ending in 型 is inserted
            // without it.
            content = content.replace("{BLOOD}", RegionData.getArrayItem(this.getBaseContext(), user.getBloodId(), R.array.blood).replace("型", ""));
            content = content.replace("{AGE}", String.valueOf(user.getAge()));
            content = content.replace("{PROVINCE}", RegionData.getProvinceName(this.getApplicationContext(),user.getInhabitProvinceId()));
            content = content.replace("{MARRIAGE}", RegionData.getArrayItem(this.getBaseContext(), user.getMarriageId(), R.array.marriage));

            break;
        } while (true);

        return content;
    }

    /**
     * 功能：处理按钮单击事件
     */
    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.btn_right:
                // Refresh picks another random question from the same list without removing the
                // current one, so the same question can come up again.
                this.refreshCount++;
                this.loadNextGuide();
                break;
            case R.id.regguid_btn_1:
                // Answer indexes are 1-based and match the button number, not the 0-based list
                // index used in showAnswers.
                this.submitAnswer(1);
                break;
            case R.id.regguid_btn_2:
                this.submitAnswer(2);
                break;
            case R.id.regguid_btn_3:
                this.submitAnswer(3);
                break;
            case R.id.regguid_btn_4:
                this.submitAnswer(4);
                break;
            case R.id.regguid_btn_5:
                this.submitAnswer(5);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before showProgress because it creates loadingDialog; the list thread
        // starts last, after the views exist.
        super.onCreate(savedInstanceState);

        //开启布局
        this.setContentView(R.layout.act_reg_guid);

        //登记当前Activity
        ActivityCollector.getInstance().addActivity(this);

        //初始化视图组件
        this.initViews();

        //显示加载问答列表对话框
        loadingDialog.showProgress("加载中");

        //执行加载问答列表任务
        new Thread(new LoadRegGuidListRunnable(this)).start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        do {
            // Back on key-down opens MainActivity and consumes the event instead of returning to
            // the previous screen; other keys get the default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                //保存问答数据结束
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        } while (true);
    }
}
