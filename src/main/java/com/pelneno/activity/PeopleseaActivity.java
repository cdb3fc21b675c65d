/*
 * Shows recommended users in a pull-down list that pages, with a filter button and a notice
 * banner. The user list, its adapter, the page index and the filter term are static, so they
 * outlive one activity instance and are shared with the runnables that take this activity.
 * Refreshing, paging, filtering, banner and unread loading each run on a new thread. onCreate
 * builds the loading dialog, list and title bar, and onResume fetches users only while the shared
 * list is empty. Tapping a row opens UserInfoActivity for that user, and Back asks before exiting.
 */
package com.pelneno.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.adapter.PeopleseaAdapter;
import com.pelneno.bean.MatcherTerm;
import com.pelneno.bean.User;
import com.pelneno.danshenyuehui.R;
import com.pelneno.cache.ImageLoader;
import com.pelneno.service.MessageService;
import com.pelneno.service.UserApi;
import com.pelneno.util.ProfileDialog;
import com.pelneno.util.RegionData;
import com.pelneno.util.WindowChecker;
import com.pelneno.view.PullDownListener;
import com.pelneno.view.PullDownView;

import java.util.ArrayList;
import java.util.List;

public class PeopleseaActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullDownListener {

	Button rightButton;
	PullDownView pullDownView;
	/**
	 * Static, so a term set elsewhere stays after this activity ends. When it is non-null,
	 * onResume shows its province name on the filter button.
	 */
	public static MatcherTerm matcherTerm;
	private ListView listView;
	/**
	 * The shared list starts empty and the page index starts at 1. The adapter is made fresh in
	 * each onCreate over this same list.
	 */
	public static PeopleseaAdapter adapter;
	public static List<User> users = new ArrayList<User>();
	public static int pageIndex = 1;
	int provinceId = 1;
	Handler handler = new PeopleseaHandler(this);

	/**
	 * Asks UserApi for the given page of recommended users and returns its result on the caller's
	 * thread.
	 */
	List<User> loadUsers(int page) {

		return UserApi.getRecommendUsers(getBaseContext(),
				UserApi.getHandler(getBaseContext()), page);
	}

	@Override
	public void onRefresh() {
		// Pull-to-refresh reloads from the first page off the UI thread.
		new Thread(new LoadFirstPageRunnable(this)).start();
	}

	/**
	 * 筛选
	 * 
	 * @param matcherTerm
	 */
	public void filterUsers(final MatcherTerm matcherTerm) {
		// The term is passed to the runnable directly. The parameter hides the static field of the
		// same name.
		new Thread(new SaveMatcherTermRunnable(this, matcherTerm)).start();

	}

	@Override
	public void onLoadMore() {
		// Loading more also runs the window check on the parent activity and refreshes messages
		// before the next page is fetched.
		WindowChecker.showWindowIfDue(this.getParent());
		MessageService.refreshMessages(PeopleseaActivity.this, UserApi.getHandler(this));
		new Thread(new LoadNextPageRunnable(this)).start();

	}

	public void loadBanner() {
		new Thread(new LoadInhabitRunnable(this)).start();
	}

	public void loadUserList() {
		new Thread(new LoadUsersRunnable(this)).start();
	}

	public void refreshUnread() {
		new Thread(new FromChannelRunnable(this)).start();
	}

	/**
	 * The banner stays as the layout leaves it until this runs. After that, a tap reaches onClick
	 * and opens ReturnBillDescActivity.
	 */
	public void showBanner() {
		LinearLayout noticBannerLayout = (LinearLayout) findViewById(R.id.notic_banner_ll_main);
		noticBannerLayout.setClickable(true);
		noticBannerLayout.setVisibility(View.VISIBLE);
		noticBannerLayout.setOnClickListener(PeopleseaActivity.this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			Intent intent = new Intent();
			intent.setClass(PeopleseaActivity.this, MyTermsActivity.class);
			intent.putExtra("fromactivity", "peopleseaactivity");
			startActivity(intent);
			break;
		case R.id.notic_banner_ll_main:
			Intent billDescIntent = new Intent();
			billDescIntent.setClass(PeopleseaActivity.this,
					ReturnBillDescActivity.class);
			startActivity(billDescIntent);
			break;
		default:
			break;
		}

	}

	Dialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_peoplesea);

		// The loading dialog is shown at once, with a transparent window background so only its
		// layout is drawn.
		loadingDialog = new Dialog(this, R.style.dialog);
		loadingDialog.setContentView(R.layout.loading_dialog);
		loadingDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		loadingDialog.show();

		pullDownView = (PullDownView) findViewById(R.id.pull_down_view);
		pullDownView.setOnPullDownListener(this);
		listView = pullDownView.getListView();
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		listView.setDividerHeight(20);

		// The adapter reads the static users list, so its rows are whatever that list holds.
		adapter = new PeopleseaAdapter(this, users);

		listView.setAdapter(adapter);

		pullDownView.enableAutoFetchMore(true, 1);

		// A list kept from an earlier instance is reused. Only the pull-down state is ended and no
		// fetch is made. An empty list loads the first page in onResume, which follows.
		if (users != null && users.size() != 0) {
			pullDownView.notifyDidLoad();
		}
		((TextView) findViewById(R.id.tv_title)).setText(getResources()
				.getString(R.string.app_name));

		((Button) findViewById(R.id.btn_left)).setVisibility(View.GONE);
		// Kept as a field so onResume can relabel it with the chosen province.
		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setText("筛选");
		rightButton.setOnClickListener(this);

		// The banner loads once per create, while unread counts refresh both here and on every
		// resume.
		loadBanner();

		refreshUnread();
	}

	@Override
	protected void onDestroy() {

		// The adapter is static, so this is the one built by the latest onCreate.
		ImageLoader loader = adapter.getImageLoader();
		if (loader != null) {
			loader.clearCache();
		}

		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		User user = null;

		// The position indexes the static list directly, so the list order must match the
		// adapter's rows.
		user = users.get(position);

		// Both the id and the whole user are sent, and the flag tells UserInfoActivity where the
		// user came from.
		bundle.putSerializable("uid", user.getId());
		bundle.putSerializable("user", user);
		bundle.putBoolean("isfrompeoplesea", true);

		intent.putExtras(bundle);

		intent.setClass(PeopleseaActivity.this, UserInfoActivity.class);

		startActivity(intent);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit confirmation and goes no further, so 取消 keeps the app open.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage(ProfileDialog.getExitMessage(this))
					.setPositiveButton("确定",
							new PeopleseaExitDialogListener(PeopleseaActivity.this))
					.setNegativeButton("取消", null).show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Together with the check in onCreate, only an empty list triggers a fetch, so returning
		// to this screen keeps the loaded pages.
		if (users == null || users.size() == 0) {
			loadUserList();
		}
		// The filter button shows the province of the saved term in place of "筛选" once a term
		// exists.
		if (matcherTerm != null && rightButton != null) {
			rightButton.setText(RegionData.getProvinceName(this, matcherTerm
					.getInhabitId()));
		}
		refreshUnread();
	}

}
