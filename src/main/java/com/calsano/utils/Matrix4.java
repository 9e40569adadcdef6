/*
 * Wraps a 16-float array holding a 4x4 matrix in column-major order (M01, row 0 column 1, is index
 * 4) and forwards most operations to android.opengl.Matrix, which changes that array in place. The
 * array-taking constructor and both setMatrix overloads keep the given array itself, so matrices
 * can share storage, while getReferenceValues and setReferenceValues copy. setToLookAt uses static
 * scratch vectors and a scratch matrix shared by every instance, so overlapping calls would
 * overwrite each other's values.
 */
package com.calsano.utils;

import android.opengl.Matrix;

public class Matrix4 {
	public static final int M00 = 0;
	public static final int M01 = 4;
	public static final int M02 = 8;
	public static final int M03 = 12;
	public static final int M10 = 1;
	public static final int M11 = 5;
	public static final int M12 = 9;
	public static final int M13 = 13;
	public static final int M20 = 2;
	public static final int M21 = 6;
	public static final int M22 = 10;
	public static final int M23 = 14;
	public static final int M30 = 3;
	public static final int M31 = 7;
	public static final int M32 = 11;
	public static final int M33 = 15;

	static final Vector3 tmpVec = new Vector3();
	static final Matrix4 tmpMat = new Matrix4();
	static final Vector3 l_vez = new Vector3();
	static final Vector3 l_vex = new Vector3();
	static final Vector3 l_vey = new Vector3();

	private float[] m;

	public Matrix4() {
		m = new float[16];
	}

	public Matrix4(float[] m) {
		this.m = m;
	}

	public void setIdentity() {
		//set the 4x4 matrix to Identity matrix
		Matrix.setIdentityM(m, 0);
	}

	/**
	 * Computes this = this * other, so other's transform is applied to a vector first. The left
	 * operand is a copy, as multiplyMM's result must not overlap its operands.
	 */
	public void preMultiply(Matrix4 other) {
		Matrix.multiplyMM(m, 0, getReferenceValues(), 0, other.getMatrix(), 0);
	}

	/**
	 * The result must not share its array with mata or matb, because multiplyMM's result is
	 * undefined when it overlaps an operand; OrthographicCamera gives combined a copied array for
	 * this reason.
	 */
	public void multiply(Matrix4 mata, Matrix4 matb) {
		Matrix.multiplyMM(m, 0, mata.getMatrix(), 0, matb.getMatrix(), 0);
	}

	/**
	 * Computes this = other * this, so other's transform is applied after this one. The right
	 * operand is a copy, as multiplyMM's result must not overlap its operands.
	 */
	public void postMultiply(Matrix4 other) {
		Matrix.multiplyMM(m, 0, other.getMatrix(), 0, getReferenceValues(), 0);
	}

	public void rotate(float angle, Vector3 vec) {
		Matrix.rotateM(m, 0, angle, vec.x, vec.y, vec.z);
	}

	public void rotate(float angle, float x, float y, float z) {
		Matrix.rotateM(m, 0, angle, x, y, z);
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(m, 0, x, y, z);
	}

	/**
	 * Example: setToTranslate(2, 3, 4) gives the identity with 2, 3 and 4 at indices 12, 13 and
	 * 14, the fourth column.
	 */
	public void setToTranslate(float x, float y, float z) {
		setIdentity();
		m[M03] = x;
		m[M13] = y;
		m[M23] = z;
	}

	public void setToTranslate(Vector3 vec) {
		setToTranslate(vec.x, vec.y, vec.z);
	}

	public void translate(Vector3 vec) {
		Matrix.translateM(m, 0, vec.x, vec.y, vec.z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(m, 0, x, y, z);
	}

	public void scale(Vector3 vec) {
		Matrix.scaleM(m, 0, vec.x, vec.y, vec.z);
	}

	public void setToScale(float x, float y, float z) {
		setIdentity();
		m[M00] = x;
		m[M11] = y;
		m[M22] = z;
	}

	public float[] getMatrix() {
		return m;
	}

	public void setMatrix(Matrix4 other) {
		m = other.getMatrix();
	}

	public void setMatrix(float[] other) {
		m = other;
	}

	public void setReferenceValues(float[] values) {
		System.arraycopy(values, 0, m, 0, 16);
	}

	public float[] getReferenceValues() {
		float[] ret = new float[16];
		System.arraycopy(m, 0, ret, 0, 16);
		return ret;
	}

	/**
	 * Divides all four components by w in place and returns the same array, so (2, 4, 6, 2)
	 * becomes (1, 2, 3, 1); a w of 0 yields infinities or NaN.
	 */
	public static float[] fixW(float[] right) {
		float nomW = right[3];
		for (int i = 0; i < 4; i++) {
			right[i] /= nomW;
		}
		return right;
	}

	public void setInverse() {
		Matrix.invertM(m, 0, m, 0);
	}

	/**
	 * The result is the two-argument rotation times a translation by position scaled by -1, so a
	 * point is first moved relative to position and then rotated.
	 */
	public Matrix4 setToLookAt (Vector3 position, Vector3 target, Vector3 up) {
		tmpVec.set(target).sub(position);
		setToLookAt(tmpVec, up);
		tmpMat.setToTranslate(position.tmp().scl(-1));
		preMultiply(tmpMat);
		return this;
	}

	/**
	 * l_vex, l_vey and the negated l_vez become the first three rows; the last row and column stay
	 * from the identity, so there is no translation.
	 */
	public Matrix4 setToLookAt (Vector3 direction, Vector3 up) {
		l_vez.set(direction).nor();
		l_vex.set(direction).nor();
		l_vex.crs(up).nor();
		l_vey.set(l_vex).crs(l_vez).nor();
		setIdentity();

		m[M00] = l_vex.x;
		m[M01] = l_vex.y;
		m[M02] = l_vex.z;
		m[M10] = l_vey.x;
		m[M11] = l_vey.y;
		m[M12] = l_vey.z;
		m[M20] = -l_vez.x;
		m[M21] = -l_vez.y;
		m[M22] = -l_vez.z;

		return this;
	}

	/**
	 * fovy is in degrees; for example, fovy 90 and aspect 2 give fd = 1 and m[0] = 0.5, and near 1
	 * with far 3 give a1 = -2 and a2 = -3, mapping z = -1 to depth -1 and z = -3 to 1 once divided
	 * by w, which index 11 sets to -z.
	 */
	public Matrix4 setToProjection (float near, float far, float fovy, float aspectRatio) {
		float a1;
		float a2;
		setIdentity();
		float fd = (float)(1.0 / Math.tan((fovy * (Math.PI / 180)) / 2.0));
		a1 = (far + near) / (near - far);
		a2 = (2 * far * near) / (near - far);
		m[0] = fd / aspectRatio;
		m[1] = 0;
		m[2] = 0;
		m[3] = 0;
		m[4] = 0;
		m[5] = fd;
		m[6] = 0;
		m[7] = 0;
		m[8] = 0;
		m[9] = 0;
		m[10] = a1;
		m[11] = -1;
		m[12] = 0;
		m[13] = 0;
		m[14] = a2;
		m[15] = 0;
		return this;
	}
}
