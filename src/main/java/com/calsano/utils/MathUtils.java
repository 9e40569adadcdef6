/*
 * Random ints, floats and booleans, all drawn from one shared Random.
 */
package com.calsano.utils;

import java.util.Random;

public class MathUtils {
	static final Random random = new Random();

	/**
	 * Both ends are included, so random(0, 16) can give 16.
	 */
	public static int random(int start, int end) {
		return start + random.nextInt(end - start + 1);
	}

	public static float random(float start, float end) {
		// The range is [start, end): nextFloat stays below 1, so end itself never comes out.
		return start + random.nextFloat() * (end - start);
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}
}
