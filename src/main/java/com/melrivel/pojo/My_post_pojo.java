/*
 * Holder for one post entry: title, date, file type, length, rating and thumbnail name as Strings,
 * plus a status, with pass-through getters and setters.
 */
package com.melrivel.pojo;

public class My_post_pojo {

	public String post_id;
	private String status;
	private String title;
	private String date;
	private String file_type;
	/**
	 * A length held as text; its unit and format are whatever was stored.
	 */
	private String video_length;
	/**
	 * Points held as text, so sorting or summing needs parsing first.
	 */
	private String rating_points;
	/**
	 * A name string only; nothing here builds a path or URL from it.
	 */
	private String thumb_name;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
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
	public String getVideo_length() {
		return video_length;
	}
	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}
	public String getRating_points() {
		return rating_points;
	}
	public void setRating_points(String rating_points) {
		this.rating_points = rating_points;
	}
	public String getThumb_name() {
		return thumb_name;
	}
	public void setThumb_name(String thumb_name) {
		this.thumb_name = thumb_name;
	}
}
