/*
 * Plain data holder for one referral's id and display name, filled through its two setters.
 */
package com.weldero.photo.collage.competition.module;

/**
 * One friend who registered with this user's referral link.
 */
public class Referral {
	private String referralId;
	private String referralName;
	public void setReferralId(String referralId) {
		this.referralId = referralId;
	}
	public void setReferralName(String referralName) {
		this.referralName = referralName;
	}
}
