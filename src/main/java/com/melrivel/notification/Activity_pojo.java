/*
 * Plain holder for one activity entry: eight String fields, each with a getter and setter that
 * store and return the value unchanged, with no parsing or checks.
 */
package com.melrivel.notification;

public class Activity_pojo {

	private String activity_type;
	private String username;
	private String place_name;
	private String place_id;
	/**
	 * Coordinates are kept as text, so any map or distance use must parse them and handle null or
	 * malformed values.
	 */
	private String lat;
	private String lng;
	private String request_id;
	private String date;

	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}
	public String getPlace_id() {
		return place_id;
	}
	public void setPlace_id(String place_id) {
		this.place_id = place_id;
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
	public String getRequest_id() {
		return request_id;
	}
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
}
