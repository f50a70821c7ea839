package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos2d-x engine's activity. The content is a FrameLayout holding one plain
 * solid-colour view where the engine's GL view would draw, and the GL thread is the UI thread.
 */
public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		View glView = new View(this);
		glView.setBackgroundColor(Color.rgb(0, 96, 160));
		frame.addView(glView);
		setContentView(frame);
	}

	public void runOnGLThread(Runnable runnable) {
		runOnUiThread(runnable);
	}
}
