/*
 * Holds a status and title and description text with pass-through getters and setters; nothing is
 * trimmed, validated or defaulted, so unset fields read as null.
 */
package com.melrivel.pojo;

public class Edit_chute_pojo {

	private String status;
	private String title;
	private String description;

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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
