package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK's LogoutNotifier. */
public interface LogoutNotifier {
	void onSuccess();

	void onFailed(String msg, String extMsg);
}
