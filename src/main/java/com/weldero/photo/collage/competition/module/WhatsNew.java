/*
 * Read-only pair of an integer version code and a what's-new message.
 */
package com.weldero.photo.collage.competition.module;

public class WhatsNew {
	int versionCode;
	String whatsNewMessage;
	public int getVersionCode(){
		return versionCode;
	}
	public String getWhatsNewMessage() {
		return whatsNewMessage;
	}
}
