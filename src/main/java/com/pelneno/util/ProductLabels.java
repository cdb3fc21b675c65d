package com.pelneno.util;

/**
 * The names shown for what a payment buys: use type 1 is gold coins, 2 the membership service.
 */
public class ProductLabels {

	public static String getCurrencyName(int useType) {
		if (useType == 1) {
			return "金币";
		} else if (useType == 2) {
			return "会员服务";
		}
		return "";
	}

	/**
	 * Coins follow the gold centre's packages (10元 80, 30元 300, 50元 600, 100元 1300).
	 */
	public static String getPackageDesc(int useType, int amount) {
		if (useType == 1) {
			switch (amount) {
			case 10:
				return "80金币";
			case 30:
				return "300金币";
			case 50:
				return "600金币";
			case 100:
				return "1300金币";
			}
		}
		return amount + "元" + getCurrencyName(useType);
	}
}
