/*
 * Lets a wallpaper engine draw with a GLSurfaceView. Each GLEngine builds the view in onCreate,
 * and the view's getHolder returns the engine's surface holder, so GL renders onto the wallpaper
 * surface. Subclasses call setEGLContextClientVersion, then setRenderer. After that, visibility
 * changes pause and resume rendering, and onDestroy detaches the view.
 */
package com.calsano.utils;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with a GLSurfaceView on the engine's own surface.
 */
public abstract class GLWallpaperService extends WallpaperService {

	public class GLEngine extends Engine {

		/**
		 * A GLSurfaceView that renders into the engine's surface instead of a window's.
		 */
		class WallpaperGLSurfaceView extends GLSurfaceView {
			WallpaperGLSurfaceView(Context context) {
				super(context);
			}

			@Override
			public SurfaceHolder getHolder() {
				// GLSurfaceView takes its surface from getHolder(), so handing back the engine's
				// holder redirects its rendering to the wallpaper.
				return getSurfaceHolder();
			}

			void onDestroy() {
				// GLSurfaceView stops its render thread when it is detached from a window. This
				// view is never attached to one, so the engine calls this directly.
				super.onDetachedFromWindow();
			}
		}

		private WallpaperGLSurfaceView glSurfaceView;
		/**
		 * Guards pause and resume, which need the render thread that only setRenderer starts.
		 */
		private boolean rendererHasBeenSet;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			glSurfaceView = new WallpaperGLSurfaceView(GLWallpaperService.this);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if(rendererHasBeenSet) {
				if(visible) glSurfaceView.onResume();
				else glSurfaceView.onPause();
			}
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			glSurfaceView.onDestroy();
		}

		/**
		 * GLSurfaceView starts its render thread here and rejects a second call.
		 */
		protected void setRenderer(GLSurfaceView.Renderer renderer) {
			glSurfaceView.setRenderer(renderer);
			rendererHasBeenSet = true;
		}

		/**
		 * Must run before setRenderer, because GLSurfaceView refuses it afterwards.
		 */
		protected void setEGLContextClientVersion(int version) {
			glSurfaceView.setEGLContextClientVersion(version);
		}
	}
}
