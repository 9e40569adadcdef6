/*
 * A textured quad that fades from invisible to opaque and back, then reports itself dead. The
 * constructor builds a 4-vertex mesh at (x, y), sized to the texture. Each render() advances
 * transparency before drawing. The camera and shader are shared with other texts, but the texture
 * belongs to this Text and is freed in dispose().
 */
package com.belremex;

import android.opengl.GLES20;

import com.calsano.utils.MathUtils;
import com.calsano.utils.Mesh2;
import com.calsano.utils.OrthographicCamera;
import com.calsano.utils.ShaderProgram;
import com.calsano.utils.Texture;
import com.calsano.utils.VertexAttribute;

public class Text
{
	private Mesh2 mesh;
	private Texture texture;
	private OrthographicCamera cam;
	private ShaderProgram shader;
	private float transparency;
	private float factor;

	boolean alive;

	public Text(float x, float y, Texture texture, OrthographicCamera cam, ShaderProgram shader)
	{
		// 1 = position, 4 = texture coordinates
		VertexAttribute[] attributes = { new VertexAttribute(1, 2, "a_pos"),
				new VertexAttribute(4, 2, "a_tex") };

		this.shader = shader;

		// Four vertices and no indices, drawn as a triangle strip.
		mesh = new Mesh2(4, 0, attributes);

		mesh.fetchAttributes(shader);

		mesh.setVertices(mesh.getPlaneVertices(x, y, texture.getWidth(), texture.getHeight()));

		mesh.setTexCoords(mesh.getPlaneTexCoords());

		this.texture = texture;
		this.cam = cam;

		transparency = 0;

		// Per-frame step, so each half of the fade takes 100 to 200 frames (1/0.010 to 1/0.005).
		factor = MathUtils.random(.005f, .010f);

		alive = true;

	}

	public void render()
	{
		update();

		shader.begin();

		texture.bind();

		shader.setUniformMatrix("combined", cam.combined);
		shader.setUniformf("trans", transparency);

		mesh.render(shader, GLES20.GL_TRIANGLE_STRIP);

		shader.end();
	}

	private void update()
	{
		transparency += factor;

		// Transparency starts at 0 and only falls after turning above 1, so a Text dies only after
		// a full cycle.
		if (transparency < 0)
		{
			alive = false;
		}

		else if (transparency > 1)
		{
			// abs keeps the sign negative once it has turned.
			factor = -Math.abs(factor);
		}
	}

	public boolean isAlive()
	{
		return alive;
	}

	public void dispose()
	{
		// Frees only the texture, because the shader and camera are shared.
		texture.dispose();

	}
}
