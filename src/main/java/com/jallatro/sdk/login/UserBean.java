/*
 * A plain holder with a getter and setter per field. Every field starts as an empty string, and
 * the binding and real-name flags are kept as strings rather than booleans.
 */
package com.jallatro.sdk.login;

/**
 * The channel account of a login, as the channel server's user_info gives it.
 */
public class UserBean {

	/**
	 * The getters never return null unless a setter was given null, since setters store their
	 * argument as is.
	 */
	private String userId = "";
	private String phone = "";
	private String email = "";
	private String userName = "";
	private String token = "";
	private String shareUrl = "";
	private String serverUrl = "";
	private String gameUrl = "";
	/**
	 * A flag kept as text, not a boolean.
	 */
	private String isBinding = "";
	private String realName = "";
	/**
	 * Also a flag kept as text.
	 */
	private String isOpenRealName = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public String getGameUrl() {
		return gameUrl;
	}

	public void setGameUrl(String gameUrl) {
		this.gameUrl = gameUrl;
	}

	public String getIsBinding() {
		return isBinding;
	}

	public void setIsBinding(String isBinding) {
		this.isBinding = isBinding;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIsOpenRealName() {
		return isOpenRealName;
	}

	public void setIsOpenRealName(String isOpenRealName) {
		this.isOpenRealName = isOpenRealName;
	}
}
