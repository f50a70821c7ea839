/*
 * Joins Lua to QuickSDK through static methods sharing one activity `context`, which `setContext`
 * must supply before `initSDK` or any other call. `initSDK` registers notifiers whose results
 * reach Lua on the GL thread, either through the global functions "doSdkLoginCallback" and
 * "returnLogout" or through the function ID saved by `login`. Lua-facing methods such as `login`,
 * `pay` and the role reports post their work to the UI thread, parse a JSON string and pass SDK
 * entities on. `orderId` and `userObj` hold the most recent payment order and parsed role JSON.
 */
package com.telderia.tank;

import android.app.Activity;
import android.content.Intent;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Date;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHelper {
	public static final int appid = 0;
	public static final String appkey = "YOUR_APP_KEY";
	/**
	 * Returned to Lua unchanged by `getType`.
	 */
	static  final String type = "qzBwzxQuick02_client";
	/**
	 * Every UI-thread and GL-thread hop in this class goes through this activity.
	 */
	static Cocos2dxActivity context;
	private static JSONObject userObj;
	/**
	 * Saved by `login` and later consumed by the switch-account notifier through `callbackOnGL`,
	 * which releases it.
	 */
	public static Integer luaFunctionId_login;
	public static Integer luaFunctionId_pay;
	private static String orderId = null;
	public static boolean isSDKInited = true;// Main.onDestroy中设置为false

	public static void setContext(Cocos2dxActivity ctx) {
		context = ctx;
	}

	private static String bd_uid;
	public static void getType(int handler){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler,type);
		Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
	}
	
	public static void initSDK() {
		// Registers the notifiers right after `init`; each callback reaches `context`, so
		// `setContext` must come first.
		Sdk.getInstance().init(context, "YOUR_PRODUCT_CODE", "YOUR_PRODUCT_KEY");

        QuickSDK.getInstance().setInitNotifier(new InitNotifier(){

        @Override
        public void onSuccess() {

        }

        @Override
        public void onFailed(String msg, String extMsg) {

        }
    });
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            String uid = userInfo.getUID();
            String token = userInfo.getToken();
            String userName = userInfo.getUserName();
            // Login result for Lua, formatted "uid&token&userName", for example "42&abc&tom".
            final String sid = uid+"&"+token+"&"+userName;
            // Lua may only be called on the GL thread, so the callback is posted there instead of
            // running on the SDK's thread.
            context.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("doSdkLoginCallback", sid);
                }
            });
        }
        @Override
        public void onFailed(String msg, String extMsg) {
        }

        @Override
        public void onCancel() {
        }
    });
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier(){

        @Override
        public void onSuccess() {
            context.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", "");
                }
            });
        }

        @Override
        public void onFailed(String msg, String extMsg) {

        }
    });
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier(){

        @Override
        public void onSuccess(UserInfo userInfo) {
            // On a switch, Lua first gets "returnLogout", then the function saved by `login`
            // receives sid plus "_" plus uid, for example "42&abc&tom_42".
            context.runOnGLThread(new Runnable() {
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("returnLogout", "");
                }
            });
            String uid = userInfo.getUID();
            String token = userInfo.getToken();
            String userName = userInfo.getUserName();
            final String sid = (uid+"&"+token+"&"+userName);
            callbackOnGL(luaFunctionId_login,sid+"_"+uid);
        }
        @Override
        public void onCancel() {
        }
        @Override
        public void onFailed(String msg, String extMsg) {
        }
    });
        QuickSDK.getInstance().setPayNotifier(new PayNotifier(){

        @Override
        public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

        }

        @Override
        public void onCancel(String cpOrderID) {

        }

        @Override
        public void onFailed(String cpOrderID, String message, String trace) {

        }
    });
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier(){

        @Override
        public void onSuccess() {
            // When the SDK's exit succeeds, the activity is finished and the process is ended.
            Sdk.getInstance().exit(SDKHelper.context);
            SDKHelper.context.finish();
            System.exit(0);
        }

        @Override
        public void onFailed(String msg, String extMsg) {

        }
    });
	}
	/**
	 * 游戏重启
	 * @param activity
	 */
	public static void restartGame(Activity activity) {
		// Rebuilds the app's own launch intent, and CLEAR_TOP drops any activities above it.
		Intent intent = activity.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
		//清除栈中位于目标Activity之上的Activity
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// After the new start is queued, every registered activity is closed and the process is
		// killed, so the relaunch begins in a fresh process.
		MyApplication.getInstance().AppExit();
		Cocos2dxHelper.terminateProcess(); //杀死该应用进程
	}
	/**
	 * 登陆接口
	 * 
	 * @param luaFunctionId
	 */
	public static void login(final int luaFunctionId) {
		// The ID is stored before the login check, so when a user is already logged in the ID
		// stays saved and no login call is made.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				luaFunctionId_login = luaFunctionId;
				if (!User.getInstance().isLogin(context)) {
					User.getInstance().login(context);
				}				
			}
		});

	}

	/**
	 * 切换账号
	 */
	public static void switchAccount() {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Only logs out; Lua hears of it through the logout notifier's "returnLogout"
				// callback.
				User.getInstance().logout(context);
			}
		});

	}

	/**
	 * 充值接口
	 * 
	 * @param jsonStr
	 * @param luaFunctionId
	 */
	public static void pay(final String jsonStr,final int luaFunctionId) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String uid;
				String serverid;
				String serverName;
				String rechargeId;
				String notifyUrl;
				String amount;
				String coin;
				String iapId;
				String currencyType;
				String paymentType;
				String productName;
				String goodsCount;
				String productId;
				String vip;
				String ulevel;
				String nickName;
				// Every key must be present and is read as a string; any missing key makes
				// `getString` throw, and the method returns without paying.
				try {
					JSONObject obj = new JSONObject(jsonStr);
					uid = obj.getString("uid");
					serverid = obj.getString("serverid");
					serverName = obj.getString("serverName");
					rechargeId = obj.getString("rechargeId");
					notifyUrl = obj.getString("notifyUrl");
					amount = obj.getString("amount");
					coin = obj.getString("coin");
					iapId = obj.getString("iapId");
					currencyType = obj.getString("currencyType");
					paymentType = obj.getString("paymentType");
					productName = obj.getString("productName");
					goodsCount = obj.getString("goodsCount");
					productId = obj.getString("productId");
					vip = obj.getString("vip");
					ulevel = obj.getString("ulevel");
					nickName = obj.getString("nickName");
				} catch (JSONException e) {
					e.printStackTrace();
					return ;
				}
				String payTime = Long.toString((new Date()).getTime());
				// The order ID joins server, user and millisecond time, for example serverid "3",
				// uid "1001", time 123456 gives "3_1001_123456". It also goes into the extras
				// params so the pay notifier can echo it.
				orderId = serverid + "_" + uid + "_" + payTime; // 格式为：服id_用户id_时间
				GameRoleInfo gameRoleInfo = new GameRoleInfo();
				gameRoleInfo.setServerID(serverid);
				gameRoleInfo.setServerName(serverName);
				gameRoleInfo.setGameRoleName(nickName);
				gameRoleInfo.setGameRoleID(uid);
				gameRoleInfo.setGameUserLevel(ulevel);
				gameRoleInfo.setVipLevel(vip);
				gameRoleInfo.setGameBalance("0");
				gameRoleInfo.setPartyName("xx");

				OrderInfo order = new OrderInfo();
				order.setCpOrderID(orderId);// 该字段请传入CP的订单号
				order.setGoodsName(productName);
				// `goodsCount` and `amount` must be integer strings; a value like "6.00" throws
				// NumberFormatException, which the JSONException handler above does not catch.
				order.setCount(Integer.valueOf(goodsCount));// 购买数量
				order.setAmount(Integer.valueOf(amount));// 金额总价
				order.setGoodsID(productId);
				order.setExtrasParams(orderId);
				
				// The payment result arrives later through the pay notifier, so the `TKGame`
				// charge request below is sent whatever the outcome.
				Payment.getInstance().pay(context, order, gameRoleInfo);
				try {
					JSONObject tkRechageObj = new JSONObject();
					tkRechageObj.put("orderId", orderId);
					tkRechageObj.put("iapId", iapId);
					tkRechageObj.put("currencyAmount", amount);
					tkRechageObj.put("currencyType", currencyType);
					tkRechageObj.put("virtualCurrencyAmount", coin);
					tkRechageObj.put("paymentType", paymentType);
					TKGame.onChargeRequest(tkRechageObj.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
		});

	}

	/**
	 * 创角
	 * 
	 * @param userJsonStr
	 */
	public static void creatRole(final String userJsonStr) {
		System.out.println("    1111111111111111111111111 creatRole  -------------------- ");
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		
				JSONObject jsonData;
				try {
					// Each key is required and numbers must parse as ints; any failure is caught
					// and swallowed, so the SDK receives nothing.
					jsonData = new JSONObject(userJsonStr);
					int roleId = jsonData.getInt("roleId");
					String roleName = jsonData.getString("roleName");
					int roleLevel = jsonData.getInt("roleLevel");
					int zoneId = jsonData.getInt("zoneId");
					String zoneName = jsonData.getString("zoneName");
					int vip = jsonData.getInt("vip");
					int coin = jsonData.getInt("coin");
					int roleCTime =jsonData.getInt("roleCTime");
					GameRoleInfo gameRoleInfo = new GameRoleInfo();
					gameRoleInfo.setServerID(String.valueOf(zoneId));
					gameRoleInfo.setServerName(zoneName);
					gameRoleInfo.setGameRoleName(roleName);
					gameRoleInfo.setGameRoleID(String.valueOf(roleId));
					gameRoleInfo.setGameBalance("0");
					gameRoleInfo.setVipLevel(String.valueOf(vip));
					gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel));
					gameRoleInfo.setPartyName("xx");
					gameRoleInfo.setRoleCreateTime(String.valueOf(roleCTime)); // 角色创建时间
					gameRoleInfo.setPartyId("0"); // 工会ID
					gameRoleInfo.setGameRoleGender("xx"); // 性别
					gameRoleInfo.setGameRolePower("0"); // 战力
					gameRoleInfo.setPartyRoleId("0"); // 角色工会ID
					gameRoleInfo.setPartyRoleName("xx"); // 角色工会名称
					gameRoleInfo.setProfessionId("0"); // 角色职业ID
					gameRoleInfo.setProfession("xx"); // 角色职业名称
					gameRoleInfo.setFriendlist("xx"); // 好友关系列表

					// True marks this report as a role creation rather than an update.
					User.getInstance().setGameRoleInfo(context,
							gameRoleInfo, true); // 创建角色时传true
				
					System.out.println("    aaaaaaaaaaaaaaaaaaaa creatRole  -------------------- ");
				} catch (Exception e) {
				

				}
				
			}
		});
		
	}

	/**
	 * 传用户信息
	 * 
	 * @param userJsonStr
	 */
	public static void setUserInfo(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
					try {
						// The parsed JSON stays in `userObj`, which `userLevelUp` also overwrites.
						userObj = new JSONObject(userJsonStr);
						int roleId = userObj.getInt("roleId");
						String roleName = userObj.getString("roleName");
						int roleLevel = userObj.getInt("roleLevel");
						int zoneId = userObj.getInt("zoneId");
						String zoneName = userObj.getString("zoneName");
						int vip = userObj.getInt("vip");
						int coin = userObj.getInt("coin");
						int roleCTime =userObj.getInt("roleCTime");
							
						GameRoleInfo gameRoleInfo = new GameRoleInfo();
				
						gameRoleInfo.setServerID(String.valueOf(zoneId));
						gameRoleInfo.setServerName(zoneName);
						gameRoleInfo.setGameRoleName(roleName);
						gameRoleInfo.setGameRoleID(String.valueOf(roleId));
						gameRoleInfo.setGameBalance("0");
						gameRoleInfo.setVipLevel(String.valueOf(vip));
						gameRoleInfo.setGameUserLevel(String.valueOf(roleLevel)); 
						gameRoleInfo.setPartyName("xx");
						gameRoleInfo.setRoleCreateTime(String.valueOf(roleCTime)); // 角色创建时间
						gameRoleInfo.setPartyId("0"); // 工会ID
						gameRoleInfo.setGameRoleGender("男"); // 性别
						gameRoleInfo.setGameRolePower("0"); // 战力
						gameRoleInfo.setPartyRoleId("0"); // 角色工会ID
						gameRoleInfo.setPartyRoleName("无"); // 角色工会名称
						gameRoleInfo.setProfessionId("0"); // 角色职业ID
						gameRoleInfo.setProfession("无"); // 角色职业名称
						gameRoleInfo.setFriendlist("无"); // 好友关系列表

						// False reports an update of an existing role rather than a creation.
						User.getInstance().setGameRoleInfo(context,
								gameRoleInfo, false);
								

					} catch (Exception e) {

					}
				
			}
		});
	}

	/**
	 * 升级
	 * 
	 * @param userJsonStr
	 */
	public static void userLevelUp(final String userJsonStr) {
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
					try {
						// Reads the same keys as `setUserInfo`; a missing key or non-int value is
						// swallowed.
						userObj = new JSONObject(userJsonStr);
						int roleId = userObj.getInt("roleId");
						String roleName = userObj.getString("roleName");
						int roleLevel = userObj.getInt("roleLevel");
						int zoneId = userObj.getInt("zoneId");
						String zoneName = userObj.getString("zoneName");
						int vip = userObj.getInt("vip");
						int coin = userObj.getInt("coin");

					} catch (Exception e) {

					}
				
			}
		});
	}

	/**
	 * 回调lua
	 * 
	 * @param luaFunctionId
	 * @param result
	 */
	public static void callbackOnGL(final int luaFunctionId, final String result) {
		// The function is called once on the GL thread and then released, so this ID is not valid
		// afterwards.
		context.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}

	/**
	 * 回调lua
	 * 
	 * @param luaFunctionId
	 * @param result
	 */
	public static void callbackOnGL_login(final int luaFunctionId, final String result) {
		context.runOnGLThread(new Runnable() {
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, result);
				// Retaining before the release leaves the handle's reference count where it was,
				// so the Lua function stays registered for further calls, unlike in
				// `callbackOnGL`.
				Cocos2dxLuaJavaBridge.retainLuaFunction(luaFunctionId);
				Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
			}
		});
	}
	/**
	 * Saved by `setSplashScreenActivity` and read nowhere else in this class.
	 */
	private static SplashScreenActivity splashScreenActivity;
	public static void setSplashScreenActivity(
			SplashScreenActivity splashScreenActivity) {
		SDKHelper.splashScreenActivity = splashScreenActivity;
	}
	
}
