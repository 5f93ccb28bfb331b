/*
 * Holds a status and a notification status string, both stored and returned unchanged by their
 * getters and setters.
 */
package com.melrivel.pojo;

public class Notification_setting_pojo {

	private String status;
	private String notification_status;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getNotification_status() {
		return notification_status;
	}
	public void setNotification_status(String notification_status) {
		this.notification_status = notification_status;
	}
}
