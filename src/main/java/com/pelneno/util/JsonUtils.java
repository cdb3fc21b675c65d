package com.pelneno.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Reads and writes the server's JSON with gson. Null, empty or unreadable text gives null.
 */
public class JsonUtils {
	private static final Gson gson = new Gson();

	public static <T> T fromJson2(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	public static <T> T fromJson2(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object fromJsonList(String json, Type type) {
		return fromJson2(json, type);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
