package com.quicksdk.entity;

/** Stand-in for the QuickSDK channel SDK's signed-in account. */
public class UserInfo {
	private String uid;
	private String token;
	private String userName;

	public void setUID(String uid) {
		this.uid = uid;
	}

	public String getUID() {
		return uid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getToken() {
		return token;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
