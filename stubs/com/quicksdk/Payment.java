package com.quicksdk;

import android.app.Activity;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

/**
 * Stand-in for the QuickSDK channel SDK's billing service. Nothing is charged: each order is kept
 * for a test to read and answered unpaid through the PayNotifier.
 */
public class Payment {
	private static final Payment instance = new Payment();
	public OrderInfo order;

	public static Payment getInstance() {
		return instance;
	}

	public void pay(Activity activity, OrderInfo order, GameRoleInfo gameRoleInfo) {
		this.order = order;
		QuickSDK.getInstance().getPayNotifier().onFailed(order.getCpOrderID(), "unpaid", "");
	}
}
