/*
 * Builds a fresh Main with Robolectric before each test, then checks its start-up state, the
 * restart when a Main is created after a destroyed one, the exit confirmation, and the static
 * calls Lua makes. Answers to Lua are checked as the bridge's recorded calls, compared as strings
 * in order. The update tests serve an APK from a local HTTP server and idle the main looper until
 * the background download's install intent appears.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.qzkj.bwzx.cn.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/** Main's start, restart and exit jobs, and the device calls that Lua makes. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
	private ActivityController<Main> controller;
	private Main main;
	/**
	 * Set only by serve; tearDown stops it so each update test frees its port.
	 */
	private HttpServer server;

	@Before
	public void setUp() {
		// Set before the activity is built, so Main starts with the flag already true.
		SDKHelper.isSDKInited = true;
		controller = Robolectric.buildActivity(Main.class).setup();
		main = controller.get();
		// Cleared after setup so each test sees only the bridge calls made by its own actions, not
		// those made while Main started.
		Cocos2dxLuaJavaBridge.calls.clear();
	}

	@After
	public void tearDown() {
		if (server != null) {
			// A delay of 0 stops the server at once, without waiting for open exchanges to finish.
			server.stop(0);
		}
	}

	@Test
	public void startRegistersTheActivityAndKeepsTheScreenOn() {
		assertTrue(Main.s_instance == main);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(MyApplication.getInstance().activityList.contains(main));
		// AndroidBug5497Workaround gives the engine's view the visible display height.
		View child = ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
		// Fires the global-layout listener that AndroidBug5497Workaround registered, so
		// resizeChildOfContent runs once.
		child.getViewTreeObserver().dispatchOnGlobalLayout();
		Rect visible = new Rect();
		child.getWindowVisibleDisplayFrame(visible);
		// The listener set the height to bottom minus top of this same frame, which is what
		// Rect.height returns.
		assertEquals(visible.height(), child.getLayoutParams().height);
	}

	@Test
	public void aNewMainAfterADestroyedOneRestartsTheGame() {
		// The first Main is destroyed before the next is created; the test then expects Main
		// relaunched with FLAG_ACTIVITY_CLEAR_TOP, both activities finishing and the process
		// killed.
		controller.pause().stop().destroy();
		// Only create runs on the new activity, so the restart has to happen while it is being
		// created.
		Main next = Robolectric.buildActivity(Main.class).create().get();
		Intent launch = shadowOf(next).getNextStartedActivity();
		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(main.isFinishing());
		assertTrue(next.isFinishing());
		// ShadowProcess records the kill instead of ending the JVM, so the test can still assert
		// it.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void backKeyAsksBeforeExitingAndCancelGoesOn() {
		// True means the back key was consumed, so the activity is not closed by the default back
		// handling.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = assertExitConfirmation();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the queued main-looper work, so the dismiss from the click has taken effect before
		// isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void exitGameBringsUpTheConfirmation() {
		Main.exitGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertExitConfirmation();
	}

	private AlertDialog assertExitConfirmation() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Title and message are compared as exact strings, so changing either text fails both exit
		// tests.
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	@Test
	public void getTypeAnswersTheClientType() {
		SDKHelper.getType(7);
		assertEquals(Arrays.asList("callLuaFunctionWithString(7, qzBwzxQuick02_client)", "releaseLuaFunction(7)"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void getPackageInfoAnswersPackageAndVersionCode() {
		// The answer is the package name and version code joined by '|', here com.qzkj.bwzx.cn and
		// 1.
		Main.getPackageInfo(3);
		assertEquals(Arrays.asList("callLuaFunctionWithString(3, com.qzkj.bwzx.cn|1)", "releaseLuaFunction(3)"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void getUUIDIsBuiltFromTheDeviceStrings() {
		TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
		// The three device strings are fixed so the UUID built from them is fixed; changing any of
		// them changes the expected value.
		shadowOf(tm).setDeviceId("35824005");
		shadowOf(tm).setSimSerialNumber("89860");
		Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		Main.getUUID(4);
		assertEquals(Arrays.asList("callLuaFunctionWithString(4, 00000000-002c-dc00-07ee-8c5d032fe651)",
				"releaseLuaFunction(4)"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void getIPAddressAnswersTheFirstNonLoopbackIPv4Address() throws Exception {
		List<String> expected = new ArrayList<String>();
		// Walks the host's real interfaces in the order getNetworkInterfaces gives them and keeps
		// only the first non-loopback IPv4 address, so the expected answer fits whichever machine
		// runs the test.
		for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(intf.getInetAddresses())) {
				if (address instanceof Inet4Address && !address.isLoopbackAddress() && expected.isEmpty()) {
					expected.add("callLuaFunctionWithString(8, " + address.getHostAddress() + ")");
				}
			}
		}
		// On a host with no such address only the release call is expected.
		expected.add("releaseLuaFunction(8)");
		Main.getIPAddress(8);
		assertEquals(expected, Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void showNoticeLoadsTheUrlInTheDialog() {
		Main.showNotice("http://127.0.0.1/notice.html");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog);
		assertTrue(dialog.isShowing());
		WebView webView = (WebView) dialog.findViewById(R.id.webview);
		// ShadowWebView records the last URL given to loadUrl, which MyDialog calls in onStart
		// when the dialog is shown.
		assertEquals("http://127.0.0.1/notice.html", shadowOf(webView).getLastLoadedUrl());
	}

	private String serve(final int status, final byte[] body, final CountDownLatch answered) throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back to build the URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted down only after the response is closed, so a test waiting on the latch knows
			// the server has answered.
			answered.countDown();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
	}

	@Test
	public void updateApkDownloadsAndHandsTheFileToTheInstaller() throws Exception {
		byte[] apk = new byte[20000];
		Main.updateApk(serve(200, apk, new CountDownLatch(1)));
		Intent install = null;
		// Polls up to 100 times, 50 ms apart, about 5 seconds in all: the download runs on its own
		// thread, and the install intent is posted to the main looper, which only runs when idled
		// here.
		for (int i = 0; i < 100 && install == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(main.getApplication()).getNextStartedActivity();
		}
		assertNotNull(install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.length, new File(install.getData().getPath()).length());
		Main.getProgress(5);
		Main.getApkSize(6);
		// After a full 20000-byte download, progress is 100 and apkSize is the byte count.
		assertEquals(Arrays.asList("callLuaFunctionWithString(5, 100)", "releaseLuaFunction(5)",
				"callLuaFunctionWithString(6, 20000)", "releaseLuaFunction(6)"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void updateApkThatFailsInstallsNothing() throws Exception {
		CountDownLatch answered = new CountDownLatch(1);
		Main.updateApk(serve(500, new byte[10], answered));
		// The server answers 500, so getInputStream throws an IOException and download ends before
		// any install is posted.
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		// Nothing signals when the background thread gives up, so the test waits a little before
		// checking.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(main.getApplication()).getNextStartedActivity());
		Main.getProgress(5);
		// Progress stays at its initial 0 because the read loop that sets it is never reached.
		assertEquals("callLuaFunctionWithString(5, 0)", Cocos2dxLuaJavaBridge.calls.get(0));
	}
}
