package com.pelneno.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Checks an 18-digit resident identity card number: its length, its birth date and its check
 * digit.
 */
public class IdCardUtil {
	private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * "" when the number is valid, else the message to show.
	 */
	public static String checkIdCard(String idCard) {
		String id = idCard == null ? "" : idCard.trim().toUpperCase();
		if (id.length() != 18) {
			return "身份证号码长度应该为18位";
		}
		if (!id.matches("[0-9]{17}[0-9X]")) {
			return "身份证号码前17位应为数字，最后一位应为数字或X";
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
			format.setLenient(false);
			Date birthday = format.parse(id.substring(6, 14));
			if (birthday.after(new Date()) || Integer.parseInt(id.substring(6, 10)) < 1900) {
				return "身份证号码中的出生日期无效";
			}
		} catch (Exception e) {
			return "身份证号码中的出生日期无效";
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		if (CHECK_CODES.charAt(sum % 11) != id.charAt(17)) {
			return "身份证号码校验位错误，不是有效的身份证号码";
		}
		return "";
	}
}
