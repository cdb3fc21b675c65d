package com.pelneno.util;

import java.util.Random;

public class RandomUtils {
	private static final Random random = new Random();

	/**
	 * A number from 0 to n - 1.
	 */
	public static int nextRandom(int n) {
		return random.nextInt(n);
	}
}
