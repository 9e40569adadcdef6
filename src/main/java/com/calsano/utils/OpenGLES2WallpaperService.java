package com.calsano.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public abstract class OpenGLES2WallpaperService extends GLWallpaperService{
    
	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new OpenGLES2Engine();
	}

	class OpenGLES2Engine extends GLEngine{
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			
			//For checking if the device supports OpenGL ES 2.0
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			ConfigurationInfo info = am.getDeviceConfigurationInfo();
			
			// 131072 is 0x20000, the packed form of version 2.0 with the major number in the high
			// 16 bits.
			boolean support = (info.reqGlEsVersion >= 131072);
				
			// Without ES 2.0 no renderer is set, so nothing is drawn.
			if(support){
				
				// Setting 2.0 by default
				setEGLContextClientVersion(2);
				
				// Set the renderer provided by the subclass
				setRenderer(getNewRenderer());
			}
		}
	}	
	
	/**
	 * Subclasses need to override this to return their own renderer instance
	 * 
	 * @return The renderer that will be used by this wallpaper
	 */
    public abstract GLSurfaceView.Renderer getNewRenderer();
}
