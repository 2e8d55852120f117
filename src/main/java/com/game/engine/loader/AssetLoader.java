package com.game.engine.loader;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class AssetLoader {
	// The art is not in this build: bg.png is a blank placeholder.
	public static Image background;

	public void init() {
		try {
			background = Image.createImage("/bg.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
