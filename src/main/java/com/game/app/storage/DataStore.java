/*
 * Wraps a MIDP RecordStore behind a static open method. Each call passes straight through, and
 * RecordStoreException reaches the caller.
 */
package com.game.app.storage;

import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * A record store of the phone.
 */
public class DataStore {
	private RecordStore store;

	/**
	 * With create true a missing store is made; with false, opening a missing store throws.
	 */
	public static DataStore open(String name, boolean create) throws RecordStoreException {
		DataStore result = new DataStore();
		result.store = RecordStore.openRecordStore(name, create);
		return result;
	}

	public int getRecordCount() throws RecordStoreException {
		return store.getNumRecords();
	}

	public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
		return store.addRecord(data, offset, length);
	}

	/**
	 * Replaces the whole record with the given bytes; the id must already exist.
	 */
	public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
		store.setRecord(id, data, offset, length);
	}

	public byte[] getRecord(int id) throws RecordStoreException {
		return store.getRecord(id);
	}

	/**
	 * The enumeration is wrapped so that callers see only nextRecordId.
	 */
	public RecordIterator enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) throws RecordStoreException {
		return new RecordIterator(store.enumerateRecords(filter, comparator, keepUpdated));
	}

	public void close() throws RecordStoreException {
		store.closeRecordStore();
	}
}
