/*
 * Exposes only record-id stepping over a store's enumeration; only this package can construct it.
 */
package com.game.app.storage;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordEnumeration;

public class RecordIterator {
	private RecordEnumeration records;

	RecordIterator(RecordEnumeration records) {
		this.records = records;
	}

	public int nextRecordId() throws InvalidRecordIDException {
		return records.nextRecordId();
	}
}
