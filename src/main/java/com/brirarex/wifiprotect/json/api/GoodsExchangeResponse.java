/*
 * Holds a list of exchange goods, and each one is read as an id, a price and a score.
 */
package com.brirarex.wifiprotect.json.api;

public class GoodsExchangeResponse {
	Good[] goods;
	public Good[] getGoods() {
		return goods;
	}

	public static class Good {
		int id;
		int price;
		int score;
		public int getId() {
			return id;
		}
		public int getPrice() {
			return price;
		}
		public int getScore() {
			return score;
		}
	}
}
