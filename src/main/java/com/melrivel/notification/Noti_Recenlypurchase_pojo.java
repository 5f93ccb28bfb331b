/*
 * Holds one purchased item as mapped from the server JSON, with every field a String that starts
 * empty, so a key absent from the reply leaves "" in place of null.
 */
package com.melrivel.notification;

public class Noti_Recenlypurchase_pojo {

/**
 * The adapter and click handler call isEmpty and equals on these values, so the empty defaults
 * keep rows whose keys are absent from throwing.
 */
public String post_id = "";
public String title = "";
public String file_type = "";
public String place_name = "";
public String post_amount = "";
/**
 * gettimeinterval parses this value as "yyyy-MM-dd HH:mm:ss" in UTC.
 */
public String date = "";
public String answer_id = "";
public String ans_description = "";
public String request_description = "";
/**
 * When it is non-empty, the list row shows this value instead of post_amount.
 */
public String paid_out = "";
public String request_id = "";
public String user_place = "";

public String getUser_place() {
	return user_place;
}
public void setUser_place(String user_place) {
	this.user_place = user_place;
}
public String getAnswer_id() {
	return answer_id;
}
public void setAnswer_id(String answer_id) {
	this.answer_id = answer_id;
}
public String getAns_description() {
	return ans_description;
}
public void setAns_description(String ans_description) {
	this.ans_description = ans_description;
}
public String getRequest_description() {
	return request_description;
}
public void setRequest_description(String request_description) {
	this.request_description = request_description;
}
public String getPaid_out() {
	return paid_out;
}
public void setPaid_out(String paid_out) {
	this.paid_out = paid_out;
}
public String getRequest_id() {
	return request_id;
}
public void setRequest_id(String request_id) {
	this.request_id = request_id;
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
public String getPost_amount() {
	return post_amount;
}
public void setPost_amount(String post_amount) {
	this.post_amount = post_amount;
}
public String getDate() {
	return date;
}
public void setDate(String date) {
	this.date = date;
}

}
