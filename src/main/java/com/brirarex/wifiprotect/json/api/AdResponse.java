package com.brirarex.wifiprotect.json.api;

/**
 * A banner ad: the image to show and the page it links to.
 */
public class AdResponse {
	String image;
	String link;
	public String getImage() {
		return image;
	}
	public String getLink() {
		return link;
	}
}
