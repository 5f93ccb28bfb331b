/*
 * Holder for a sign-up result: status, message, account fields and two exists flags, all Strings
 * with getters and setters that pass values through unchanged.
 */
package com.melrivel.pojo;

public class Registration_pojo {

	public String getall_notificationstatus;
	private String status;
	private String response_msg;
	private String email;
	/**
	 * Stored as given; nothing in this class keeps it.
	 */
	private String token;
	private String username;
	private String referral_code;
	/**
	 * An identifier held as text, so compare it as a string.
	 */
	private String user_id;
	/**
	 * Both exists fields are text, not booleans, so callers compare strings to read them.
	 */
	private String username_exists;
	/**
	 * Reads as null when never set.
	 */
	private String email_exists;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getResponse_msg() {
		return response_msg;
	}
	public void setResponse_msg(String response_msg) {
		this.response_msg = response_msg;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getReferral_code() {
		return referral_code;
	}
	public void setReferral_code(String referral_code) {
		this.referral_code = referral_code;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
	public String getUsername_exists() {
		return username_exists;
	}
	public void setUsername_exists(String username_exists) {
		this.username_exists = username_exists;
	}
	public String getEmail_exists() {
		return email_exists;
	}
	public void setEmail_exists(String email_exists) {
		this.email_exists = email_exists;
	}
}
