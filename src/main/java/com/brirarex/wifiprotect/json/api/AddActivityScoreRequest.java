/*
 * Request body for adding score under an activity name, tied to a unique_id; it is filled only
 * through setters.
 */
package com.brirarex.wifiprotect.json.api;

public class AddActivityScoreRequest {
	String activity;
	int score;
	String unique_id;
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public void setUnique_id(String unique_id) {
		this.unique_id = unique_id;
	}
}
