/*
 * Drives the static SDKHelper calls that Lua makes, with a Main set up first so its notifiers are
 * registered with the SDK. User, Payment and QuickSDK each hold one shared instance that outlives
 * a test, so setUp signs out, sets the account 1001/tk1/tom, and clears the kept role and order.
 * Results are read from the SDK objects' public fields, the TKGame log and the recorded Lua bridge
 * calls.
 */
package com.telderia.tank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The channel SDK calls that Lua makes through SDKHelper, with the SDK as Main sets it up. */
@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {
	/**
	 * Written in the lenient form org.json accepts, with unquoted keys and single quotes; the role
	 * tests expect each value back as a string, such as roleCreateTime 1700000000.
	 */
	private static final String ROLE = "{roleId:1001,roleName:'tom',roleLevel:12,zoneId:3,zoneName:'S3',"
			+ "vip:2,coin:50,roleCTime:1700000000}";

	@Before
	public void setUp() {
		SDKHelper.isSDKInited = true;
		Robolectric.buildActivity(Main.class).setup();
		// Logging out while Main's notifiers are registered drops any sign-in left by an earlier
		// test; the logout callback it causes is cleared with the calls list below.
		User.getInstance().logout(Main.s_instance);
		User.getInstance().setAccount(account("1001", "tk1", "tom"));
		// Reset by hand, so a null after a test means that test reported nothing.
		User.getInstance().gameRoleInfo = null;
		Payment.getInstance().order = null;
		Cocos2dxLuaJavaBridge.calls.clear();
	}

	private static UserInfo account(String uid, String token, String userName) {
		UserInfo userInfo = new UserInfo();
		userInfo.setUID(uid);
		userInfo.setToken(token);
		userInfo.setUserName(userName);
		return userInfo;
	}

	@Test
	public void loginSignsInOnceAndTellsLua() {
		// Two logins in a row: the stored handler id becomes 10, the later one, while Lua gets a
		// single doSdkLoginCallback with uid, token and name joined by '&'.
		SDKHelper.login(9);
		SDKHelper.login(10);
		assertEquals(Integer.valueOf(10), SDKHelper.luaFunctionId_login);
		assertEquals(Collections.singletonList("callLuaGlobalFunctionWithString(doSdkLoginCallback, 1001&tk1&tom)"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void aLoginReportedOnTheSdksThreadReachesLuaOnTheGLThread() throws Exception {
		// Reports the login from a thread other than the main one.
		Thread sdkThread = new Thread(() -> User.getInstance().login(Main.s_instance));
		sdkThread.start();
		sdkThread.join();
		// Nothing has reached Lua until the main looper runs, so the callback was posted to the GL
		// thread, which Cocos2dxActivity runs on the UI thread, rather than called at once.
		assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("callLuaGlobalFunctionWithString(doSdkLoginCallback, 1001&tk1&tom)"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void switchAccountLogsOutAndTellsLua() {
		SDKHelper.login(9);
		Cocos2dxLuaJavaBridge.calls.clear();
		SDKHelper.switchAccount();
		assertFalse(User.getInstance().isLogin(Main.s_instance));
		// returnLogout is called with an empty string.
		assertEquals(Collections.singletonList("callLuaGlobalFunctionWithString(returnLogout, )"),
				Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void theSdksAccountSwitchAnswersTheLoginHandler() {
		SDKHelper.login(9);
		Cocos2dxLuaJavaBridge.calls.clear();
		// Fires the switch-account callback directly; Lua hears a logout, then login handler 9
		// gets the new account with '_' and the uid added to the name, here jerry_2002, and is
		// released.
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account("2002", "tk2", "jerry"));
		assertEquals(Arrays.asList("callLuaGlobalFunctionWithString(returnLogout, )",
				"callLuaFunctionWithString(9, 2002&tk2&jerry_2002)", "releaseLuaFunction(9)"),
				Cocos2dxLuaJavaBridge.calls);
	}

	private static JSONObject payment() throws Exception {
		return new JSONObject("{uid:'1001',serverid:'3',serverName:'S3',rechargeId:'r1',notifyUrl:'',amount:'6',"
				+ "coin:'60',iapId:'gem60',currencyType:'CNY',paymentType:'quick',productName:'60 gems',"
				+ "goodsCount:'1',productId:'p60',vip:'2',ulevel:'12',nickName:'tom'}");
	}

	@Test
	public void payPlacesTheOrderAndReportsTheChargeRequest() throws Exception {
		ShadowLog.clear();
		// The cpOrderID has the form serverid_uid_digits, here 3_1001_ followed by a number.
		SDKHelper.pay(payment().toString(), 4);
		OrderInfo order = Payment.getInstance().order;
		assertTrue(order.getCpOrderID().matches("3_1001_\\d+"));
		assertEquals("60 gems", order.getGoodsName());
		assertEquals(1, order.getCount());
		assertEquals(6, order.getAmount());
		assertEquals("p60", order.getGoodsID());
		// The extras carry the same cpOrderID.
		assertEquals(order.getCpOrderID(), order.getExtrasParams());
		ShadowLog.LogItem charge = ShadowLog.getLogsForTag("TKGame").get(0);
		assertEquals(Log.INFO, charge.type);
		// The message is "onChargeRequest " followed by JSON, so the JSON is cut from its first
		// brace.
		JSONObject request = new JSONObject(charge.msg.substring(charge.msg.indexOf('{')));
		assertEquals(order.getCpOrderID(), request.getString("orderId"));
		assertEquals("gem60", request.getString("iapId"));
		// amount '6' becomes currencyAmount and coin '60' becomes virtualCurrencyAmount.
		assertEquals("6", request.getString("currencyAmount"));
		assertEquals("CNY", request.getString("currencyType"));
		assertEquals("60", request.getString("virtualCurrencyAmount"));
		assertEquals("quick", request.getString("paymentType"));
	}

	@Test
	public void payWithAKeyMissingIsDropped() throws Exception {
		ShadowLog.clear();
		JSONObject json = payment();
		// Removing one key, nickName, is enough for pay to place no order and log no charge
		// request.
		json.remove("nickName");
		SDKHelper.pay(json.toString(), 4);
		assertNull(Payment.getInstance().order);
		assertTrue(ShadowLog.getLogsForTag("TKGame").isEmpty());
	}

	@Test
	public void creatRoleAndSetUserInfoReportTheRole() {
		// creatRole reports with isCreateRole true, setUserInfo later with false; both keep the
		// same role fields.
		SDKHelper.creatRole(ROLE);
		GameRoleInfo role = User.getInstance().gameRoleInfo;
		assertTrue(User.getInstance().isCreateRole);
		// zoneId 3 becomes serverID, roleId 1001 the role ID, roleLevel 12 the user level and vip
		// 2 the VIP level, all as strings.
		assertEquals("3", role.getServerID());
		assertEquals("S3", role.getServerName());
		assertEquals("tom", role.getGameRoleName());
		assertEquals("1001", role.getGameRoleID());
		assertEquals("12", role.getGameUserLevel());
		assertEquals("2", role.getVipLevel());
		assertEquals("1700000000", role.getRoleCreateTime());
		SDKHelper.setUserInfo(ROLE);
		assertFalse(User.getInstance().isCreateRole);
		assertEquals("tom", User.getInstance().gameRoleInfo.getGameRoleName());
	}

	@Test
	public void creatRoleWithJsonThatDoesNotParseSkipsTheReport() {
		// Truncated JSON: the test expects no role report at all, not a partial one.
		SDKHelper.creatRole("{roleId:");
		assertNull(User.getInstance().gameRoleInfo);
	}

	@Test
	public void userLevelUpSendsNothing() {
		// Neither a role report nor a Lua answer: userLevelUp leaves both untouched.
		SDKHelper.userLevelUp(ROLE);
		assertNull(User.getInstance().gameRoleInfo);
		assertTrue(Cocos2dxLuaJavaBridge.calls.isEmpty());
	}

	@Test
	public void callbacksOnGLCallTheHandler() {
		// The list is compared exactly, so callbackOnGL_login must retain handler 6 after calling
		// it and before releasing it, while callbackOnGL only calls and releases.
		SDKHelper.callbackOnGL(5, "ok");
		SDKHelper.callbackOnGL_login(6, "ok");
		assertEquals(Arrays.asList("callLuaFunctionWithString(5, ok)", "releaseLuaFunction(5)",
				"callLuaFunctionWithString(6, ok)", "retainLuaFunction(6)", "releaseLuaFunction(6)"),
				Cocos2dxLuaJavaBridge.calls);
	}
}
