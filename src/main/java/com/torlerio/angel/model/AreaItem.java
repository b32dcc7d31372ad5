/*
 * One area entry from the list response; code is used for the next level's query or saved as the
 * area, and shortName is saved as the area name.
 */
package com.torlerio.angel.model;

public class AreaItem {

	private String name;

	private String shortName;

	private String code;

	public String getShortName() {
		return this.shortName;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getCode() {
		return this.code;
	}

	public void setShortName(final String shortName) {
		this.shortName = shortName;
	}

	public void setCode(final String code) {
		this.code = code;
	}
}
