/*
 * Maps an account answer's user_info object and the score inside it.
 */
package com.brirarex.wifiprotect.json.api;

public class AccountInfoResponse {
	UserInfo user_info;
	public UserInfo getUser_info() {
		return user_info;
	}

	public static class UserInfo {
		int score;
		public int getScore() {
			return score;
		}
	}
}
