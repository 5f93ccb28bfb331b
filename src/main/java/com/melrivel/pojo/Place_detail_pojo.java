/*
 * Holder for one place's details: name, address, coordinates, counts, notification and image
 * fields, all Strings stored and returned unchanged, with no checks or defaults.
 */
package com.melrivel.pojo;

public class Place_detail_pojo {

	private String status;
	private String place_name;
	/**
	 * Free text, stored as given.
	 */
	private String address;
	/**
	 * Coordinates as strings; any map use needs parsing and a null check.
	 */
	private String lat;
	private String lng;
	/**
	 * A count held as text.
	 */
	private String total_request_count;
	/**
	 * Kept as text; nothing here maps it to a boolean.
	 */
	private String notification_status;
	/**
	 * Stored as given; its meaning is left to the code that reads it.
	 */
	private String user_place;
	/**
	 * An image reference string; nothing here resolves or checks it.
	 */
	private String custom_place_profile_image;
	private String request_notification_status;
	/**
	 * Reads as null until set.
	 */
	private String screen_code;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getTotal_request_count() {
		return total_request_count;
	}
	public void setTotal_request_count(String total_request_count) {
		this.total_request_count = total_request_count;
	}
	public String getNotification_status() {
		return notification_status;
	}
	public void setNotification_status(String notification_status) {
		this.notification_status = notification_status;
	}
	public String getUser_place() {
		return user_place;
	}
	public void setUser_place(String user_place) {
		this.user_place = user_place;
	}
	public String getCustom_place_profile_image() {
		return custom_place_profile_image;
	}
	public void setCustom_place_profile_image(String custom_place_profile_image) {
		this.custom_place_profile_image = custom_place_profile_image;
	}
	public void setRequest_notification_status(String request_notification_status) {
		this.request_notification_status = request_notification_status;
	}
	public String getScreen_code() {
		return screen_code;
	}
	public void setScreen_code(String screen_code) {
		this.screen_code = screen_code;
	}
}
