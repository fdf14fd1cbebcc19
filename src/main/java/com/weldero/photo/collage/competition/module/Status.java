/*
 * Read-only pair of a message string and a boolean flag.
 */
package com.weldero.photo.collage.competition.module;

public class Status {

	private String message;
	
	private boolean flag;
	
	public String getMessage() {
		return message;
	}
	

	public boolean isFlag() {
		return flag;
	}
}
