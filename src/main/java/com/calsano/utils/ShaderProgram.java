/*
 * Wraps one GL ES 2.0 program. The constructor compiles both sources and links them, throwing
 * IllegalStateException with GL's log if either step fails. Callers call begin() to make the
 * program current, set attributes and uniforms, draw, then call end(). Every call needs a current
 * GL context on the calling thread.
 */
package com.calsano.utils;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A vertex and a fragment shader linked into one program; attributes and uniforms are found by name.
 */
public class ShaderProgram {
	/**
	 * Kept so dispose can delete the shaders as well as the program.
	 */
	private final int vertexShader;
	private final int fragmentShader;
	private final int program;

	public ShaderProgram(String vertexSource, String fragmentSource) {
		vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertexSource);
		fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, fragmentShader);
		GLES20.glLinkProgram(program);
		int[] status = new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
		// A zero status means linking failed, and the info log holds GL's reason.
		if(status[0] == 0) {
			throw new IllegalStateException("Shader program failed to link: " + GLES20.glGetProgramInfoLog(program));
		}
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		int[] status = new int[1];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
		if(status[0] == 0) {
			throw new IllegalStateException("Shader failed to compile: " + GLES20.glGetShaderInfoLog(shader));
		}
		return shader;
	}

	public void begin() {
		GLES20.glUseProgram(program);
	}

	public void end() {
		GLES20.glUseProgram(0);
	}

	/**
	 * Returns -1 when the name is not an active attribute of the linked program.
	 */
	public int fetchAttributeLocation(String name) {
		return GLES20.glGetAttribLocation(program, name);
	}

	/**
	 * The buffer is client memory that GL reads at draw time, so it must stay alive and positioned
	 * until the draw.
	 */
	public void setVertexAttribute(int handle, int size, int type, boolean normalize, int stride, FloatBuffer buffer) {
		GLES20.glVertexAttribPointer(handle, size, type, normalize, stride, buffer);
	}

	public void enableVertexAttribute(int handle) {
		GLES20.glEnableVertexAttribArray(handle);
	}

	public void disableVertexAttribute(int handle) {
		GLES20.glDisableVertexAttribArray(handle);
	}

	/**
	 * The location is looked up on every call and applies to the current program, so begin() must
	 * come first. A name not in the program gives -1, which GL ignores. ES 2.0 requires transpose
	 * false, reading the 16 floats column by column.
	 */
	public void setUniformMatrix(String name, Matrix4 matrix) {
		GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, name), 1, false, matrix.getMatrix(), 0);
	}

	public void setUniformf(String name, float value) {
		GLES20.glUniform1f(GLES20.glGetUniformLocation(program, name), value);
	}

	/**
	 * Source alpha over what is drawn, so the "trans" uniform fades the texts.
	 */
	public void enableBlending() {
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void disableBlending() {
		GLES20.glDisable(GLES20.GL_BLEND);
	}

	/**
	 * Unbinding first matters: GL defers deleting a program that is still current until it stops
	 * being in use.
	 */
	public void dispose() {
		GLES20.glUseProgram(0);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteProgram(program);
	}
}
