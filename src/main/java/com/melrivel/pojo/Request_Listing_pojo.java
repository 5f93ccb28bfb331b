/*
 * Holder for one request entry: id, description, file type, place, coordinates, notification
 * status and times, all Strings with getters and setters that store values unchanged.
 */
package com.melrivel.pojo;

public class Request_Listing_pojo {

	private String status;
	private String request_id;
	private String description;
	/**
	 * Stored as given; no allowed values are checked.
	 */
	private String file_type;
	private String place_name;
	private String user_place;
	/**
	 * Coordinates as strings; map use needs parsing and a null check.
	 */
	private String lat;
	private String lng;
	/**
	 * Kept as text; nothing here turns it into a flag.
	 */
	private String request_notification_status;
	/**
	 * Both times are plain strings; comparing them for expiry needs parsing into dates first.
	 */
	private String date_time;
	private String expire_time;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getRequest_id() {
		return request_id;
	}
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}
	public String getUser_place() {
		return user_place;
	}
	public void setUser_place(String user_place) {
		this.user_place = user_place;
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
	public String getRequest_notification_status() {
		return request_notification_status;
	}
	public void setRequest_notification_status(String request_notification_status) {
		this.request_notification_status = request_notification_status;
	}
	public String getDate_time() {
		return date_time;
	}
	public void setDate_time(String date_time) {
		this.date_time = date_time;
	}
	public String getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
}
