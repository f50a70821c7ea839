package com.quicksdk.notifier;

/** Stand-in for the QuickSDK channel SDK's ExitNotifier. */
public interface ExitNotifier {
	void onSuccess();

	void onFailed(String msg, String extMsg);
}
