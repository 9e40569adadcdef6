package com.calsano.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class BufferUtils {
	/**
	 * A direct buffer in native order, as GL reads it, holding data and positioned at 0.
	 */
	public static FloatBuffer getFloatBuffer(float[] data) {
		// Four bytes per float, so three xyz vertices take 36 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		resetFloatBuffer(data, buffer);
		return buffer;
	}

	/**
	 * Overwrites the buffer with data, which must fit its capacity.
	 */
	public static void resetFloatBuffer(float[] data, FloatBuffer buffer) {
		// clear() restores the limit to capacity, so earlier reads or puts don't shrink the room.
		buffer.clear();
		buffer.put(data);
		buffer.position(0);
	}
}
