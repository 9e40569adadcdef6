package com.calsano.utils;

/**
 * Base of the cameras: position, orientation and the matrices that update() fills for the shaders.
 */
public abstract class Camera {
	public final Vector3 position = new Vector3();
	/**
	 * By default the camera looks down -z with +y up.
	 */
	public final Vector3 direction = new Vector3(0, 0, -1);
	public final Vector3 up = new Vector3(0, 1, 0);

	public final Matrix4 projection = new Matrix4();
	public final Matrix4 view = new Matrix4();
	public final Matrix4 combined = new Matrix4();
	public final Matrix4 invProjectionView = new Matrix4();

	public float near = 1;
	public float far = 100;
	public float viewportWidth = 0;
	public float viewportHeight = 0;

	/**
	 * x, y, width and height of the GL viewport.
	 */
	protected final int[] mViewport = new int[4];

	public abstract void update();

	public abstract void update(boolean updateFrustum);

	public void translate(float x, float y, float z) {
		// This moves only position; view and combined change at the next update().
		position.set(position.x + x, position.y + y, position.z + z);
	}
}
