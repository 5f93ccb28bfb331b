/*
 * Plain holder for account totals: six String fields with getters and setters that pass values
 * through unchanged.
 */
package com.melrivel.pojo;

public class Accountdetail_pojo {

	private String status;
	private String screen_code;
	/**
	 * Wallet and the referral and transaction amounts are text, so any arithmetic needs parsing by
	 * the caller.
	 */
	private String wallet;
	private String total_referal;
	private String monthly_referal_amount;
	/**
	 * Fields never set read back as null, since nothing here supplies defaults.
	 */
	private String monthly_transections;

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
	public String getWallet() {
		return wallet;
	}
	public void setWallet(String wallet) {
		this.wallet = wallet;
	}
	public String getTotal_referal() {
		return total_referal;
	}
	public void setTotal_referal(String total_referal) {
		this.total_referal = total_referal;
	}
	public String getMonthly_referal_amount() {
		return monthly_referal_amount;
	}
	public void setMonthly_referal_amount(String monthly_referal_amount) {
		this.monthly_referal_amount = monthly_referal_amount;
	}
	public String getMonthly_transections() {
		return monthly_transections;
	}
	public void setMonthly_transections(String monthly_transections) {
		this.monthly_transections = monthly_transections;
	}
}
