/*
 * Computes an orthographic camera on top of Camera's fields: update builds a projection whose half
 * extents are half the viewport times zoom, a view looking from position along direction, their
 * product in combined, and optionally its inverse. Changing position, zoom or viewport size needs
 * a later update call.
 */
package com.calsano.utils;

import android.opengl.GLES20;
import android.opengl.Matrix;

public class OrthographicCamera extends Camera {
	public float zoom = 1f;
	private final Vector3 tmp = new Vector3();
	
	public OrthographicCamera() {
		near = 0f;
	}
	
	/**
	 * Reads the current GL viewport, so a GL context must be current on the calling thread.
	 */
	public OrthographicCamera(float mWidth, float mHeight) {
		viewportWidth = mWidth;
		viewportHeight = mHeight;
		GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, mViewport, 0);
		near = 0f;
		update();
	}

	/**
	 * Keeps viewportWidth and derives the height from the screen's aspect; width 10 on a 1080x1920
	 * screen gives about 17.78.
	 */
	public void fixViewPorts(float width, float height, boolean shouldSetInitialPosition) {
		viewportHeight = viewportWidth * height/width;
		if(shouldSetInitialPosition) position.set(viewportWidth/2f, viewportHeight/2f, 0);
		update();
	}
	
	@Override
	public void update() {
		update(true);
	}

	@Override
	public void update(boolean updateFrustum) {
		float halfCamWidth = (viewportWidth/2f)*zoom;
		float halfCamHeight = (viewportHeight/2f)*zoom;
		Matrix.orthoM(projection.getMatrix(), 0, -halfCamWidth, halfCamWidth, -halfCamHeight, halfCamHeight, near, far);
		Vector3 lookAt = tmp.set(position).add(direction);
		Matrix.setLookAtM(view.getMatrix(), 0, position.x, position.y, position.z, lookAt.x, lookAt.y, lookAt.z, up.x, up.y, up.z);
		// combined gets a copy of projection first so multiply writes into its own array, not into
		// projection; its operands are other arrays, as multiplyMM's result must not overlap them.
		combined.setMatrix(projection.getReferenceValues());
		combined.multiply(projection, view);
		if(updateFrustum) {			
			invProjectionView.setMatrix(combined.getReferenceValues());
			invProjectionView.setInverse();
		}
	}
	
	/**
	 * Prints the 16 values in array order, which is column by column.
	 */
	public void printMatrix(Matrix4 mat) {
		float[] m = mat.getMatrix();
		String log = "";
		for(float v : m) {
			log += v+" x ";
		}
		System.out.println(log);
	}
	
	/**
	 * Placing position at the zoom-scaled half extents puts the world origin at a view corner;
	 * 800x480 at zoom 1 gives position (400, 240, 0).
	 */
	public void setToOrtho(boolean yDown, float viewportWidth, float viewportHeight) {
		if (yDown) {
			up.set(0, -1, 0);
			direction.set(0, 0, 1);
		} else {
			up.set(0, 1, 0);
			direction.set(0, 0, -1);
		}
		position.set(zoom * viewportWidth / 2.0f, zoom * viewportHeight / 2.0f, 0);
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}
	
	public void translate(float x, float y) {
		translate(x, y, 0);
	}
	
	public void translate(Vector2 vec) {
		translate(vec.x, vec.y, 0);
	}
	
}
