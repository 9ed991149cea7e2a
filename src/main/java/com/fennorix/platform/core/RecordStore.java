package com.fennorix.platform.core;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * Named record stores kept on the device, one file per store in the app's private "records" folder.
 * The calls work on the store last opened; records are 0-based slots; every change is written through.
 */
public final class RecordStore {
	private static File directory;
	private static RecordStore current;

	private final File file;
	private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();

	private RecordStore(File file) throws IOException {
		this.file = file;
		if (file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				int count = in.readInt();
				for (int i = 0; i < count; i++) {
					int slot = in.readInt();
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					records.put(slot, data);
				}
			} finally {
				in.close();
			}
		}
	}

	public static synchronized void setContext(Context context) {
		directory = context.getDir("records", Context.MODE_PRIVATE);
	}

	/** opens (or creates) the store and makes it the current one; null if it cannot be read */
	public static synchronized RecordStore open(String name) {
		try {
			current = new RecordStore(new File(directory, name));
		} catch (IOException e) {
			e.printStackTrace();
			current = null;
		}
		return current;
	}

	public static synchronized void close() {
		current = null;
	}

	/** the highest slot in use + 1 */
	public static synchronized int getNumRecords() {
		return current.records.isEmpty() ? 0 : current.records.lastKey() + 1;
	}

	public static synchronized boolean exists(int slot) {
		return current.records.containsKey(slot);
	}

	/** a copy of the record, or null if the slot is empty */
	public static synchronized byte[] getRecord(int slot) {
		byte[] data = current.records.get(slot);
		return data == null ? null : data.clone();
	}

	public static synchronized void setRecord(int slot, byte[] data, int length) {
		current.records.put(slot, Arrays.copyOf(data, length));
		current.write();
	}

	public static synchronized void deleteRecord(int slot) {
		if (current.records.remove(slot) == null) {
			throw new IllegalArgumentException("no record in slot " + slot);
		}
		current.write();
	}

	private void write() {
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
			try {
				out.writeInt(records.size());
				for (Map.Entry<Integer, byte[]> entry : records.entrySet()) {
					out.writeInt(entry.getKey());
					out.writeInt(entry.getValue().length);
					out.write(entry.getValue());
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
