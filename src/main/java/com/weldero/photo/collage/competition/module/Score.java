/*
 * Bean for a scores entry. CollegeApplication.initNewScore fills the id, name and game score,
 * leaves referralScore null, and writes the whole object under scores/<uid>.
 */
package com.weldero.photo.collage.competition.module;

/**
 * A user's entry under scores/<uid>: name, game score and the referral score waiting to be added.
 */
public class Score {
	private String userId;
	private String userName;
	/**
	 * Reads 0 when it has never been set.
	 */
	private int scoreOfGameA;
	/**
	 * Stays null in entries written by initNewScore, because that method never sets it.
	 */
	private ReferralScore referralScore;
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public int getScoreOfGameA() {
		return scoreOfGameA;
	}
	public void setScoreOfGameA(int scoreOfGameA) {
		this.scoreOfGameA = scoreOfGameA;
	}
	public ReferralScore getReferralScore() {
		return referralScore;
	}
	public void setReferralScore(ReferralScore referralScore) {
		this.referralScore = referralScore;
	}
}
