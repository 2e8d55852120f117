package com.game.engine.loader;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The background music. The tune is not in this build: music.mid is a silent placeholder.
 */
public class SoundLoader {
	public static Player player;
	public static int volume;

	public void init() {
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
			player.realize();
			player.setLoopCount(-1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Level 0 (off) stops the music; levels 1 to 3 play it at a third of full volume each.
	 */
	public static void setLevel(int level) {
		volume = level * 100 / 3;
		try {
			if (level == 0) {
				player.stop();
			} else {
				((VolumeControl) player.getControl("VolumeControl")).setLevel(volume);
				player.start();
			}
		} catch (MediaException e) {
			e.printStackTrace();
		}
	}
}
