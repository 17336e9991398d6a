package com.ixletor.cpp.exposed.dataaccess;

import android.util.Pair;

import com.ixletor.cpp.exposed.annotation.JNIVariable;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Speficy restrictions to apply to Datasource calls Object offer memory management thanks to the Closeable Interface usage
 * 
 */
public class Criteria implements Closeable {
	/**
	 * Set by native code; 0 means not created or already closed.
	 */
	@JNIVariable
	private long nativeHandle;

	private ArrayList<Pair<Criteria, CriteriaJoinOperators>> siblings;
	
	/**
	 * Creates Criteria instance
	 */
	public Criteria(String columnName, String value, CriteriaValueOperators operator) {
		if (columnName == null || value == null) {
			throw new RuntimeException("null columnName or columnValue passed");
		}

		siblings = new ArrayList<Pair<Criteria, CriteriaJoinOperators>>();
		
		jniInit(columnName, value, operator.getValue());
		
		// jniInit must store a nonzero handle; 0 means native creation failed.
		if (nativeHandle == 0) {
			throw new RuntimeException("Object did not initialize at JNI Level");
		}
	}

	@Override
	public void close() throws IOException {
		// Closing again is a no-op.
		if (nativeHandle == 0) {
			return;
		}

		// Joined criteria are closed by this one. An IOException from one stops here, leaving
		// later siblings and this object open.
		for (int i = 0; i < siblings.size(); ++i) {
			Criteria current = siblings.get(i).first;
			current.close();

		}
		siblings.clear();
		
		jniClose();

		if (nativeHandle == 0) {
			return;
		} else {
			// Cleared anyway so the object counts as closed and finalize will not throw.
			nativeHandle = 0;
			throw new IOException("Did not close Criteria object at JNI Level");
		}
	}

	/**
	 * finalize method overriding in order to assert that you have properly manage this object
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize() throws Throwable {
		if (nativeHandle != 0) {
			throw new RuntimeException("This object MUST be disposed properly!");
		}
	}

	/**
	 * Allows to add another criteria to the current one
	 * 
	 * @param criteria The added criteria
	 * @param operator The union operator 
	 *
	 */
	public void join(Criteria criteria, CriteriaJoinOperators operator) {
		// Only this object's state is checked, not that of the joined argument.
		validateNativeState();
		
		jniCombine(criteria, operator.getValue());
		siblings.add(new Pair<Criteria, CriteriaJoinOperators>(criteria, operator));
	}

	/**
	 * Returns a collection of children criterias
	 * 
	 * @return list of pair criteria / CriteriaJoinOperators
	 */
	public Collection<Pair<Criteria, CriteriaJoinOperators>> getSiblings() {
		validateNativeState();
		// The live list is returned; changes to it change what close releases.
		return siblings;
	}

	// General housekeeping

	private void validateNativeState() {
		if (nativeHandle == 0) {
			throw new RuntimeException("Object was already disposed!");
		}
	}

	// JNI

	private native void jniInit(String columnName, String columnValue, int valueModifier);

	private native void jniClose();
	
	private native void jniCombine(Criteria c, int operator);
}
