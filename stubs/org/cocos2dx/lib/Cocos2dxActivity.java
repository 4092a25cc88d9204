// Stand-in for the cocos2d-x engine's activity: no native library, no renderer; it only keeps the
// activity for getContext() and sets the view that onCreateView() makes as the content.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	private static Context sContext;
	private Cocos2dxGLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unlike cocos2d-x, this loads no native library and sets no renderer.
		super.onCreate(savedInstanceState);
		sContext = this;
		mGLSurfaceView = onCreateView();
		setContentView(mGLSurfaceView);
	}

	public static Context getContext() {
		return sContext;
	}

	public Cocos2dxGLSurfaceView getGLSurfaceView() {
		return mGLSurfaceView;
	}

	public abstract Cocos2dxGLSurfaceView onCreateView();
}
