/*
 * Holder for one post's details: ids, place, title, author, date, description, rating fields, file
 * fields, amount and address, all Strings with getters and setters that store values unchanged.
 */
package com.melrivel.pojo;

public class PostDetail_pojo {

	private String status;
	private String post_id;
	private String place_name;
	private String title;
	private String username;
	private String date;
	private String description;
	/**
	 * rated and my_rating are separate text fields; nothing here keeps them consistent.
	 */
	private String rated;
	private String my_rating;
	/**
	 * file_type and file are stored independently, so nothing ties the kind to the reference.
	 */
	private String file_type;
	private String file;
	/**
	 * An amount held as text; arithmetic needs parsing by the caller.
	 */
	private String post_amount;
	/**
	 * Free text, stored as given.
	 */
	private String address;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getPost_id() {
		return post_id;
	}
	public void setPost_id(String post_id) {
		this.post_id = post_id;
	}
	public String getPlace_name() {
		return place_name;
	}
	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRated() {
		return rated;
	}
	public void setRated(String rated) {
		this.rated = rated;
	}
	public String getMy_rating() {
		return my_rating;
	}
	public void setMy_rating(String my_rating) {
		this.my_rating = my_rating;
	}
	public String getFile_type() {
		return file_type;
	}
	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}
	public String getFile() {
		return file;
	}
	public void setFile(String file) {
		this.file = file;
	}
	public String getPost_amount() {
		return post_amount;
	}
	public void setPost_amount(String post_amount) {
		this.post_amount = post_amount;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
