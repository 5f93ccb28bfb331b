/*
 * Holder for one purchased item: activity type, ids, title, place, file type, date, amount, place
 * flag and request or answer text, all Strings stored as given.
 */
package com.melrivel.pojo;

public class Purchased_pojo {

	/**
	 * Free text; no allowed values are enforced here.
	 */
	private String activity_type;
	private String post_id;
	private String title;
	private String place_name;
	/**
	 * Stored as given; nothing checks it against the file it describes.
	 */
	private String file_type;
	private String date;
	/**
	 * An amount held as text, so totals need parsing.
	 */
	private String paid_out;
	/**
	 * Kept as text; its meaning is left to the reader.
	 */
	private String user_place;
	private String answer_id;
	private String ans_description;
	private String request_description;
	private String request_id;

	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
	}
	public String getPost_id() {
		return post_id;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getPaid_out() {
		return paid_out;
	}
	public void setPaid_out(String paid_out) {
		this.paid_out = paid_out;
	}
	public String getUser_place() {
		return user_place;
	}
	public void setUser_place(String user_place) {
		this.user_place = user_place;
	}
	public void setAnswer_id(String answer_id) {
		this.answer_id = answer_id;
	}
	public void setAns_description(String ans_description) {
		this.ans_description = ans_description;
	}
	public void setRequest_description(String request_description) {
		this.request_description = request_description;
	}
	public void setRequest_id(String request_id) {
		this.request_id = request_id;
	}
}
