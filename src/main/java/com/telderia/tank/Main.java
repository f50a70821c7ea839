/*
 * Hosts the Cocos2d-x game, loads its native library and forwards every lifecycle event and
 * activity result to the QuickSDK `Sdk` singleton. Static methods are called from Lua with a Lua
 * function handle: each one answers through `Cocos2dxLuaJavaBridge` and then releases that handle.
 * `onCreate` sets `s_instance`, and every static entry point reads it, so Lua must not call in
 * before that. Exiting runs through `handler` in two steps: message 1 asks for confirmation and
 * message 0 ends the process.
 */
package com.telderia.tank;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.qzkj.bwzx.cn.R;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

import org.apache.http.conn.util.InetAddressUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Main extends Cocos2dxActivity{
	static{
        // The static initializer runs once when the class loads, so the native game code is
        // present before the Cocos2d-x activity starts.
        System.loadLibrary("game");
    }

    /**
     * Assigned only on the branch where the SDK is initialized, so the static methods below depend
     * on `onCreate` having taken that branch first.
     */
    public static Main s_instance;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuickSDK.getInstance().setIsLandScape(false);
		// The SDK learns about this activity and `SDKHelper` gets its context before `initSDK`,
		// because `initSDK` passes that context to `Sdk.init` and uses it in every notifier.
		Sdk.getInstance().onCreate(this);
		MyApplication.getInstance().addActivity(this);
		SDKHelper.setContext(this);
		SDKHelper.initSDK();
		System.out.println("Tank onIsSDKInited==="+SDKHelper.isSDKInited);
		// `isSDKInited` starts true and `onDestroy` clears it. A second `onCreate` in the same
		// process after a destroy therefore relaunches the game instead of continuing.
		if(!SDKHelper.isSDKInited){
			SDKHelper.restartGame(Main.this);
		}else{
			System.out.println("Tank onCreate");
			s_instance = this;
			//保持屏幕常亮
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			//虚拟按键导致的键盘乱挪位置
			AndroidBug5497Workaround.assistActivity(this);
		}
	}
	
	/**
	 * Sends Lua "packageName|versionCode", for example "com.qzkj.bwzx.cn|12". If the package
	 * lookup throws, both defaults stay, and Lua receives "|0".
	 */
	public static void getPackageInfo(int handler){
		int versionCode = 0;
		String packageName = "";
		try {
			versionCode = s_instance.getPackageManager().getPackageInfo(s_instance.getPackageName(),
					0).versionCode;
			packageName = s_instance.getPackageName();
			
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
			
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, packageName+"|"+String.valueOf(versionCode));
		// Releasing right after the single call makes each Lua handle good for one answer only.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
	}
	
	/**
	 * Replaced on every `updateApk`, so `getProgress` and `getApkSize` read from the download
	 * started most recently.
	 */
	private static UpdateManager updateManager;
	public static void updateApk(String url){
		System.out.println("APK!!!CALL:"+url);
		updateManager = new UpdateManager(s_instance);
		updateManager.downloadApk(url);
	}
	
	public static void getProgress(int handler){
		int progress = updateManager.getProgress();
		System.out.println("APK!!!getProgress:"+progress);
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, String.valueOf(progress));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
	}
	
	public static void getApkSize(int handler){
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler, String.valueOf(updateManager.getApkSize()));
		Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
	}
	
	/**
	 * Builds a UUID whose high 64 bits come from the Android ID hash and whose low 64 bits combine
	 * the device ID hash, shifted up 32, with the SIM serial hash.
	 */
	public static void getUUID(int handler) {
		TelephonyManager tm = (TelephonyManager) s_instance.getBaseContext()
    	.getSystemService(s_instance.TELEPHONY_SERVICE);

    	final String tmDevice, tmSerial,androidId;
    	
    	// The `"" +` prefix turns a null value into the text "null", so `hashCode` always gets a
    	// string.
    	tmDevice = "" + tm.getDeviceId();
    	tmSerial = "" + tm.getSimSerialNumber();
    	androidId = "" + android.provider.Settings.Secure.getString(s_instance.getContentResolver(),
    	android.provider.Settings.Secure.ANDROID_ID);
    	UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
    	String uniqueId = deviceUuid.toString();
    	Cocos2dxLuaJavaBridge.callLuaFunctionWithString(handler,uniqueId );
    	Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
    }
	
	/**
	 * The Lua handler is called with the first non-loopback IPv4 address and released. With no
	 * address, it is released without a call.
	 */
	public static void getIPAddress(int handler) {
		try {
			// Walks every interface and each of its addresses in enumeration order, stopping at
			// the first IPv4 address that is not loopback.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
					.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
						String ipAddress = inetAddress.getHostAddress();
						Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
								handler, ipAddress);
						Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
						// Returning here keeps the handle from being released a second time at the
						// end.
						return;
					}
				}
			}
		} catch (SocketException ex) {
			System.out.println("IPADD:" + "error==========:" + ex.toString());
		}
		// Reached when no address matched or enumeration threw, so the handle is freed without any
		// Lua call.
		Cocos2dxLuaJavaBridge.releaseLuaFunction(handler);
		
	}
 	
	public static void showNotice(final String url) {
		// Dialogs must be built on the UI thread, so creation is posted there with the notice URL
		// passed through to `MyDialog`.
		s_instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Dialog dialog = new MyDialog(s_instance, R.style.MyDialog, url);
				dialog.setContentView(R.layout.mydialog);
				dialog.show();
			}
		});
	}
	

	/**
     * 监听返回键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue;
 
        switch (keyCode) {
 
        case KeyEvent.KEYCODE_BACK:
            // When the channel SDK supplies its own exit dialog, it takes over; otherwise a local
            // confirm dialog finishes the activity and ends the process.
            if(QuickSDK.getInstance().isShowExitDialog()){
                Sdk.getInstance().exit(this);
            }else{
                new AlertDialog.Builder(this)
                        .setTitle("退出")
                        .setMessage("是否退出游戏?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Main.this.runOnUiThread(
                                                new Runnable(){
                                                    public void run(){
                                                        Main.this.finish();
                                                		System.exit(0);
                                                    }});
                                    }
                                }).setNegativeButton("取消", null).show();
            }
            // Returning true consumes Back in both branches, so the default behaviour of finishing
            // the activity never runs.
            retValue = true;
            break;
 
        default:
            // Every other key keeps the Cocos2d-x default handling.
            retValue = super.onKeyDown(keyCode, event);
            break;
        }
 
        return retValue;
    }
    
    public void onResume() {
        super.onResume();
        System.out.println("Main onResume");

        // Each lifecycle override calls super first, then forwards the same event to `Sdk`.
        Sdk.getInstance().onResume(this);
    }

    public void onPause() {
        super.onPause();
        System.out.println("Main onPause");

        Sdk.getInstance().onPause(this);
    }

    protected void onStart() {
        super.onStart();
        System.out.println("Main onStart");

        Sdk.getInstance().onStart(this);
    }

    protected void onStop() {
        super.onStop();
        System.out.println("Main onStop");

        Sdk.getInstance().onStop(this);
    }

    protected void onRestart() {
        super.onRestart();
        System.out.println("Main onRestart");

        Sdk.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes a later `onCreate` in this process take the restart path.
        SDKHelper.isSDKInited = false;
        System.out.println("Main onDestroy");
        // 释放Sdk资源
        Sdk.getInstance().onDestroy(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents and activity results are forwarded so the SDK sees replies to the screens it
        // launched.
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Sdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Created with the default constructor while the activity is being built, so messages run on
     * the thread whose Looper it bound to. Message 1 shows the exit choice and message 0 exits.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (QuickSDK.getInstance().isShowExitDialog()) {
                        Sdk.getInstance().exit(Main.this);
                    } else {
                        new AlertDialog.Builder(
                                Main.this)
                                .setTitle("退出")
                                .setMessage("是否退出游戏?")
                                .setPositiveButton(
                                        "确定",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Confirming posts message 0 back to the same
                                                // handler, so the exit path is shared with any other
                                                // sender of 0.
                                                Message msg = Message
                                                        .obtain();
                                                msg.what = 0;
                                                handler.sendMessage(msg);
                                            }
                                        }).setNegativeButton("取消", null)
                                .show();
                    }
                    break;
                case 0:
                    try {
                        // The SDK is told about the exit before the activity finishes and the
                        // process ends; any exception here is swallowed, so the exit attempt does
                        // not report failure.
                        Sdk.getInstance().exit(Main.this);
                        Main.this.finish();
                        System.exit(0);

                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Called from Lua to bring up the exit confirmation through handler's message 1.
     */
    public static void exitGame() {
        // Goes through `handler` so the dialog is built on its thread rather than the caller's;
        // needs `s_instance` to be set.
        s_instance.handler.sendEmptyMessage(1);
    }
	
}
