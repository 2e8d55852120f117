/*
 * Stores GameMain's purchase count and four unlock flags as one byte record in a record store, and
 * reads them back in the same order. GameMain's constructor calls loadCounts, so saved values
 * replace the defaults each time a game canvas is built.
 */
package com.game.app.save;

import com.game.app.storage.DataStore;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import kuleGame.main.GameMain;

/**
 * Keeps the purchase count and the bought unlocks in one record, so they stay after a restart.
 */
public class ProgressSaver {
	static final String STORE = "progress13";

	GameMain game;

	public ProgressSaver(GameMain game) {
		this.game = game;
	}

	public void saveCounts() {
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(baos);
			// The field order here must match loadCounts: one int followed by four booleans, eight
			// bytes in all.
			out.writeInt(game.purchaseCount);
			out.writeBoolean(game.flightUnlocked);
			out.writeBoolean(game.chestSkillUnlocked);
			out.writeBoolean(game.doubleExpUnlocked);
			out.writeBoolean(game.storyUnlocked);
			byte[] data = baos.toByteArray();
			DataStore rs = DataStore.open(STORE, true);
			// Record ids in a record store start at 1, so the first save adds record 1 and every
			// later save overwrites it.
			if (rs.getRecordCount() == 0) {
				rs.addRecord(data, 0, data.length);
			} else {
				rs.setRecord(1, data, 0, data.length);
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadCounts() {
		try {
			DataStore rs = DataStore.open(STORE, true);
			// With no record yet, the GameMain fields keep whatever values they already had.
			if (rs.getRecordCount() > 0) {
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
				game.purchaseCount = in.readInt();
				game.flightUnlocked = in.readBoolean();
				game.chestSkillUnlocked = in.readBoolean();
				game.doubleExpUnlocked = in.readBoolean();
				game.storyUnlocked = in.readBoolean();
			}
			rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
