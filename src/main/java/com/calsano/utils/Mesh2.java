/*
 * Keeps a set of vertex attributes, each with its own FloatBuffer, and draws them with
 * glDrawArrays. setVertices, setColor and setTexCoords send an array to every attribute whose
 * usage code is 1, 2 or 4 respectively. fetchAttributes must run with the shader before render,
 * because render binds each attribute by the handle it stores. The getPlane helpers build
 * per-vertex arrays for a four-vertex quad.
 */
package com.calsano.utils;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class Mesh2 {
	VertexAttribute[] vertexAttributes;
	String[] attributes;
	FloatBuffer buffer;
	int numOfVerts;
	int numOfIndices;
	
	public Mesh2(int numVertices, int maxIndices, VertexAttribute... attrs) {
		vertexAttributes = attrs;
		numOfVerts = numVertices;
		numOfIndices = maxIndices;
		
		attributes = new String[attrs.length];
		for(int i=0;i<attrs.length;i++) {
			attributes[i] = attrs[i].alias;
		}
	}
	
	public float[] getPlaneVertices(float x, float y, float width, float height) {
		float[] vertices =
			{
				x, y, 
				x, height + y, 
				width + x, y, 
				width + x, height + y
			};
		return vertices;
	}
	
	/**
	 * Pairs with getPlaneVertices vertex by vertex; v is 1 at the plane's y edge and 0 at y +
	 * height, the reverse of the position axis.
	 */
	public float[] getPlaneTexCoords() {
		float[] texCoords = 
			{
				0, 1f, 
				0, 0,
				1f, 1f,
				1f, 0				
			};
		return texCoords;
	}
	
	/**
	 * rgba needs at least four entries; the same colour is copied into each of the four vertices.
	 */
	public float[] getPlaneColor(float[] rgba) {
		float[] colors = 
			{
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f,
				1f, 1f, 1f, 1f
			};
		for (int i=0;i<16;i+=4) {
			colors[i] = rgba[0];
			colors[i+1] = rgba[1];
			colors[i+2] = rgba[2];
			colors[i+3] = rgba[3];
		}
		return colors;
	}
	
	/**
	 * Each attribute is read as tightly packed, unnormalized floats, numberOfComponents per
	 * vertex; numOfVerts vertices are drawn, and attributes are disabled afterwards.
	 */
	public void render(ShaderProgram shader, int primitiveType) {		
		for(VertexAttribute attr : vertexAttributes) {
			shader.setVertexAttribute(attr.handle, attr.numberOfComponents, GLES20.GL_FLOAT, false, 0, attr.buffer);	
			shader.enableVertexAttribute(attr.handle);
		}
		//drawing call
		GLES20.glDrawArrays(primitiveType, 0, numOfVerts);		
		for(VertexAttribute attr : vertexAttributes) {
			shader.disableVertexAttribute(attr.handle);
		}
	}

	/**
	 * The first call wraps data in a new buffer; later calls refill the existing one.
	 */
	private void setData(int usage, float[] data) {
		for(int i=0;i<vertexAttributes.length;i++) {
			VertexAttribute attr = vertexAttributes[i];
			if(usage == attr.getUsage()) {
				if(attr.buffer == null) {
					attr.buffer = BufferUtils.getFloatBuffer(data);
				} else {
					BufferUtils.resetFloatBuffer(data, attr.buffer);
				}		
			}
		}
	}

	public void setColor(float[] colors) {
		setData(2, colors);
	}

	public void setVertices(float[] vertices) {
		setData(1, vertices);
	}

	public void setTexCoords(float[] texCoords) {
		setData(4, texCoords);
	}

	public void fetchAttributes(ShaderProgram shader) {
		for(VertexAttribute attr : vertexAttributes) {
			attr.handle = shader.fetchAttributeLocation(attr.alias);
		}		
	}

	public String[] getAttributes() {
		return attributes;
	}
}
