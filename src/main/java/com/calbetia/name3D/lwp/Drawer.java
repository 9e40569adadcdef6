/*
 * Bridges GLSurfaceView renderer callbacks to an App built from the wallpaper service: surface
 * creation calls create, each frame calls render, a size change resets the viewport to the whole
 * surface, and dispose releases the App.
 */
package com.calbetia.name3D.lwp;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.belremex.App;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class Drawer
  implements GLSurfaceView.Renderer
{
  App app;
  Wallpaper wallpaper;

  public Drawer(Wallpaper wallpaper)
  {
    this.app= new App(wallpaper);
  }

  public void dispose()
  {
    this.app.dispose();
  }

  public void onDrawFrame(GL10 gl)
  {
    this.app.render();
  }

  public void onSurfaceChanged(GL10 gl, int width, int height)
  {
    GLES20.glViewport(0, 0, width, height);
  }

  public void onSurfaceCreated(GL10 gl, EGLConfig config)
  {
    this.app.create();
  }
}
