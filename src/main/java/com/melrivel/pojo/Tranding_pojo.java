/*
 * One trending place as plain strings: its id, name, coordinates, city and state, plus status and
 * screen_code and a user_place value.
 */
package com.melrivel.pojo;

public class Tranding_pojo {

	private String status;
	private String screen_code;
	private String place_id;
	private String place_name;
	/**
	 * The coordinates are strings named lat and lng, not doubles, so a caller must parse them
	 * before using them as numbers.
	 */
	private String lat;
	private String lng;
	private String city;
	private String state;
	/**
	 * Held as a string like every other field, with no check on its content.
	 */
	private String user_place;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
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
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getUser_place() {
		return user_place;
	}
	public void setUser_place(String user_place) {
		this.user_place = user_place;
	}
}
