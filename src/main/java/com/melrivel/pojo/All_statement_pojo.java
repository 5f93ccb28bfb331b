/*
 * One row of an account statement: nine String fields with getters and setters that store values
 * as given, with no parsing, defaults or checks.
 */
package com.melrivel.pojo;

public class All_statement_pojo {

	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String activity_type;
	private String title;
	private String place_name;
	private String date;
	/**
	 * paid_in and paid_out are separate text fields; nothing here parses them or requires that
	 * only one be set.
	 */
	private String paid_in;
	private String paid_out;
	/**
	 * A count held as text.
	 */
	private String total_view;
	private String request_description;
	/**
	 * Stored as given; unset reads as null.
	 */
	private String promo_code;

	public String getActivity_type() {
		return activity_type;
	}
	public void setActivity_type(String activity_type) {
		this.activity_type = activity_type;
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
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getPaid_in() {
		return paid_in;
	}
	public void setPaid_in(String paid_in) {
		this.paid_in = paid_in;
	}
	public String getPaid_out() {
		return paid_out;
	}
	public void setPaid_out(String paid_out) {
		this.paid_out = paid_out;
	}
	public String getTotal_view() {
		return total_view;
	}
	public void setTotal_view(String total_view) {
		this.total_view = total_view;
	}
	public String getRequest_description() {
		return request_description;
	}
	public void setRequest_description(String request_description) {
		this.request_description = request_description;
	}
	public String getPromo_code() {
		return promo_code;
	}
	public void setPromo_code(String promo_code) {
		this.promo_code = promo_code;
	}
}
