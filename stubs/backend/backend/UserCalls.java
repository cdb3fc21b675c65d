// Backend replacement (see Backend): accounts, profiles, browsing, photos and their images, visits,
// match terms and the after-registration questions, with their state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class UserCalls {
	/** Photo paths per user, oldest first; a data-file user's album is its icon. */
	static final Map<Long, List<String>> albums = new HashMap<Long, List<String>>();
	/** Match terms (MatcherTerm as JSON) per user. */
	static final Map<Long, JsonObject> terms = new HashMap<Long, JsonObject>();
	/** Visits and greetings waiting for getvisits, per visited user, oldest first. */
	static final Map<Long, List<JsonObject>> notices = new HashMap<Long, List<JsonObject>>();
	/** The day of each user's last login. */
	static final Map<Long, String> logins = new HashMap<Long, String>();
	/** Answers to the questions, per user: question id to {fate user, answer}. */
	static final Map<Long, Map<Integer, long[]>> guideAnswers = new HashMap<Long, Map<Integer, long[]>>();
	/** Where each user stands in the rotations of nextuid, getfateuid and pk. */
	private static final Map<String, Integer> turns = new HashMap<String, Integer>();
	private static int photoNumber;
	private static int termNumber;

	/** The questions: id, text (placeholders filled by the app from the fate user), answers. */
	private static final Object[][] GUIDES = {
			{ 1, "Ta今年{AGE}岁，来自{PROVINCE}，第一眼看上去你觉得Ta怎么样？",
					new String[] { "很有眼缘", "还不错", "一般般", "不是我的菜" } },
			{ 2, "Ta是{BLOOD}型血，你相信血型配对吗？", new String[] { "非常相信", "有点相信", "不太相信", "完全不信" } },
			{ 3, "Ta目前{MARRIAGE}，你最看重另一半的哪一点？", new String[] { "性格", "外貌", "收入", "家庭", "兴趣爱好" } },
			{ 4, "如果和Ta第一次约会，你想去哪里？", new String[] { "电影院", "咖啡馆", "公园散步", "美食街", "游乐场" } },
			{ 5, "和来自{PROVINCE}的Ta异地恋，你能接受吗？", new String[] { "能接受", "看情况", "不能接受" } } };

	static void register() {
		Backend.on("/resource/userservice/reg", r -> {
			JsonObject user = Store.addUser(r.getInt("sex"), r.getInt("age"));
			user.addProperty("fromChannel", r.get("fromChannel"));
			albums.put(user.get("id").getAsLong(), new ArrayList<String>());
			return user;
		});
		Backend.on("/resource/sysservice/getuidbyname", r -> {
			for (JsonObject u : Store.users.values()) {
				if (Store.textOf(u, "username").equals(r.get("username"))
						&& Store.textOf(u, "password").equals(r.get("password"))) {
					return u.get("id").getAsString();
				}
			}
			return "0";
		});
		Backend.on("/resource/sysservice/editusername", r -> {
			JsonObject user = Store.user(r.getLong("uid"));
			String name = r.get("username");
			if (user == null || name == null || name.isEmpty() || r.get("password") == null) {
				return "false";
			}
			for (JsonObject u : Store.users.values()) {
				if (u != user && Store.textOf(u, "username").equals(name)) {
					return "false";
				}
			}
			user.addProperty("username", name);
			user.addProperty("password", r.get("password"));
			return "true";
		});
		Backend.on("/resource/searchservice/getuser", r -> {
			JsonObject user = Store.user(r.getLong("uid"));
			return user == null ? null : view(user, r.getLong("mid"));
		});
		Backend.on("/resource/searchservice/getrecommenduserlist", r -> {
			long me = r.getLong("uid");
			int page = Math.max(1, r.getInt("page"));
			int size = r.getInt("showsize") > 0 ? r.getInt("showsize") : 10;
			List<JsonObject> matching = new ArrayList<JsonObject>();
			for (JsonObject u : Store.others(me)) {
				if (matches(u, terms.get(me))) {
					matching.add(u);
				}
			}
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * size; i < matching.size() && i < page * size; i++) {
				list.add(view(matching.get(i), me));
			}
			return list;
		});
		Backend.on("/resource/searchservice/nextuid", r -> {
			JsonObject next = turn("next", r.getLong("myid"), Store.others(r.getLong("myid")));
			return next == null ? "0" : next.get("id").getAsString();
		});
		Backend.on("/resource/userservice/edituser", r -> {
			JsonObject sent = JsonParser.parseString(r.get("user")).getAsJsonObject();
			JsonObject user = Store.user(sent.get("id").getAsLong());
			if (user == null) {
				return "false";
			}
			Set<String> kept = new HashSet<String>(Arrays.asList("id", "username", "password", "icon", "photoCount",
					"like", "call", "mtAge", "mtStature", "mtProvinceId", "mtEducationId", "mtWorkMoneyId"));
			for (Map.Entry<String, JsonElement> e : sent.entrySet()) {
				if (!kept.contains(e.getKey())) {
					user.add(e.getKey(), e.getValue());
				}
			}
			return "true";
		});
		Backend.on("/resource/userservice/getalbumphotolist", r -> {
			List<String> album = albums.getOrDefault(r.getLong("uid"), new ArrayList<String>());
			int size = r.getInt("showsize") > 0 ? Math.min(r.getInt("showsize"), album.size()) : album.size();
			return album.subList(0, size);
		});
		Backend.on("/resource/userservice/getmyalbumphotolist", r -> albums.getOrDefault(r.getLong("mid"),
				new ArrayList<String>()));
		Backend.on("/resource/fileservice/upload", UserCalls::upload);
		Backend.on("/ImageResize.JPG", r -> {
			String pic = r.get("pic");
			if (pic == null || pic.isEmpty()) {
				return null;
			}
			if (Store.photos.containsKey(pic)) {
				return Store.photos.get(pic);
			}
			// anything but an upload is one of the data's own pictures: a plain placeholder
			return pic.startsWith("upload/") ? null : placeholder(pic, r.getInt("w"), r.getInt("h"));
		});
		Backend.on("/picture/", r -> {
			String pic = r.get("pic");
			if (Store.photos.containsKey(pic)) {
				return Store.photos.get(pic);
			}
			return pic.startsWith("upload/") ? null : placeholder(pic, 800, 800);
		});
		Backend.on("/resource/loginservice/isfirstlogin", r -> {
			long mid = r.getLong("mid");
			String today = LocalDate.now().toString();
			if (Store.user(mid) == null || today.equals(logins.get(mid))) {
				return "0";
			}
			logins.put(mid, today);
			return "1";
		});
		Backend.on("/resource/loginservice/pk", r -> {
			long mid = r.getLong("mid");
			List<JsonObject> pool = oppositeSex(mid);
			JsonArray pair = new JsonArray();
			if (pool.size() >= 2) {
				JsonObject first = turn("pk", mid, pool);
				JsonObject second = turn("pk", mid, pool);
				pair.add(view(first, mid));
				pair.add(view(second, mid));
			}
			return pair;
		});
		Backend.on("/resource/componentservice/getfateuid", r -> {
			JsonObject fate = turn("fate", r.getLong("uid"), oppositeSex(r.getLong("uid")));
			return fate == null ? null : view(fate, r.getLong("uid"));
		});
		Backend.on("/resource/userservice/markviewed", r -> {
			long mid = r.getLong("mid");
			long uid = r.getLong("uid");
			if (mid != uid && Store.user(uid) != null) {
				notice(uid, mid, 1, "刚刚看了你的资料");
			}
			return null;
		});
		Backend.on("/resource/userservice/getvisits", r -> {
			List<JsonObject> waiting = notices.remove(r.getLong("mid"));
			return waiting == null || waiting.isEmpty() ? null : waiting.get(waiting.size() - 1);
		});
		Backend.on("/resource/userservice/getmt", r -> terms.get(r.getLong("uid")));
		Backend.on("/resource/userservice/editmt", r -> {
			JsonObject term = JsonParser.parseString(r.get("mt")).getAsJsonObject();
			long uid = term.get("userId").getAsLong();
			if (Store.user(uid) == null) {
				return "false";
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			JsonObject old = terms.get(uid);
			term.addProperty("id", old == null ? ++termNumber : old.get("id").getAsLong());
			term.addProperty("addTime", old == null ? now : Store.textOf(old, "addTime"));
			term.addProperty("updateTime", now);
			terms.put(uid, term);
			return "true";
		});
		Backend.on("/resource/userservice/getguides", r -> {
			long mid = r.getLong("mid");
			Map<Integer, long[]> answered = guideAnswers.getOrDefault(mid, new HashMap<Integer, long[]>());
			JsonArray list = new JsonArray();
			for (Object[] g : GUIDES) {
				if (!answered.containsKey(g[0])) {
					JsonObject guide = new JsonObject();
					guide.addProperty("iconPath", "");
					guide.addProperty("questionId", (Integer) g[0]);
					guide.addProperty("content", (String) g[1]);
					guide.add("answersList", Backend.GSON.toJsonTree(g[2]));
					guide.addProperty("userId", mid);
					list.add(guide);
				}
			}
			return list;
		});
		Backend.on("/resource/userservice/saveguide", r -> {
			long mid = r.getLong("mid");
			if (Store.user(mid) != null) {
				guideAnswers.computeIfAbsent(mid, k -> new HashMap<Integer, long[]>()).put(r.getInt("qid"),
						new long[] { r.getLong("uid"), r.getLong("answer") });
			}
			return null;
		});
	}

	static void reset() {
		albums.clear();
		terms.clear();
		notices.clear();
		logins.clear();
		guideAnswers.clear();
		turns.clear();
		photoNumber = 0;
		termNumber = 0;
		for (JsonObject u : Store.users.values()) {
			List<String> album = new ArrayList<String>();
			if (!Store.textOf(u, "icon").isEmpty()) {
				album.add(Store.textOf(u, "icon"));
			}
			albums.put(u.get("id").getAsLong(), album);
		}
	}

	/** Leaves a visit (type 1) or greeting (type 2) from one user for the other's next getvisits. */
	static void notice(long to, long from, int visitType, String text) {
		JsonObject sender = Store.user(from);
		if (sender == null) {
			return;
		}
		JsonObject bean = new JsonObject();
		bean.addProperty("otherNickName", Store.textOf(sender, "nickname"));
		bean.addProperty("otherUserId", from);
		bean.addProperty("otherUserIconPath", Store.textOf(sender, "icon"));
		bean.addProperty("otherUserSex", Store.intOf(sender, "sex"));
		bean.addProperty("visitType", visitType);
		bean.addProperty("msgContent", text);
		notices.computeIfAbsent(to, k -> new ArrayList<JsonObject>()).add(bean);
	}

	/** A user as the viewer sees it: no password, the viewer's like and call marks, the user's match term. */
	static JsonObject view(JsonObject user, long viewer) {
		JsonObject v = user.deepCopy();
		long id = user.get("id").getAsLong();
		v.remove("password");
		if (!v.has("show")) {
			v.addProperty("show", Store.textOf(user, "desc"));
		}
		if (!v.has("distance")) {
			v.addProperty("distance", "");
		}
		v.addProperty("photoCount", albums.getOrDefault(id, new ArrayList<String>()).size());
		v.addProperty("like", MessageCalls.greeted(viewer, id, 1) ? 1 : 0);
		v.addProperty("call", MessageCalls.greeted(viewer, id, 2) ? 1 : 0);
		JsonObject term = terms.get(id);
		if (term != null) {
			v.addProperty("mtAge", range(Store.intOf(term, "startAge"), Store.intOf(term, "endAge"), "岁"));
			v.addProperty("mtStature", range(Store.intOf(term, "startStature"), Store.intOf(term, "endStature"), "cm"));
			v.addProperty("mtProvinceId", Store.intOf(term, "inhabitId"));
			v.addProperty("mtEducationId", Store.intOf(term, "educationId"));
			v.addProperty("mtWorkMoneyId", Store.intOf(term, "workmoneyId"));
		}
		return v;
	}

	private static String range(int from, int to, String unit) {
		if (from > 0 && to > 0) {
			return from + "-" + to + unit;
		} else if (from > 0) {
			return from + unit + "以上";
		} else if (to > 0) {
			return to + unit + "以下";
		}
		return "不限";
	}

	/** Whether a user meets a match term: province, age and height ranges, least education and income. */
	private static boolean matches(JsonObject u, JsonObject term) {
		if (term == null) {
			return true;
		}
		int province = Store.intOf(term, "inhabitId");
		int startAge = Store.intOf(term, "startAge");
		int endAge = Store.intOf(term, "endAge");
		int startStature = Store.intOf(term, "startStature");
		int endStature = Store.intOf(term, "endStature");
		return (province <= 0 || Store.intOf(u, "inhabitProvinceId") == province)
				&& (startAge <= 0 || Store.intOf(u, "age") >= startAge)
				&& (endAge <= 0 || Store.intOf(u, "age") <= endAge)
				&& (startStature <= 0 || Store.intOf(u, "stature") >= startStature)
				&& (endStature <= 0 || Store.intOf(u, "stature") <= endStature)
				&& Store.intOf(u, "educationId") >= Store.intOf(term, "educationId")
				&& Store.intOf(u, "workMoneyId") >= Store.intOf(term, "workmoneyId");
	}

	/** The other users of the other sex; all other users when the user is unknown. */
	static List<JsonObject> oppositeSex(long me) {
		JsonObject user = Store.user(me);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : Store.others(me)) {
			if (user == null || Store.intOf(u, "sex") != Store.intOf(user, "sex")) {
				list.add(u);
			}
		}
		return list;
	}

	/** The next of the pool for this user in this rotation, so each call shows someone new. */
	static JsonObject turn(String rotation, long me, List<JsonObject> pool) {
		if (pool.isEmpty()) {
			return null;
		}
		String key = rotation + me;
		int index = turns.getOrDefault(key, 0);
		turns.put(key, index + 1);
		return pool.get(index % pool.size());
	}

	/** Multipart upload of a text part uid and a part file: becomes the user's icon and joins the album. */
	private static Object upload(Backend.Request r) {
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.contentType));
		if (!boundary.find()) {
			return "0";
		}
		String body = new String(r.body, StandardCharsets.ISO_8859_1);
		long uid = 0;
		byte[] file = null;
		for (String part : body.split(Pattern.quote("--" + boundary.group(1)))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			if (head.contains("name=\"uid\"")) {
				uid = Long.parseLong(content.trim());
			} else if (head.contains("name=\"file\"")) {
				file = content.getBytes(StandardCharsets.ISO_8859_1);
			}
		}
		JsonObject user = Store.user(uid);
		if (user == null || file == null || file.length == 0) {
			return "0";
		}
		String path = "upload/" + uid + "_" + (++photoNumber) + ".jpg";
		Store.photos.put(path, file);
		List<String> album = albums.computeIfAbsent(uid, k -> new ArrayList<String>());
		album.add(path);
		user.addProperty("icon", path);
		user.addProperty("photoCount", album.size());
		return String.valueOf(album.size());
	}

	/** A plain one-colour PNG of the asked size (80x80 when none is given), its colour taken from the name. */
	private static byte[] placeholder(String pic, int w, int h) throws Exception {
		int width = w > 0 ? Math.min(w, 800) : 80;
		int height = h > 0 ? Math.min(h, 800) : 80;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((pic.hashCode() & 0xff) / 255f, 0.35f, 0.9f)));
		g.fillRect(0, 0, width, height);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
