package com.telderia.tank;

import android.util.Log;

/**
 * Records the game's charge requests in the Android log.
 */
public class TKGame {
	public static void onChargeRequest(String json) {
		// Tests read this info line under the tag TKGame and parse the JSON that follows the first
		// brace.
		Log.i("TKGame", "onChargeRequest " + json);
	}
}
