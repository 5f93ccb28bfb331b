/*
 * Section header item holding a date string; isSection always returns true.
 */
package com.melrivel.profile;

public class SectionItem implements Item {

	private final String getdate;

	public SectionItem(String date) {
		this.getdate = date;
	}

	public String getdateTitle() {
		return getdate;
	}

	@Override
	public boolean isSection() {
		return true;
	}

}
