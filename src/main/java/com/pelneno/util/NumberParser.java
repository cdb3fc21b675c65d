package com.pelneno.util;

/**
 * Reads whole numbers from text without throwing: text that is not a number gives the default.
 */
public class NumberParser {

	public static int parseInt(String text) {
		return parseInt(text, 0);
	}

	public static int parseInt(String text, int def) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return def;
		}
	}

	public static int parse(String text) {
		return parseInt(text, 0);
	}

	public static int toInt(String text) {
		return parseInt(text, 0);
	}
}
