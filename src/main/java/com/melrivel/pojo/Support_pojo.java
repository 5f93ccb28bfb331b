/*
 * One support question-and-answer entry, with status and screen_code kept as plain strings next to
 * it.
 */
package com.melrivel.pojo;

public class Support_pojo {

	/**
	 * status and screen_code are stored exactly as set, and no value is checked here.
	 */
	private String status;
	private String screen_code;
	private String question;
	private String answer;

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
	public String getQuestion() {
		return question;
	}
	public void setQuestion(String question) {
		this.question = question;
	}
	public String getAnswer() {
		return answer;
	}
	public void setAnswer(String answer) {
		this.answer = answer;
	}
}
