/*
 * A plain pair of public floats with no methods.
 */
package com.calsano.utils;

public class Vector2 {
	public float x;
	public float y;
}
