package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK's InitNotifier. */
public interface InitNotifier {
	void onSuccess();

	void onFailed(String msg, String extMsg);
}
