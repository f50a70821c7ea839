package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/**
 * Stand-in for the QuickSDK channel SDK's sign-in service. There is no sign-in UI: login signs in
 * the account given by setAccount, and the last role report is kept for a test to read.
 */
public class User {
	private static final User instance = new User();
	private UserInfo account;
	private UserInfo signedIn;
	public GameRoleInfo gameRoleInfo;
	public boolean isCreateRole;

	public static User getInstance() {
		return instance;
	}

	public void setAccount(UserInfo account) {
		this.account = account;
	}

	public boolean isLogin(Activity activity) {
		return signedIn != null;
	}

	public void login(Activity activity) {
		if (account == null) {
			QuickSDK.getInstance().getLoginNotifier().onFailed("no account", "");
			return;
		}
		signedIn = account;
		QuickSDK.getInstance().getLoginNotifier().onSuccess(signedIn);
	}

	public void logout(Activity activity) {
		signedIn = null;
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
	}

	public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean isCreateRole) {
		this.gameRoleInfo = gameRoleInfo;
		this.isCreateRole = isCreateRole;
	}
}
