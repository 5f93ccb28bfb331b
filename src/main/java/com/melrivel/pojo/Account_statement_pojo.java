/*
 * Holds a status string and a list of All_statement_pojo rows; setAll stores the list reference it
 * is given.
 */
package com.melrivel.pojo;

import java.util.List;

public class Account_statement_pojo {

	private List<All_statement_pojo> all;
	private String status;

	public List<All_statement_pojo> getAll() {
		return all;
	}
	public void setAll(List<All_statement_pojo> all) {
		this.all = all;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
