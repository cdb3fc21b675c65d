// Backend replacement (see Backend): the small games (drift bottles, couple-face match, lightning
// match) with their daily allowances, and the love-show stories, with their state.
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ComponentCalls {
	/** Uses a day allowed per feature: type 1 drift bottle, 2 couple-face match, 3 lightning match. */
	static final int[] DAILY = { 0, 5, 3, 20 };

	static class Bottle {
		long id;
		long from;
		String content;
		String addTime;
		long pickedBy;
	}

	/** Uses per "uid:type:day". */
	static final Map<String, Integer> uses = new HashMap<String, Integer>();
	public static final List<Bottle> bottles = new ArrayList<Bottle>();
	private static final Random random = new Random();

	/** The stories: man, woman, title, how long together, text. */
	private static final String[][] SHOWS = {
			{ "阿杰", "小雪", "一次打招呼，一辈子的缘分", "相恋两年",
					"那天晚上睡不着，在网上随手给小雪打了个招呼。她回了一句“你也失眠吗”，我们就这样聊到了天亮。"
							+ "第一次见面约在公司楼下的咖啡馆，她比照片上还要安静。后来我们一起去了很多地方，去年冬天，我在她最喜欢的那家面馆向她求婚，她笑着说早就等这一天了。" },
			{ "大伟", "婷婷", "同一座城市，终于遇见你", "相恋一年",
					"我们住的地方只隔了两条街，却从来没有见过。是今日推荐把她推荐给了我，资料里写着喜欢爬山，正好我也是。"
							+ "第一次一起爬山，她走在前面，回头叫我快点，那一刻我就知道是她了。现在每个周末我们都一起出门，已经爬遍了城边所有的山。" },
			{ "老王", "丽丽", "慢慢来，比较快", "相恋三年",
					"离婚以后我很久没有再想过感情的事，朋友劝我试试网上交友。丽丽的资料写得很简单：希望找一个踏实的人。"
							+ "我们聊了三个月才第一次见面，她说喜欢我说话不着急。三年过去了，我们把两个人的小日子过得很踏实。" },
			{ "子健", "晓琳", "漂流瓶里的约定", "相恋八个月",
					"我扔了一个漂流瓶，写着“如果你也喜欢海，就回我一句”。晓琳捞到了，回了一句“我在海边长大”。"
							+ "第二个月我们就一起去看了海，她带我去了她小时候常去的礁石。现在我们约好了，每年都要一起去一次海边。" },
			{ "明辉", "佳佳", "天生一对，原来是真的", "相恋一年半",
					"玩夫妻相的时候，系统把佳佳配给了我，朋友都说我们长得像兄妹。我抱着试试的心情打了个招呼，没想到她也觉得很有缘。"
							+ "见面那天我们穿了同一个颜色的外套，路人都以为我们是情侣。后来，我们真的成了情侣。" },
			{ "浩然", "雨桐", "异地也挡不住的喜欢", "相恋两年半",
					"我在北京，她在上海，是今日推荐让我们认识。刚开始每天视频一个小时，后来每个月坐一次高铁。"
							+ "今年春天她换了工作来到北京，我们终于不用再说晚安之后各自挂断。谢谢缘分，让两座城市的两个人走到了一起。" } };

	static void register() {
		Backend.on("/resource/componentservice/getcount", r -> {
			int type = r.getInt("type");
			JsonObject count = new JsonObject();
			count.addProperty("useNum", uses.getOrDefault(key(r.getLong("uid"), type), 0));
			count.addProperty("sumNum", type >= 1 && type < DAILY.length ? DAILY[type] : 0);
			return count;
		});
		Backend.on("/resource/componentservice/savecount", r -> {
			if (Store.user(r.getLong("uid")) != null) {
				uses.merge(key(r.getLong("uid"), r.getInt("type")), 1, Integer::sum);
			}
			return null;
		});
		Backend.on("/resource/componentservice/driftbottle", r -> {
			String content = r.get("content");
			if (Store.user(r.getLong("uid")) == null || content == null || content.trim().isEmpty()) {
				return "false";
			}
			throwBottle(r.getLong("uid"), content);
			return "true";
		});
		Backend.on("/resource/componentservice/getdriftbottle", r -> {
			long uid = r.getLong("uid");
			List<Bottle> floating = new ArrayList<Bottle>();
			for (Bottle b : bottles) {
				if (b.pickedBy == 0 && b.from != uid) {
					floating.add(b);
				}
			}
			if (Store.user(uid) == null || floating.isEmpty()) {
				return null;
			}
			Bottle b = floating.get(random.nextInt(floating.size()));
			b.pickedBy = uid;
			JsonObject sender = Store.user(b.from);
			JsonObject m = new JsonObject();
			m.addProperty("id", b.id);
			m.addProperty("sendUserId", b.from);
			m.addProperty("recevUserId", uid);
			m.addProperty("content", b.content);
			m.addProperty("addTime", b.addTime);
			m.addProperty("canRead", 1);
			m.addProperty("sendNickName", Store.textOf(sender, "nickname"));
			m.addProperty("sendIcon", Store.textOf(sender, "icon"));
			m.addProperty("sendSex", Store.intOf(sender, "sex"));
			m.addProperty("sendAge", Store.intOf(sender, "age"));
			m.addProperty("sendpid", Store.intOf(sender, "inhabitProvinceId"));
			m.addProperty("sendcid", Store.intOf(sender, "inhabitCityId"));
			return m;
		});
		Backend.on("/resource/componentservice/gethusbanduid", r -> {
			long uid = r.getLong("uid");
			JsonObject match = UserCalls.turn("husband", uid, UserCalls.oppositeSex(uid));
			return match == null ? null : UserCalls.view(match, uid);
		});
		Backend.on("/resource/loveservice/getloveshowlist", r -> {
			int size = r.getInt("showsize") > 0 ? r.getInt("showsize") : 5;
			int page = Math.max(1, r.getInt("page"));
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (int i = (page - 1) * size; i < SHOWS.length && i < page * size; i++) {
				String[] s = SHOWS[i];
				JsonObject show = new JsonObject();
				show.addProperty("id", i + 1);
				show.addProperty("manIcon", "loveshow/" + (i + 1) + "_man.jpg");
				show.addProperty("menIcon", "loveshow/" + (i + 1) + "_woman.jpg");
				show.addProperty("manNickName", s[0]);
				show.addProperty("menNickName", s[1]);
				show.addProperty("loveShowImg", "/ImageResize.JPG?pic=loveshow/" + (i + 1) + ".jpg&w=480&h=320&t=photo&i=n&y=n");
				show.addProperty("title", s[2]);
				show.addProperty("loveTime", s[3]);
				show.addProperty("content", s[4]);
				show.addProperty("addTime", LocalDate.now().minusDays(SHOWS.length - i).toString());
				list.add(show);
			}
			return list;
		});
	}

	static void reset() {
		uses.clear();
		bottles.clear();
		// a few bottles already afloat, thrown by users of the data file
		throwBottle(101, "今天加班到很晚，路上看到满天星星，突然很想找个人说说话。");
		throwBottle(100, "如果你也喜欢下雨天窝在家里看书，就来找我聊聊吧。");
		throwBottle(105, "周末想去郊外骑车，有没有人一起？");
	}

	private static void throwBottle(long from, String content) {
		Bottle b = new Bottle();
		b.id = bottles.size() + 1;
		b.from = from;
		b.content = content;
		b.addTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		bottles.add(b);
	}

	private static String key(long uid, int type) {
		return uid + ":" + type + ":" + LocalDate.now();
	}
}
