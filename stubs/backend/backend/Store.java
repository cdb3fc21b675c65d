// Backend replacement (see Backend): the users and photos it keeps. Users to browse come from
// users.json beside this file; users that register get ids from 10000 up and a letters-and-digits
// password.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
	public static final Map<Long, JsonObject> users = new LinkedHashMap<Long, JsonObject>();
	/** Photos the app uploaded, by the path that the image URLs name. */
	public static final Map<String, byte[]> photos = new HashMap<String, byte[]>();
	static long nextId;
	private static final Random random = new Random();

	static void register() {
		UserCalls.register();
		MessageCalls.register();
		ComponentCalls.register();
		SysCalls.register();
		PayCalls.register();
	}

	static void reset() throws Exception {
		users.clear();
		photos.clear();
		nextId = 10000;
		JsonArray data = JsonParser.parseString(new String(
				Files.readAllBytes(Paths.get("stubs/backend/users.json")), StandardCharsets.UTF_8)).getAsJsonArray();
		for (JsonElement e : data) {
			JsonObject user = e.getAsJsonObject();
			users.put(user.get("id").getAsLong(), user);
		}
		UserCalls.reset();
		MessageCalls.reset();
		ComponentCalls.reset();
		SysCalls.reset();
		PayCalls.reset();
	}

	/** A new user with the given sex and age, its name its id and a letters-and-digits password. */
	public static JsonObject addUser(int sex, int age) {
		long id = nextId++;
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		user.addProperty("username", String.valueOf(id));
		user.addProperty("password", password());
		user.addProperty("nickname", "会员" + id);
		user.addProperty("sex", sex);
		user.addProperty("age", age);
		user.addProperty("inhabitProvinceId", 1);
		user.addProperty("inhabitCityId", 1);
		user.addProperty("desc", "");
		user.addProperty("icon", "");
		users.put(id, user);
		return user;
	}

	private static String password() {
		String letters = "abcdefghijkmnpqrstuvwxyz23456789";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			sb.append(letters.charAt(random.nextInt(letters.length())));
		}
		return sb.toString();
	}

	public static JsonObject user(long id) {
		return users.get(id);
	}

	public static int intOf(JsonObject user, String name) {
		JsonElement e = user.get(name);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	public static String textOf(JsonObject user, String name) {
		JsonElement e = user.get(name);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The other users, in id order. */
	public static List<JsonObject> others(long me) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject u : users.values()) {
			if (u.get("id").getAsLong() != me) {
				list.add(u);
			}
		}
		return list;
	}
}
