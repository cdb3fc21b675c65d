/*
 * Robolectric tests of the inbox tab, run against the backend started by Host.start and the user
 * logged in during setUp. Each test first sets up server data through service calls (greetings
 * sent to this user, or a saved match term). It then builds MainActivity, clicks the mail tab and
 * polls with Host.waitUntil until the list and the static MailActivity.messages reach the expected
 * sizes. Only then does it read rows, click them or reload. The row helper scrolls a position into
 * view first, because a ListView only has child views for the rows on screen.
 */
package com.pelneno;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneno.activity.ChatActivity;
import com.pelneno.activity.MailActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.bean.MatcherTerm;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MatcherTermService;
import com.pelneno.service.MessageService;
import com.pelneno.util.RegionData;
import com.pelneno.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the inbox tab: received messages, paging, the "可能感兴趣的Ta" section, opening a chat. */
@RunWith(RobolectricTestRunner.class)
public class Issue5InboxTest {
	Context context;
	long me;
	MailActivity mail;
	ListView list;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		me = Host.login(0, 28, "想认识你");
		RegionData.saveLoginToday(context, me); // today's login is recorded: the main window starts no daily pick
		// startTime is static and outlives each test; setting it to now keeps tab clicks inside
		// the window in which no visitor popup is fetched (the main-window tests set it to 0 to
		// get one).
		MainActivity.startTime = System.currentTimeMillis();
	}

	/** Each of these users greets this one, as their own apps do. */
	void greetedBy(long from, long to) {
		// The range is inclusive, so greetedBy(100, 111) sends twelve greetings, with user 111
		// greeting last.
		for (long other = from; other <= to; other++) {
			// 0 is the code for a sent greeting; the people tests show codes 1, 2, -1 and 3.
			assertEquals(0, MessageService.sayHelloIfAllowed(context, other, me, 2));
		}
	}

	void open() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
		main.findViewById(R.id.main_mail).performClick();
		mail = (MailActivity) Host.tab(main);
		// Both fields stay unset until open() runs, so every test calls it before reading rows.
		list = ((PullDownView) mail.findViewById(R.id.pull_down_view)).getListView();
	}

	View row(int position) throws Exception {
		// Scrolling only when needed leaves the list where it is for rows already on screen.
		if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
			list.setSelection(position);
			Host.settle(100);
		}
		// getChildAt counts only visible children, so the position is shifted: position 12 with
		// first visible position 5 is child 7.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void inboxPagesAndOpensAChat() throws Exception {
		greetedBy(100, 111);
		open();
		// rows: the message section's header, then one row per sender, newest first
		Host.waitUntil(() -> MailActivity.messages.size() == 10 && list.getCount() == 11);
		// Row 1 is the newest sender, user 111, who greeted last.
		View first = row(1);
		assertEquals("子豪", text(first, R.id.mail_tv_name));
		assertEquals("23岁", text(first, R.id.mail_tv_age));
		assertEquals("四川", text(first, R.id.mail_tv_city));
		assertEquals("未读", text(first, R.id.mail_iv_status));
		// The date reads as year-month-day hours:minutes.
		assertTrue(text(first, R.id.mail_tv_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

		// Showing the last row and then reporting an idle scroll state straight to PullDownView is
		// what asks for the next page: 13 rows is the header plus all twelve senders.
		row(10);
		((PullDownView) mail.findViewById(R.id.pull_down_view)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Host.waitUntil(() -> list.getCount() == 13);
		// Row 12 is the oldest sender, user 100.
		assertEquals("小雨", text(row(12), R.id.mail_tv_name));

		list.performItemClick(row(1), 1, 1);
		Intent chat = shadowOf(mail).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat is opened with the row's sender id, 111.
		assertEquals(111, chat.getLongExtra("otheruserid", 0));
		assertEquals("子豪", chat.getStringExtra("nickname"));
	}

	@Test
	public void fewMessagesAddUsersToGreetAndReceiveReloads() throws Exception {
		greetedBy(100, 100);
		open();
		// 9 rows: an empty header, the one message, the section title at row 2, then six suggested
		// users.
		Host.waitUntil(() -> list.getCount() == 9);
		assertEquals("", ((TextView) row(0)).getText().toString());
		assertEquals("可能感兴趣的Ta", ((TextView) row(2)).getText().toString());
		View interest = row(3);
		assertEquals("小雨", text(interest, R.id.peoplesea_tv_name));
		// Tapping a suggestion greets that user, which is answered with a toast.
		interest.findViewById(R.id.mail_main_ll).performClick();
		Host.waitUntil(() -> "打招呼成功".equals(ShadowToast.getTextOfLatestToast()));

		// The message is marked read on the server, so only a reload from btn_right can change the
		// row's status.
		MessageService.markRead(context, me, 100);
		mail.findViewById(R.id.btn_right).performClick();
		Host.waitUntil(() -> "已读".equals(text(row(1), R.id.mail_iv_status)));
	}

	@Test
	public void noMessagesSayItAndShowTheEmptyText() throws Exception {
		// a match term that leaves too few users for the "可能感兴趣的Ta" section
		MatcherTerm term = new MatcherTerm();
		term.setUserId(me);
		// Province id 5 is the one the people tests show as 广东 with only three users.
		term.setInhabitId(5);
		MatcherTermService.saveMatcherTerm(context, term);
		open();
		Host.waitUntil(() -> "没有更多消息了".equals(ShadowToast.getTextOfLatestToast()));
		Host.waitUntil(() -> list.getEmptyView() != null && list.getEmptyView().getVisibility() == View.VISIBLE);
		assertEquals("你还没有私信，主动联系才能收到更多的私信哦", ((TextView) list.getEmptyView()).getText().toString());
	}
}
