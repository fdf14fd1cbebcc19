/*
 * Registration profile bean. The four-argument constructor fills every field for writing, and only
 * the name can be read back through a getter.
 */
package com.weldero.photo.collage.competition.module;

/**
 * The registration profile under users/<uid>. The empty constructor is for reading it back.
 */
public class User {
	private String name;
	private String email;
	private String state;
	private String mobileNo;
	public User() {
	}
	public User(String name, String email, String state, String mobileNo) {
		this.name = name;
		this.email = email;
		this.state = state;
		this.mobileNo = mobileNo;
	}
	public String getName() {
		return name;
	}
}
