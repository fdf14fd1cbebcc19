/*
 * Plain holder pairing an integer number with a message text, both read and written through
 * getters and setters.
 */
package com.weldero.photo.collage.competition.module;

public class ChooserScreenInfo {
	int infoNo;
	String message;
	public int getInfoNo() {
		return infoNo;
	}
	public void setInfoNo(int infoNo) {
		this.infoNo = infoNo;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
}
