package com.brirarex.wifiprotect.json.api;

/**
 * The API's plain answer: code 0 means success.
 */
public class Response {
	int code;
	String message;
	public int getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
}
