package com.telderia.tank;

import android.app.Activity;

/**
 * The splash screen that is handed to SDKHelper.setSplashScreenActivity.
 */
public class SplashScreenActivity extends Activity {
}
