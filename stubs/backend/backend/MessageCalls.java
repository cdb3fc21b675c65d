// Backend replacement (see Backend): messages, greetings, unread counts and feedback, with their state.
//
// Greeting rule (messageservice/sayhello, type 1 like, 2 greet, 3 pick in the daily PK), checked in order:
//   -1  unknown sender or receiver, or oneself, or another type;
//    3  the sender's profile has neither a description nor a photo;
//    1  the sender already sent this type to this receiver today (nothing new is stored);
//    2  a greeting (type 2) from an unpaid user (PayCalls.isPaid) who already sent FREE_GREETINGS (3)
//       greetings today; likes and picks stay free;
//    0  stored: the receiver gets a message and a notice for getvisits. A greeting (type 2) arrives as a
//       question message (type 3) with answers the receiver may pick for free; likes and picks arrive as
//       notes (type 2).
// Reading and writing: a text message (type 1) from someone else that answers no question can be read
// (canRead 1) only by a paid user, canwriteqa is 1 (no free text) for an unpaid user, and reply refuses
// unpaid senders; answering a question (sendmessage) is free.
package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonObject;

class MessageCalls {
	static final int FREE_GREETINGS = 3;

	/** The questions a greeting carries: id, question, reply with #OP# for the picked answer, answers. */
	private static final Object[][] QUESTIONS = {
			{ 1, "你好，很高兴认识你！你平时周末喜欢做什么？", "我周末喜欢#OP#，你呢？",
					new String[] { "看电影", "逛街", "运动健身", "宅在家", "出去旅行" } },
			{ 2, "你好！你觉得什么样的约会最浪漫？", "我觉得#OP#最浪漫", new String[] { "一起看日落", "烛光晚餐", "一起做饭", "说走就走的旅行" } },
			{ 3, "你好！你理想中的另一半是什么样的？", "我希望Ta#OP#", new String[] { "温柔体贴", "幽默风趣", "有上进心", "成熟稳重" } } };

	static class Message {
		long id;
		long from;
		long to;
		int type;
		String content;
		String addTime;
		String readTime;
		int recevStatus;
		int problemId;
		String problem;
		List<String> answer;
	}

	static class Greeting {
		long from;
		long to;
		int type;
		String day;
	}

	static final List<Message> messages = new ArrayList<Message>();
	static final List<Greeting> greetings = new ArrayList<Greeting>();
	/** Feedback: {mid, content, mobile}. */
	static final List<String[]> feedback = new ArrayList<String[]>();

	static void register() {
		Backend.on("/resource/messageservice/sayhello", r -> String.valueOf(sayHello(r.getLong("mid"), r.getLong("uid"),
				r.getInt("type"))));
		Backend.on("/resource/messageservice/getmessagelist", r -> {
			long mid = r.getLong("mid");
			int page = Math.max(1, r.getInt("page"));
			int size = r.getInt("showsize") > 0 ? r.getInt("showsize") : 10;
			Map<Long, Message> latest = new LinkedHashMap<Long, Message>();
			Map<Long, Boolean> unread = new LinkedHashMap<Long, Boolean>();
			for (int i = messages.size() - 1; i >= 0; i--) {
				Message m = messages.get(i);
				if (m.to == mid) {
					latest.putIfAbsent(m.from, m);
					unread.merge(m.from, m.recevStatus == 0, Boolean::logicalOr);
				}
			}
			List<Message> rows = new ArrayList<Message>(latest.values());
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (int i = (page - 1) * size; i < rows.size() && i < page * size; i++) {
				JsonObject row = bean(rows.get(i), mid);
				row.addProperty("recevStatus", unread.get(rows.get(i).from) ? 0 : 1);
				list.add(row);
			}
			return list;
		});
		Backend.on("/resource/messageservice/getmessagedetaillist", r -> {
			long mid = r.getLong("mid");
			long uid = r.getLong("uid");
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (Message m : messages) {
				if ((m.from == mid && m.to == uid) || (m.from == uid && m.to == mid)) {
					list.add(bean(m, mid));
				}
			}
			return list;
		});
		Backend.on("/resource/messageservice/canwriteqa", r -> PayCalls.isPaid(r.getLong("mid")) ? "0" : "1");
		Backend.on("/resource/messageservice/getunreadcount", r -> {
			int count = 0;
			for (Message m : messages) {
				if (m.to == r.getLong("mid") && m.recevStatus == 0) {
					count++;
				}
			}
			return String.valueOf(count);
		});
		Backend.on("/resource/messageservice/markread", r -> {
			long mid = r.getLong("mid");
			for (Message m : messages) {
				if (m.from == r.getLong("uid") && m.to == mid && m.recevStatus == 0 && canRead(m, mid)) {
					m.recevStatus = 1;
					m.readTime = now();
				}
			}
			return null;
		});
		Backend.on("/resource/messageservice/reply", r -> {
			long mid = r.getLong("mid");
			String content = r.get("content");
			if (!PayCalls.isPaid(mid) || !pair(mid, r.getLong("uid")) || content == null || content.trim().isEmpty()) {
				return "-1";
			}
			return String.valueOf(add(mid, r.getLong("uid"), 1, content).id);
		});
		Backend.on("/resource/messageservice/sendmessage", r -> {
			long mid = r.getLong("mid");
			long uid = r.getLong("uid");
			int problemId = r.getInt("problemid");
			String content = r.get("content");
			boolean asked = false;
			for (Message m : messages) {
				asked |= m.from == uid && m.to == mid && m.type == 3 && m.problemId == problemId;
			}
			if (!asked || content == null || content.trim().isEmpty()) {
				return "-1";
			}
			Message answer = add(mid, uid, 1, content);
			answer.problemId = problemId;
			return String.valueOf(answer.id);
		});
		Backend.on("/resource/messageservice/feedback", r -> {
			if (Store.user(r.getLong("mid")) == null || r.get("content") == null || r.get("content").trim().isEmpty()) {
				return "false";
			}
			feedback.add(new String[] { r.get("mid"), r.get("content"), r.get("mobile") });
			return "true";
		});
	}

