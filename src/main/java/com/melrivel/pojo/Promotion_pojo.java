/*
 * Holds a status, a message with its title, and a wallet value, all Strings stored and returned
 * unchanged by their getters and setters.
 */
package com.melrivel.pojo;

public class Promotion_pojo {

	private String status;
	private String response_msg;
	private String msg_title;
	/**
	 * Wallet kept as text; any sum needs parsing.
	 */
	private String wallet;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getResponse_msg() {
		return response_msg;
	}
	public void setResponse_msg(String response_msg) {
		this.response_msg = response_msg;
	}
	public String getMsg_title() {
		return msg_title;
	}
	public void setMsg_title(String msg_title) {
		this.msg_title = msg_title;
	}
	public String getWallet() {
		return wallet;
	}
	public void setWallet(String wallet) {
		this.wallet = wallet;
	}
}
