package com.calsano.utils;

import java.nio.FloatBuffer;

/**
 * One attribute of a Mesh2: what it holds (usage), its component count, its name in the shader,
 * and the handle and data that Mesh2 fills in.
 */
public class VertexAttribute {
	private final int usage;
	public final int numberOfComponents;
	public final String alias;
	/**
	 * These two are public and mutable, and stay 0 and null until set.
	 */
	public int handle;
	public FloatBuffer buffer;

	public VertexAttribute(int usage, int numberOfComponents, String alias) {
		this.usage = usage;
		this.numberOfComponents = numberOfComponents;
		this.alias = alias;
	}

	public int getUsage() {
		return usage;
	}
}
