package com.calsano.utils;

public class Vector3 {
	public float x;
	public float y;
	public float z;

	/**
	 * Scratch copy handed out by tmp(); shared by every caller of tmp() on this vector.
	 */
	private Vector3 tmp;

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3 set(Vector3 vec) {
		return set(vec.x, vec.y, vec.z);
	}

	public Vector3 tmp() {
		if(tmp == null) tmp = new Vector3();
		// Every call overwrites the same copy, so a second tmp() changes what the first returned.
		return tmp.set(this);
	}

	/**
	 * These operations change this vector in place and return it; use tmp() to keep the original.
	 */
	public Vector3 add(Vector3 vec) {
		return set(x + vec.x, y + vec.y, z + vec.z);
	}

	public Vector3 sub(Vector3 vec) {
		return set(x - vec.x, y - vec.y, z - vec.z);
	}

	public Vector3 scl(float scalar) {
		return set(x * scalar, y * scalar, z * scalar);
	}

	/**
	 * Scales to length 1; a zero vector stays zero.
	 */
	public Vector3 nor() {
		float len = (float)Math.sqrt(x * x + y * y + z * z);
		if(len == 0) return this;
		return scl(1f / len);
	}

	public Vector3 crs(Vector3 vec) {
		// For example, the x axis crossed with the y axis gives (0, 0, 1).
		return set(y * vec.z - z * vec.y, z * vec.x - x * vec.z, x * vec.y - y * vec.x);
	}
}