	static void reset() {
		messages.clear();
		greetings.clear();
		feedback.clear();
	}

	/** Whether one user ever sent the other this type of greeting. */
	static boolean greeted(long from, long to, int type) {
		for (Greeting g : greetings) {
			if (g.from == from && g.to == to && g.type == type) {
				return true;
			}
		}
		return false;
	}

	static int sayHello(long mid, long uid, int type) {
		JsonObject sender = Store.user(mid);
		JsonObject receiver = Store.user(uid);
		if (!pair(mid, uid) || type < 1 || type > 3) {
			return -1;
		}
		if (type < 3 && Store.textOf(sender, "desc").trim().isEmpty() && Store.textOf(sender, "icon").isEmpty()) {
			return 3;
		}
		String today = LocalDate.now().toString();
		int greetedToday = 0;
		for (Greeting g : greetings) {
			if (g.from == mid && g.day.equals(today)) {
				if (g.to == uid && g.type == type) {
					return 1;
				}
				if (g.type == 2) {
					greetedToday++;
				}
			}
		}
		if (type == 2 && !PayCalls.isPaid(mid) && greetedToday >= FREE_GREETINGS) {
			return 2;
		}
		Greeting g = new Greeting();
		g.from = mid;
		g.to = uid;
		g.type = type;
		g.day = today;
		greetings.add(g);
		if (type == 2) {
			int asked = 0;
			for (Message m : messages) {
				asked += m.to == uid && m.type == 3 ? 1 : 0;
			}
			Object[] q = QUESTIONS[asked % QUESTIONS.length];
			Message m = add(mid, uid, 3, (String) q[1]);
			m.problemId = (Integer) q[0];
			m.problem = (String) q[2];
			m.answer = Arrays.asList((String[]) q[3]);
			UserCalls.notice(uid, mid, 2, "向你打了个招呼");
		} else if (type == 1) {
			add(mid, uid, 2, "我很喜欢你，可以认识一下吗？");
			UserCalls.notice(uid, mid, 2, "喜欢了你");
		} else {
			add(mid, uid, 2, "我在今日推荐里选择了你，很高兴认识你！");
			UserCalls.notice(uid, mid, 2, "在今日推荐中选择了你");
		}
		return 0;
	}

	/** Two known users, not the same one. */
	private static boolean pair(long mid, long uid) {
		return mid != uid && Store.user(mid) != null && Store.user(uid) != null;
	}

	private static Message add(long from, long to, int type, String content) {
		Message m = new Message();
		m.id = messages.size() + 1;
		m.from = from;
		m.to = to;
		m.type = type;
		m.content = content;
		m.addTime = now();
		messages.add(m);
		return m;
	}

	private static boolean canRead(Message m, long viewer) {
		return m.type != 1 || m.problemId > 0 || m.from == viewer || PayCalls.isPaid(viewer);
	}

	/** A message as the app's Messages bean, with the sender's profile and what the viewer may read. */
	private static JsonObject bean(Message m, long viewer) {
		JsonObject sender = Store.user(m.from);
		JsonObject b = new JsonObject();
		b.addProperty("id", m.id);
		b.addProperty("sendUserId", m.from);
		b.addProperty("recevUserId", m.to);
		b.addProperty("content", m.content);
		b.addProperty("addTime", m.addTime);
		b.addProperty("readTime", m.readTime);
		b.addProperty("canRead", canRead(m, viewer) ? 1 : 0);
		b.addProperty("type", m.type);
		b.addProperty("sendNickName", Store.textOf(sender, "nickname"));
		b.addProperty("sendIcon", Store.textOf(sender, "icon"));
		b.addProperty("sendSex", Store.intOf(sender, "sex"));
		b.addProperty("sendAge", Store.intOf(sender, "age"));
		b.addProperty("sendpid", Store.intOf(sender, "inhabitProvinceId"));
		b.addProperty("sendcid", Store.intOf(sender, "inhabitCityId"));
		b.addProperty("recevStatus", m.recevStatus);
		b.addProperty("problemId", m.problemId);
		b.addProperty("problem", m.problem);
		b.add("answer", Backend.GSON.toJsonTree(m.answer));
		return b;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
