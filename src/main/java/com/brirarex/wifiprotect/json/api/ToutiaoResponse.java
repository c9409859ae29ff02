package com.brirarex.wifiprotect.json.api;

import java.util.List;

/**
 * One page of the news feed, under the feed's own JSON names.
 */
public class ToutiaoResponse {
	public List<Item> data;

	public static class Item {
		public String rowkey;
		public String topic;
		public String url;
		public int ispicnews;
		public int miniimg_size;
		public List<Image> miniimg;
		public List<Image> lbimg;
	}

	public static class Image {
		public String src;
	}
}
