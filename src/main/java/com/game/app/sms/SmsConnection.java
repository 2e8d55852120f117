package com.game.app.sms;

import java.io.IOException;

import javax.microedition.io.Connection;

/**
 * What the phone hands back for an "sms://" address.
 */
public interface SmsConnection extends Connection {
	SmsMessage newMessage(String type);

	void send(SmsMessage message) throws IOException;
}
