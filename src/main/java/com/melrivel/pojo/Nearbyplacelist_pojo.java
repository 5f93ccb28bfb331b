/*
 * Holder for one nearby-place entry together with response fields (status, message, screen code,
 * error code); all eleven fields are Strings with getters and setters that store values unchanged.
 */
package com.melrivel.pojo;

public class Nearbyplacelist_pojo {

	private String status;
	private String response_msg;
	private String screen_code;
	/**
	 * Kept as text beside status; nothing here interprets either one.
	 */
	private String error_code;
	private String place_id;
	private String place_name;
	/**
	 * Coordinates are strings, so map or distance code must parse them and handle null.
	 */
	private String lat;
	private String lng;
	/**
	 * Distance kept as text; the unit is whatever was stored.
	 */
	private String distance_in_mile;
	/**
	 * Both counts are text, so comparing or adding them needs parsing, and "10" sorts before "9"
	 * as a string.
	 */
	private String total_post_count;
	private String total_request_count;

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
	public String getError_code() {
		return error_code;
	}
	public void setError_code(String error_code) {
		this.error_code = error_code;
	}
	public String getPlace_id() {
		return place_id;
	}
	public void setPlace_id(String place_id) {
		this.place_id = place_id;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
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
	public String getDistance_in_mile() {
		return distance_in_mile;
	}
	public void setDistance_in_mile(String distance_in_mile) {
		this.distance_in_mile = distance_in_mile;
	}
	public String getTotal_post_count() {
		return total_post_count;
	}
	public void setTotal_post_count(String total_post_count) {
		this.total_post_count = total_post_count;
	}
	public String getTotal_request_count() {
		return total_request_count;
	}
	public void setTotal_request_count(String total_request_count) {
		this.total_request_count = total_request_count;
	}
}
