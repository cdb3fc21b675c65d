/*
 * Robolectric tests for the chat screen as it is reached from the inbox. Each test seeds messages
 * and payment state through MessageService and the backend helpers. It then builds MailActivity,
 * clicks the row whose name matches a nickname, and builds ChatActivity from the intent that click
 * started. The helpers read rows through the list adapter rather than through laid-out children:
 * bubble text, own-message view type, a bare touch, and the next started screen. Several checks
 * read static fields such as MailActivity.messages and MainActivity.newMessageView, so those
 * screens must be built in the same test before those fields are read.
 */
package com.pelneno;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelneno.activity.ChatActivity;
import com.pelneno.activity.MailActivity;
import com.pelneno.activity.MainActivity;
import com.pelneno.activity.NoFeeMessageActivity;
import com.pelneno.activity.PayActivity;
import com.pelneno.bean.Messages;
import com.pelneno.danshenyuehui.R;
import com.pelneno.service.MessageService;
import com.pelneno.service.pay.BillService;
import com.pelneno.util.RegionData;
import com.pelneno.view.PullDownView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import backend.PayCalls;
import backend.Store;
import backend.SysCalls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 6, jobs 1-4 and 10: a conversation opened from the inbox, its lock, sending, answering, the pay wall. */
@RunWith(RobolectricTestRunner.class)
public class Issue6ChatTest {
	/**
	 * The application context from Robolectric, passed to every service call.
	 */
	Context context;
	/**
	 * Id returned by Host.login in setUp; tests treat this user as the viewer whose inbox, payment
	 * and unread count are checked.
	 */
	long me;

	@Before
	public void setUp() throws Exception {
		Host.start();
		context = RuntimeEnvironment.getApplication();
		me = Host.login(0, 30, "想认识你");
		RegionData.saveLoginToday(context, me); // today's login is recorded: the main window starts no daily pick
	}

