/*
 * An exchange order answer that carries only Response's code and message.
 */
package com.brirarex.wifiprotect.json.api;

public class ExchangeOrderResponse extends Response {
}
