package com.ixletor.cpp.exposed.dataaccess;

import android.content.Context;

import com.ixletor.cpp.exposed.annotation.JNIVariable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Persistence manager to save data
 * 
 */
public class DataSource implements Closeable {
	static {
		// Same library as CppCore; a repeated load in the same process is ignored.
		System.loadLibrary("QPCore");
	}

	@JNIVariable
	private long nativeHandle;

	/**
	 * Instanciates the data source
	 * 
	 * @param name Name of the data source (and value provided by the developer). See data source names
	 * @param context Android Context
	 */
	public DataSource(String name, Context context) {
		// The handle is not checked here. If native init leaves it at 0, every later call throws
		// from validateNativeState.
		jniInit(name, context);
	}

	/**
	 * finalize method overriding in order to assert that you have properly manage this object
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		// An exception thrown from finalize never reaches application code; the runtime ignores
		// it.
		if (nativeHandle != 0) {
			throw new RuntimeException("This object MUST be disposed properly!");
		}
	}

	/**
	 * Read values from data source
	 * 
	 * @param name Name of the data source (and value provided by the developer). See data source names
	 * @param criterias Instance of Criteria object to specify the restrictions (for example "name like %toto%")
	 * @return list of data
	 */
	public List<Map<String, String>> get(String name, Criteria criterias) {
		validateNativeState();

		// Native code returns a raw list of HashMaps, which is copied into a list typed by Map. No
		// matching rows gives an empty list.
		ArrayList<HashMap<String, String>> tmp = jniGet(name, criterias);
		ArrayList<Map<String, String>> res = new ArrayList<Map<String, String>>();
		for (int i = 0; i < tmp.size(); ++i) {
			res.add(tmp.get(i));
		}
		return res;
	}

	/**
	 * Persist data at datasource
	 * 
	 * @param name Name of the data source (and value provided by the developer). See data source names
	 * @param dataObject Object to persist. Format changes between the data sources (thanks to the table column names)
	 * @return id of the persisted object
	 */
	public String persist(String name, Map<String, String> dataObject) {
		validateNativeState();

		// Copied so the native side always receives a HashMap, whatever Map the caller passes; a
		// null map throws here.
		return jniPersist(name, new HashMap<String, String>(dataObject));
	}

	/**
	 * Releases the native data source
	 */
	@Override
	public void close() throws IOException {
		// A second close is a no-op only if jniClose set nativeHandle to 0.
		if (nativeHandle == 0) {
			return;
		}

		jniClose();
	}

	/**
	 * Delete one row in the datasource
	 * 
	 * @param id Identifier of the row to delete
	 */
	public void deleteRow(String id) {
		validateNativeState();

		jniDeleteRow(id);
	}

	/**
	 * Delete all rows at the datasource
	 */
	public void purge() {
		validateNativeState();

		jniPurge();
	}

	// General housekeeping

	private void validateNativeState() {
		if (nativeHandle == 0) {
			throw new RuntimeException("Object was already disposed!");
		}
	}

	// JNI

	private native void jniInit(String name, Context context);
	private native String jniPersist(String name, Object values);
	private native void jniDeleteRow(String id);
	private native ArrayList jniGet(String name, Criteria criterias);
	private native void jniClose();
	private native void jniPurge();
}
