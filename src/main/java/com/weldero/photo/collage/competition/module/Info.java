/*
 * Holds one message string, exposed read-only through its getter.
 */
package com.weldero.photo.collage.competition.module;

public class Info  {

	private String  message;
	public String getMessage() {
		return message;
	}
}
