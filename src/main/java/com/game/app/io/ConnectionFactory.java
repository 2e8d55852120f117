/*
 * Opens a connection for a URL through the platform Connector, passing on any IOException.
 */
package com.game.app.io;

import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;

public class ConnectionFactory {
	public static Connection open(String url) throws IOException {
		return Connector.open(url);
	}
}
