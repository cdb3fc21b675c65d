// Backend replacement (see Backend): the system, monitor, verification and matchmaker-setting
// calls, the app list and version info, and the APK files they name, with their state.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SysCalls {
	/** The version code getapplicationinfo reports; a test sets it above the app's to be offered an update. */
	public static int newVersionCode;

	public static final Map<String, Integer> activations = new HashMap<String, Integer>();
	static final List<String[]> reports = new ArrayList<String[]>();
	static final List<long[]> pairs = new ArrayList<long[]>();
	public static final List<String[]> pushes = new ArrayList<String[]>();
	static final Map<Long, Integer> intercepts = new HashMap<Long, Integer>();
	/** Per user: the number a code was sent to, and the code. */
	static final Map<Long, String[]> mobileCodes = new HashMap<Long, String[]>();
	static final Map<Long, String> verifiedMobiles = new HashMap<Long, String>();
	/** Per user: {idcard, name, state}; state 2 waits for review, 1 is verified. */
	static final Map<Long, String[]> idcards = new HashMap<Long, String[]>();
	static final Map<Long, Integer> hongniangOpen = new HashMap<Long, Integer>();
	static final Map<Long, Integer> assistantOn = new HashMap<Long, Integer>();
	static final Map<Long, Integer> replyModes = new HashMap<Long, Integer>();
	private static final Map<String, String> apks = new LinkedHashMap<String, String>();
	private static final Random random = new Random();

	static {
		apks.put("/download/danshenyuehui.apk", "单身约会");
		apks.put("/download/xingzuo.apk", "星座缘分");
		apks.put("/download/lianairiji.apk", "恋爱日记");
		apks.put("/download/yuehuiditu.apk", "约会地图");
	}

	static void register() {
		Backend.on("/resource/sysservice/activationcount", r -> {
			activations.merge(String.valueOf(r.get("from")), 1, Integer::sum);
			return null;
		});
		Backend.on("/resource/sysservice/report", r -> {
			reports.add(new String[] { r.get("mid"), r.get("otherid"), r.get("content") });
			return null;
		});
		Backend.on("/resource/sysservice/reportpair", r -> {
			pairs.add(new long[] { r.getLong("mid"), r.getLong("otherid") });
			return null;
		});
		Backend.on("/resource/monitorservice/jpush", r -> {
			pushes.add(new String[] { r.get("mid"), r.get("version") });
			return null;
		});
		Backend.on("/resource/monitorservice/intercept", r -> {
			intercepts.merge(r.getLong("mid"), 1, Integer::sum);
			return null;
		});
		Backend.on("/resource/sysservice/getapps", r -> {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			long id = 0;
			for (Map.Entry<String, String> apk : apks.entrySet()) {
				if (id++ == 0) {
					continue; // the app itself is not recommended to itself
				}
				Map<String, Object> app = new LinkedHashMap<String, Object>();
				app.put("id", id);
				app.put("appName", apk.getValue());
				app.put("appDesc", apk.getValue() + "，交友好帮手");
				app.put("appUrl", "http://www.appsite.example" + apk.getKey());
				app.put("appIcon", "http://www.appsite.example/ImageResize.JPG?pic=app" + id + ".jpg");
				app.put("addTime", "2014-01-0" + id);
				list.add(app);
			}
			return list;
		});
		Backend.on("/safety/safety.jsp", r -> "<html><head><meta charset=\"UTF-8\"><title>安全中心</title></head><body>"
				+ "<h3>交友安全提示</h3><p>不要向陌生人透露银行卡号、密码和验证码。</p>"
				+ "<p>初次见面请选在公共场所，并告诉亲友。</p><p>遇到索要钱财的人请及时举报。</p></body></html>");
		Backend.on("/resource/sysservice/getapplicationinfo", r -> {
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("newVersionName", "1." + (newVersionCode - 1));
			info.put("newVersionCode", newVersionCode);
			info.put("versionCode", 1);
			info.put("versionName", "1.0");
			info.put("uploadUrl", "http://www.matchmaking.example/download/danshenyuehui.apk");
			info.put("appName", "单身约会");
			info.put("appIconUrl", "http://www.appsite.example/ImageResize.JPG?pic=app1.jpg");
			return info;
		});
		for (Map.Entry<String, String> apk : apks.entrySet()) {
			byte[] head = { 'P', 'K', 3, 4 };
			byte[] name = apk.getValue().getBytes(StandardCharsets.UTF_8);
			// Each download is one fixed 16 KiB array holding only the ZIP signature bytes and the
			// app name in UTF-8, with zeros after them, so unlike a real APK it is no complete
			// archive and cannot be installed or opened as one.
			byte[] file = new byte[16 * 1024];
			System.arraycopy(head, 0, file, 0, head.length);
			System.arraycopy(name, 0, file, head.length, name.length);
			Backend.on(apk.getKey(), r -> file);
		}

		Backend.on("/resource/verifyservice/sendmobilecode", r -> {
			String mobile = r.get("mobile");
			if (r.getLong("mid") <= 0 || mobile == null || !mobile.matches("1\\d{10}")) {
				return "0";
			}
			// The six-digit code is only kept in mobileCodes for verifymobilecode and mobileCode
			// to read back; no text message goes to the number, so a test gets the code through
			// mobileCode.
			String code = String.valueOf(100000 + random.nextInt(900000));
			mobileCodes.put(r.getLong("mid"), new String[] { mobile, code });
			return "1";
		});
		Backend.on("/resource/verifyservice/verifymobilecode", r -> {
			String[] sent = mobileCodes.get(r.getLong("mid"));
			if (sent == null || !sent[0].equals(r.get("mobile")) || !sent[1].equals(r.get("code"))) {
				return "0";
			}
			mobileCodes.remove(r.getLong("mid"));
			verifiedMobiles.put(r.getLong("mid"), sent[0]);
			return "1";
		});
		Backend.on("/resource/verifyservice/getmobilestate", r -> verifiedMobiles.containsKey(r.getLong("mid")) ? "1" : "0");
		Backend.on("/resource/verifyservice/submitidcard", r -> {
			String idcard = r.get("idcard");
			String name = r.get("name");
			if (r.getLong("mid") <= 0 || idcard == null || idcard.trim().isEmpty() || name == null || name.trim().isEmpty()) {
				return "0";
			}
			idcards.put(r.getLong("mid"), new String[] { idcard.trim(), name.trim(), "2" });
			return "1";
		});
		Backend.on("/resource/verifyservice/getidcardstate", r -> {
			String[] card = idcards.get(r.getLong("mid"));
			return card == null ? "0" : card[2];
		});

		Backend.on("/resource/hongniangservice/checkstatus", r -> String.valueOf(hongniangOpen.getOrDefault(r.getLong("mid"), 0)));
		Backend.on("/resource/hongniangservice/open", r -> {
			if (Store.user(r.getLong("mid")) == null) {
				return "0";
			}
			hongniangOpen.put(r.getLong("mid"), 1);
			return "1";
		});
		Backend.on("/resource/hongniangservice/getstate", r -> String.valueOf(assistantOn.getOrDefault(r.getLong("mid"), 0)));
		Backend.on("/resource/hongniangservice/updatesettingcount", r -> {
			assistantOn.put(r.getLong("mid"), r.getInt("count") == 1 ? 1 : 0);
			return "1";
		});
		Backend.on("/resource/hongniangservice/getreplymode", r -> String.valueOf(replyModes.getOrDefault(r.getLong("mid"), 0)));
		Backend.on("/resource/hongniangservice/updatesettingstatus", r -> {
			replyModes.put(r.getLong("mid"), r.getInt("status") == 0 ? 0 : 1);
			return "1";
		});
	}

	/** The code last sent to this user's number, as the user would read it from the text message; null if none. */
	public static String mobileCode(long mid, String mobile) {
		String[] sent = mobileCodes.get(mid);
		return sent != null && sent[0].equals(mobile) ? sent[1] : null;
	}

	/** The reports stored: {mid, otherid, content}. */
	public static List<String[]> reports() {
		return reports;
	}

	/** How often this user met the pay wall (monitorservice/intercept). */
	public static int intercepts(long mid) {
		return intercepts.getOrDefault(mid, 0);
	}

	static void reset() {
		newVersionCode = 1;
		activations.clear();
		reports.clear();
		pairs.clear();
		pushes.clear();
		intercepts.clear();
		mobileCodes.clear();
		verifiedMobiles.clear();
		idcards.clear();
		hongniangOpen.clear();
		assistantOn.clear();
		replyModes.clear();
	}
}
