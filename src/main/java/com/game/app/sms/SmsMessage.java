/*
 * Holds the destination address and text body of one SMS.
 */
package com.game.app.sms;

public class SmsMessage {
	public String address;
	public String payloadText;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPayloadText(String payloadText) {
		this.payloadText = payloadText;
	}
}
