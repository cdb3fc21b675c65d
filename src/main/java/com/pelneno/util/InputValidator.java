/*
 * Small text checks; the two letter-or-digit checks both delegate to
 * ValidationUtils.isAlphanumeric.
 */
package com.pelneno.util;

public class InputValidator {

	public static boolean isEmpty(String text) {
		// Text made only of spaces is not empty here.
		return text == null || text.length() == 0;
	}

	public static boolean isAlphanumeric(String text) {
		return ValidationUtils.isAlphanumeric(text);
	}

	public static boolean isLettersOrDigits(String text) {
		return ValidationUtils.isAlphanumeric(text);
	}
}
