package com.quicksdk.entity;

/** Stand-in for the QuickSDK channel SDK's order. */
public class OrderInfo {
	private String cpOrderId;
	private String goodsName;
	private int count;
	private int amount;
	private String goodsId;
	private String extrasParams;

	public void setCpOrderID(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public String getCpOrderID() {
		return cpOrderId;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCount() {
		return count;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public int getAmount() {
		return amount;
	}

	public void setGoodsID(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsID() {
		return goodsId;
	}

	public void setExtrasParams(String extrasParams) {
		this.extrasParams = extrasParams;
	}

	public String getExtrasParams() {
		return extrasParams;
	}
}
