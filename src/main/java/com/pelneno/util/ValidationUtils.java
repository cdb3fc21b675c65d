package com.pelneno.util;

public class ValidationUtils {

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isPhoneNumber(String text) {
		return text != null && text.matches("1[0-9]{10}");
	}

	public static boolean isAlphanumeric(String text) {
		return text != null && text.matches("[A-Za-z0-9]+");
	}
}