	/** Opens the inbox as its tab does, taps the row of the given user and opens the chat it starts. */
	ChatActivity openFromInbox(String nickname) throws Exception {
		// setup() takes the activity through create, start and resume, so the list view exists
		// before it is read.
		MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
		ListView rows = ((PullDownView) mail.findViewById(R.id.pull_down_view)).getListView();
		// The list gets rows only after the static message list fills; laying out earlier would
		// leave no children and no row would match.
		Host.waitUntil(() -> !MailActivity.messages.isEmpty());
		// A ListView creates child views only when measured and laid out; 1600 pixels is tall
		// enough for every seeded row to become a child.
		rows.measure(0, 0);
		rows.layout(0, 0, 480, 1600);
		// Every row whose name matches is clicked; if none matches nothing is clicked, and the
		// intent read below is null.
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView name = (TextView) rows.getChildAt(i).findViewById(R.id.mail_tv_name);
			if (name != null && nickname.equals(name.getText().toString())) {
				shadowOf(rows).performItemClick(i);
			}
		}
		// getNextStartedActivity consumes the intent it returns, so a later call returns the next
		// one or null.
		Intent intent = shadowOf(mail).getNextStartedActivity();
		return open(intent);
	}

	/**
	 * Builds the chat from the given intent, waits for at least one row plus a short settle, then
	 * lays out the list so visible positions can be checked.
	 */
	ChatActivity open(Intent intent) throws Exception {
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		ListView list = (ListView) chat.findViewById(R.id.listview);
		// A conversation with no messages never satisfies this wait.
		Host.waitUntil(() -> list.getAdapter().getCount() > 0);
		Host.settle(300);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return chat;
	}

	/**
	 * Builds the row straight from the adapter with no recycled view, so rows outside the laid-out
	 * area can be read too.
	 */
	static String bubble(ChatActivity chat, int position) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.chat_tv_content)).getText().toString();
	}

	/**
	 * View type 1 marks the viewer's own bubble: the first test expects it on the viewer's reply
	 * and not on the greeting received.
	 */
	static boolean mine(ChatActivity chat, int position) {
		ListView list = (ListView) chat.findViewById(R.id.listview);
		return list.getAdapter().getItemViewType(position) == 1;
	}

	/**
	 * Only an ACTION_DOWN at (1,1) is sent, with no matching UP; the tests rely on that alone to
	 * trigger the input's touch handling.
	 */
	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	/**
	 * Returns the class name of the next started screen, or null when nothing was started since
	 * the previous call.
	 */
	static String started(ChatActivity chat) {
		Intent next = shadowOf(chat).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void openConversationShowsBubblesAndMarksRead() throws Exception {
		// The viewer is paid, so message content is shown rather than locked.
		PayCalls.markPaid(me);
		// Two greetings, from 100 and from 102, plus the viewer's reply to 100, give two
		// conversations with unread messages.
		MessageService.sayHelloIfAllowed(context, 100, me, 1);
		MessageService.replyMessage(context, me, 100, "你好");
		MessageService.sayHelloIfAllowed(context, 102, me, 1);
		// MainActivity is built so the static unread badge exists; the badge text carries a space
		// on each side.
		Robolectric.buildActivity(MainActivity.class).setup();
		Host.waitUntil(() -> " 2 ".equals(MainActivity.newMessageView.getText().toString()));

		ChatActivity chat = openFromInbox("小雨");
		assertEquals("小雨", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
		ListView list = (ListView) chat.findViewById(R.id.listview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("我很喜欢你，可以认识一下吗？", bubble(chat, 0));
		assertFalse(mine(chat, 0));
		assertEquals("你好", bubble(chat, 1));
		assertTrue(mine(chat, 1));
		// Squeezed to 60 pixels, only the last row fits; a first visible position of 1 shows the
		// list scrolled to the newest message.
		list.layout(0, 0, 480, 60);
		assertEquals(1, list.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_bottom).getVisibility());

		// Opening the conversation with 100 marks it read, leaving only the one from 102: the
		// count drops from 2 to 1.
		Host.waitUntil(() -> MessageService.getUnreadCount(context, me) == 1
				&& "1".equals(MainActivity.newMessageView.getText().toString().trim()));
	}

	@Test
	public void lockedConversationOpensPayWallUntilPaid() throws Exception {
		// Only the sender is paid, so the viewer sees the lock text in place of the message.
		PayCalls.markPaid(100);
		MessageService.replyMessage(context, 100, me, "加我微信吧");
		ChatActivity chat = openFromInbox("小雨");
		assertEquals("开通会员后才能查看信件内容", bubble(chat, 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.rl_bottom).getVisibility());
		// A touch on the input and a click on send both open the pay wall, and the locked message
		// stays unread.
		touch(chat.findViewById(R.id.et_sendmessage));
		assertEquals(NoFeeMessageActivity.class.getName(), started(chat));
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals(NoFeeMessageActivity.class.getName(), started(chat));
		assertEquals(1, MessageService.getUnreadCount(context, me));

		// After paying, the same conversation shows its real text. Sending empty input starts no
		// screen and shows a toast, and the message becomes read.
		PayCalls.markPaid(me);
		chat = openFromInbox("小雨");
		assertEquals("加我微信吧", bubble(chat, 0));
		touch(chat.findViewById(R.id.et_sendmessage));
		chat.findViewById(R.id.btn_send).performClick();
		assertNull(started(chat));
		assertEquals("请输入消息内容", ShadowToast.getTextOfLatestToast());
		Host.waitUntil(() -> MessageService.getUnreadCount(context, me) == 0);
	}

	@Test
	public void systemUserGetsNoInputBar() throws Exception {
		// The added user is taken out of the map under its generated id and put back under id 1,
		// with the system name and description.
		JsonObject system = Store.addUser(1, 30);
		Store.users.remove(system.get("id").getAsLong());
		system.addProperty("id", 1);
		system.addProperty("nickname", "系统消息");
		system.addProperty("desc", "系统");
		Store.users.put(1L, system);
		MessageService.sayHelloIfAllowed(context, 1, me, 1);
		ChatActivity chat = openFromInbox("系统消息");
		assertEquals(1, ((ListView) chat.findViewById(R.id.listview)).getAdapter().getCount());
		// The system conversation shows its one message but hides the whole bottom input bar.
		assertEquals(View.GONE, chat.findViewById(R.id.rl_bottom).getVisibility());
	}

	@Test
	public void sentMessageShowsAtOnceAndReachesTheOtherInbox() throws Exception {
		PayCalls.markPaid(me);
		MessageService.sayHelloIfAllowed(context, 100, me, 1);
		ChatActivity chat = openFromInbox("小雨");
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("周末有空吗");
		// The bubble appears at position 1 and the input clears before the remote send finishes;
		// the success toast comes later.
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("周末有空吗", bubble(chat, 1));
		assertTrue(mine(chat, 1));
		assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
		Host.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first entry of user 100's first inbox page is the message just sent, with the viewer
		// as sender.
		List<Messages> inbox = MessageService.getMessageList(context, 100, 1);
		assertEquals("周末有空吗", inbox.get(0).getContent());
		assertEquals(me, inbox.get(0).getSendUserId());
	}

	@Test
	public void questionAnswersShowAsChipsAndATapSendsTheAnswer() throws Exception {
		// A type 2 greeting carries a question whose answers appear as five chips instead of free
		// input.
		MessageService.sayHelloIfAllowed(context, 100, me, 2);
		ChatActivity chat = openFromInbox("小雨");
		ViewGroup chips = (ViewGroup) chat.findViewById(R.id.chat_clv_answer);
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_ll_qa_answer).getVisibility());
		assertEquals(5, chips.getChildCount());
		TextView first = (TextView) chips.getChildAt(0).findViewById(R.id.chat_answer_btn_q1);
		assertEquals("看电影", first.getText().toString());
		// the input stays a way to the pay wall for this unpaid user
		touch(chat.findViewById(R.id.et_sendmessage));
		assertEquals(NoFeeMessageActivity.class.getName(), started(chat));

		// Tapping a chip sends its full answer sentence as a bubble and swaps the answer panel for
		// the answered panel.
		chips.getChildAt(0).performClick();
		assertEquals("我周末喜欢看电影，你呢？", bubble(chat, 1));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_ll_qa_answered).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.chat_ll_qa_answer).getVisibility());
		Host.waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("我周末喜欢看电影，你呢？", MessageService.getMessageList(context, 100, 1).get(0).getContent());

		// opened again, the chat shows the answered state
		chat = openFromInbox("小雨");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_ll_qa_answered).getVisibility());
		assertEquals(View.GONE, chat.findViewById(R.id.chat_ll_qa_answer).getVisibility());
	}

	@Test
	public void payWallReportsTheStopAndOpensPayment() throws Exception {
		// The wall is built without an intent; building it records one stop for the viewer in
		// SysCalls.intercepts.
		NoFeeMessageActivity wall = Robolectric.buildActivity(NoFeeMessageActivity.class).setup().get();
		Host.waitUntil(() -> SysCalls.intercepts(me) == 1);
		assertEquals(context.getString(R.string.app_name),
				((TextView) wall.findViewById(R.id.tv_title)).getText().toString());
		// Each option sends its own pair of extras: the 50 member option gives usetype 2 and
		// amount 50, the 30 gold coin option gives usetype 1 and amount 30.
		wall.findViewById(R.id.nofee_rl_member_service_50).performClick();
		Intent pay = shadowOf(wall).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2, pay.getIntExtra("usetype", 0));
		assertEquals(50, pay.getIntExtra("amount", 0));
		wall.findViewById(R.id.nofee_rl_member_goldcoin_30).performClick();
		pay = shadowOf(wall).getNextStartedActivity();
		assertEquals(1, pay.getIntExtra("usetype", 0));
		assertEquals(30, pay.getIntExtra("amount", 0));

		// with the rebate on for the app's channel (as the people tab asks), the date line shows the end date
		PayCalls.rebateOn = true;
		// The channel state is fetched again with the rebate on, so the next wall reads it. The
		// end date is today plus 30 days in ISO form, so the title begins with that date.
		BillService.getChannelBillState(context, context.getString(R.string.fromchannel));
		wall = Robolectric.buildActivity(NoFeeMessageActivity.class).setup().get();
		TextView title = (TextView) wall.findViewById(R.id.nofee_title);
		String end = LocalDate.now().plusDays(30).toString();
		Host.waitUntil(() -> title.getText().toString().startsWith("提示:" + end + "前买100送100话费"));
		// The rebate flag is static, so it is switched off and the state fetched again to keep
		// later tests free of the rebate.
		PayCalls.rebateOn = false;
		BillService.getChannelBillState(context, context.getString(R.string.fromchannel));
	}
}
