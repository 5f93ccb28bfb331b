/*
 * Holds a status plus iframe and url strings, with getters and setters that store values as given
 * and apply no checks or decoding.
 */
package com.melrivel.pojo;

public class Cashout_pojo {

	private String status;
	private String iframe;
	private String url;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getIframe() {
		return iframe;
	}
	public void setIframe(String iframe) {
		this.iframe = iframe;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
