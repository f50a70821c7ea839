package com.telderia.tank;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the game activity with Robolectric as the Android host, then ends it. It asserts
 * nothing: run it alone with mvn -q test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		// Runs the lifecycle up to resume and back down again, so an exception in any step fails
		// the run.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class).create().start().resume();
		System.out.println("The game activity runs: " + controller.get());
		controller.pause().stop().destroy();
	}
}
