/*
 * Holds a rate-us number, a flag and a message; only the number has a setter, and the flag and
 * message are read-only.
 */
package com.weldero.photo.collage.competition.module;

public class RateUs {
	private int rateUsNo;
	private boolean flag;
	private String rateUsMessage;
	public boolean isFlag() {
		return flag;
	}
	public String getRateUsMessage() {
		return rateUsMessage;
	}
	public int getRateUsNo() {
		return rateUsNo;
	}
	public void setRateUsNo(int rateUsNo) {
		this.rateUsNo = rateUsNo;
	}
}
