/*
 * Pairs an integer referral score with a list of Referral entries; until set, the score is 0 and
 * the list is null.
 */
package com.weldero.photo.collage.competition.module;

import java.util.ArrayList;

public class ReferralScore {
	private int referralScore;
	private ArrayList<Referral> referral;
	public int getReferralScore() {
		return referralScore;
	}
	public void setReferralScore(int referralScore) {
		this.referralScore = referralScore;
	}
	public ArrayList<Referral> getReferral() {
		return referral;
	}
	public void setReferral(ArrayList<Referral> referral) {
		this.referral = referral;
	}
}
