/*
 * Holds a status, a screen code and a list of Activity_pojo entries mapped from a server reply;
 * status and screen_code start empty.
 */
package com.melrivel.notification;

import java.util.ArrayList;

public class Notification_activity_pojo {
	
	public String status = "";
	public String screen_code = "";
	/**
	 * Has no default, so it stays null when the reply lacks this key.
	 */
	public ArrayList<Activity_pojo> activities;
	
	public String getScreen_code() {
		return screen_code;
	}
	public void setScreen_code(String screen_code) {
		this.screen_code = screen_code;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<Activity_pojo> getActivities() {
		return activities;
	}
	public void setActivities(ArrayList<Activity_pojo> activities) {
		this.activities = activities;
	}

}
