/*
 * Holder for a short result with status, message, screen code and a few place fields, all Strings
 * with getters and setters that store values unchanged.
 */
package com.melrivel.pojo;

public class General_pojo {

	private String status;
	private String response_msg;
	private String screen_code;
	/**
	 * An identifier kept as text, stored as given.
	 */
	private String place_id;
	/**
	 * An image reference kept as a plain string; nothing here checks or resolves it.
	 */
	private String custom_place_profile_image;
	/**
	 * Stored as given; nothing here checks its format.
	 */
	private String url;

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
	public String getScreen_code() {
		return screen_code;
	}
	public void setScreen_code(String screen_code) {
		this.screen_code = screen_code;
	}
	public String getPlace_id() {
		return place_id;
	}
	public void setPlace_id(String place_id) {
		this.place_id = place_id;
	}
	public String getCustom_place_profile_image() {
		return custom_place_profile_image;
	}
	public void setCustom_place_profile_image(String custom_place_profile_image) {
		this.custom_place_profile_image = custom_place_profile_image;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
