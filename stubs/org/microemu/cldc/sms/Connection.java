/*
 * Stand-in for the phone's SMS sending and for the carrier billing behind every pay code: nothing
 * is sent and nothing is paid. MicroEmulator's Connector opens "sms://" addresses through this
 * class. It answers unpaid: send throws an IOException. Only a test's own call sets accept; then
 * it keeps each message sent, as {address, text}.
 */
package org.microemu.cldc.sms;

import com.game.app.sms.SmsConnection;
import com.game.app.sms.SmsMessage;

import java.io.IOException;
import java.util.Vector;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, SmsConnection {
	public static boolean accept;
	public static Vector<String[]> sent = new Vector<String[]>();

	public javax.microedition.io.Connection open(String url) {
		return this;
	}

	public SmsMessage newMessage(String type) {
		return new SmsMessage();
	}

	public void send(SmsMessage message) throws IOException {
		if (!accept) {
			throw new IOException("未付费：短信未发送");
		}
		sent.addElement(new String[] { message.address, message.payloadText });
	}

	public void close() {
	}
}
