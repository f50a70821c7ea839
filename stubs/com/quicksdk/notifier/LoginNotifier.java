package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/** Stand-in for the QuickSDK channel SDK's LoginNotifier. */
public interface LoginNotifier {
	void onSuccess(UserInfo userInfo);

	void onFailed(String msg, String extMsg);

	void onCancel();
}
