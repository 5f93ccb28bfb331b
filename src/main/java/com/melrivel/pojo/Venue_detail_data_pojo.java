/*
 * One post shown on a venue's detail screen, with its id, place, author, title, rating, date, file
 * type, price, purchase state, video length and thumbnail name. All values are strings except
 * rating_points. Later fields cover the user's coordinates, the file, a description, a request
 * count and two notification statuses.
 */
package com.melrivel.pojo;

public class Venue_detail_data_pojo {

	private String status;
	private String screen_code;
	private String post_id;
	private String place_id;
	private String username;
	private String title;
	/**
	 * The only int field, so it reads 0 when nothing was set, while the String fields read null.
	 */
	private int rating_points;
	/**
	 * Kept as the text it arrives in; nothing here parses or formats it.
	 */
	private String date;
	private String file_type;
	/**
	 * The amount is a string, so it must be parsed before any arithmetic or comparison.
	 */
	private String post_amount;
	/**
	 * Holds the purchase state under the name purchesed, and the getter and setter use the same
	 * spelling.
	 */
	private String purchesed;
	/**
	 * A string, so a numeric length such as a minute count has to be converted to text before it
	 * is stored.
	 */
	private String video_length;
	private String thumb_name;
	private String user_lat;
	private String user_lng;
	private String file;
	private String description;
	private String total_request_count;
	private String notification_status;
	private String request_notification_status;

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
	public String getPost_id() {
		return post_id;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public String getPlace_id() {
		return place_id;
	}
	public void setPlace_id(String place_id) {
		this.place_id = place_id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getRating_points() {
		return rating_points;
	}
	public void setRating_points(int rating_points) {
		this.rating_points = rating_points;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getPost_amount() {
		return post_amount;
	}
	public void setPost_amount(String post_amount) {
		this.post_amount = post_amount;
	}
	public String getPurchesed() {
		return purchesed;
	}
	public void setPurchesed(String purchesed) {
		this.purchesed = purchesed;
	}
	public String getVideo_length() {
		return video_length;
	}
	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}
	public String getThumb_name() {
		return thumb_name;
	}
	public void setThumb_name(String thumb_name) {
		this.thumb_name = thumb_name;
	}
	public void setUser_lat(String user_lat) {
		this.user_lat = user_lat;
	}
	public void setUser_lng(String user_lng) {
		this.user_lng = user_lng;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setTotal_request_count(String total_request_count) {
		this.total_request_count = total_request_count;
	}
	public void setNotification_status(String notification_status) {
		this.notification_status = notification_status;
	}
	public void setRequest_notification_status(String request_notification_status) {
		this.request_notification_status = request_notification_status;
	}
}
