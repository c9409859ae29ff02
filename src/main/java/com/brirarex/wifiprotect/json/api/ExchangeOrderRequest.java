/*
 * Holds the object, unique ID and goods ID of an exchange order request, each read and written
 * through a plain getter and setter.
 */
package com.brirarex.wifiprotect.json.api;

public class ExchangeOrderRequest {
	String object;
	String unique_id;
	String goods_id;
	public String getObject() {
		return object;
	}
	public void setObject(String object) {
		this.object = object;
	}
	public String getUnique_id() {
		return unique_id;
	}
	public void setUnique_id(String unique_id) {
		this.unique_id = unique_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
}
