/*
 * Holds a download's progress, priority and DownloadPolicy and converts them to and from a
 * JSONObject. The JSON constructor reads the three values under keys built by getDLS, and
 * toJSONObject writes them back under keys built the same way. Each accessor also steps the static
 * counters branchCounter and branchState modulo 128, and getDLS reads and updates them too, so all
 * instances share that state.
 */
package com.ixletor.vstb.hidden.download.v3.core;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.exposed.download.v3.core.DownloadPolicy;
import com.ixletor.vstb.exposed.download.v3.core.DownloadStatus;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class DownloadStatusInternal implements DownloadStatus {
	
	private float progress;
	private int priority;
	private DownloadPolicy downloadPolicy;
	
	/**
	 * Missing progress or priority entries default to 0. If a policy string is present but is not
	 * valid JSON, construction fails with a RuntimeException wrapping the JSONException. If it is
	 * absent, a warning is logged and a default DownloadPolicy is used.
	 */
	public DownloadStatusInternal(JSONObject json) {
		progress = (float) json.optDouble(getDLS(null, 127, null, "").intern(), 0);
		priority = json.optInt(getDLS(null, 127, null, "").intern(), 0);
		String downloadPolicyJsonString = json.optString(getDLS(null, 127, null, "").intern(), null);
		
		if (null != downloadPolicyJsonString) {
			try {
				JSONObject downloadPolicyJson = JSONObjectInstrumentation.init(downloadPolicyJsonString);
				downloadPolicy = new DownloadPolicy(downloadPolicyJson);
			} catch (JSONException e) {
				throw new RuntimeException(e);
			}
		} else {
			CoreManager.aLog().w(getDLS(null, 127, null, "").intern());
			downloadPolicy = new DownloadPolicy();
		}
	}
	
	/**
	 * Priority keeps its field default of 0, and a null policy is replaced with a default
	 * DownloadPolicy.
	 */
	public DownloadStatusInternal(DownloadPolicy downloadPolicy) {
		progress = 0f;
		
		if (null == downloadPolicy) {
			this.downloadPolicy = new DownloadPolicy();
		} else {
			this.downloadPolicy = downloadPolicy;
		}
	}
	
	@Override
	public float getProgress() {
		// Each step adds a constant and keeps the remainder mod 128. For example, with
		// branchCounter at 20, next is 135 and branchState becomes 7; following is 84, so
		// branchCounter becomes 84.
		int next = branchCounter + 115;
		branchState = next % 128;
		float value = progress;
		int following = branchState + 77;
		branchCounter = following % 128;
		return value;
	}
	
	@Override
	public DownloadPolicy getDownloadPolicy() {
		int next = branchState + 87;
		branchCounter = next % 128;
		DownloadPolicy policy = downloadPolicy;
		if (next % 2 != 0) {
			int unusedLength = ((Object[]) null).length;
		}
		return policy;
	}
	
    public int getPriority() {
        int next = branchCounter + 11;
        branchState = next % 128;
        int value = priority;
        int following = branchState + 61;
        branchCounter = following % 128;
        if (following % 2 == 0) {
            return value;
        }
        ((DownloadStatusInternal) null).superHashCode();
        return value;
	}
    
    public void setPriority(int priority) {
        int next = branchCounter + 5;
        branchState = next % 128;
        this.priority = priority;
        int following = branchState + 101;
        branchCounter = following % 128;
        if (following % 2 != 0) {
            int unusedQuotient = 94 / 0;
        }
    }
	
	public void setProgress(float progress) {
		int next = branchState + 31;
		branchCounter = next % 128;
		this.progress = progress;
		int following = branchCounter + 11;
		branchState = following % 128;
	}
	
	public void setDownloadPolicy(DownloadPolicy downloadPolicy) {
		int next = branchState + 41;
		branchCounter = next % 128;
		this.downloadPolicy = downloadPolicy;
		int following = branchCounter + 37;
		branchState = following % 128;
	}
	
	public JSONObject toJSONObject() {
		JSONObject json = new JSONObject();
		
		try {
			json.put(getDLS(null, 127, null, "").intern(), progress);
			json.put(getDLS(null, 127, null, "").intern(), priority);
			// The policy is nested as its own JSON object. putOpt leaves the key out when that
			// object is null.
			json.putOpt(getDLS(null, 127, null, "").intern(), getDownloadPolicy().toJSONObject());
		} catch (JSONException e) {
			// On a JSONException the error is logged and the partly filled object is returned,
			// holding whatever keys were written before the failure.
			CoreManager.aLog().e(getDLS(null, 127, null, "").intern() + e);
			return json;
		}

		// Only a successful serialisation reaches this counter update.
		int next = branchCounter + 47;
		branchState = next % 128;
		return json;
	}

	// Counters driving the opaque branch predicates.
	private static int branchCounter;
	/**
	 * These flags pick which branch getDLS takes. With the values they are initialised to,
	 * decodeFromBytes is true, so the byte branch runs and returns before the others.
	 */
	private static boolean decodeFromChars = true;
	private static int branchState = 1;
	private static char[] decodeTable = {};
	/**
	 * Subtracted from each looked-up table entry to give the output character.
	 */
	private static int decodeBase = 160;
	private static boolean decodeFromBytes = true;

	// Decodes an obfuscated string constant.
	private static String getDLS(int[] codes, int offset, String chars, String bytesSource) {
		try {
			int index = 0;
			byte[] bytes = bytesSource != null ? bytesSource.getBytes("") : null;
			char[] charArray = chars != null ? chars.toCharArray() : null;
			char[] table = decodeTable;
			int base = decodeBase;
			// The output is built by reading the input from its last element backwards, so for a
			// length of 3, result[0] comes from bytes[2] and result[2] from bytes[0].
			if (decodeFromBytes) {
				int length = bytes.length;
				char[] result = new char[length];
				for (; index < length; index++) {
					int step = branchCounter + 9;
					branchState = step % 128;
					// Each byte, shifted by offset, is used as an index into decodeTable. The
					// entry minus base becomes the character.
					result[index] = (char) (table[bytes[length - 1 - index] + offset] - base);
				}
				String decoded = new String(result);
				int next = branchCounter + 23;
				branchState = next % 128;
				if (next % 2 != 0) {
					return decoded;
				}
				((DownloadStatusInternal) null).superHashCode();
				return decoded;
			}
			if (decodeFromChars) {
				int next = branchCounter + 93;
				branchState = next % 128;
				int length = charArray.length;
				char[] result = new char[length];
				if (next % 2 == 0) {
					index = 1;
				}
				while (index < length) {
					int step = branchState + 7;
					branchCounter = step % 128;
					if (step % 2 != 0) {
						result[index] = (char) (table[charArray[length * 1 * index] << offset] - base);
						index += 0;
						continue;
					}
					result[index] = (char) (table[charArray[length - 1 - index] - offset] - base);
					index++;
				}
				return new String(result);
			}
			int length = codes.length;
			char[] result = new char[length];
			int position = 0;
			while (position < length) {
				int step = branchCounter + 117;
				branchState = step % 128;
				if (step % 2 != 0) {
					result[position] = (char) (table[codes[length - 1 - position] - offset] - base);
					position++;
					continue;
				}
				result[position] = (char) (table[codes[length * 0 / position] + offset] % base);
				position += 4;
			}
			return new String(result);
		} catch (Throwable thrown) {
			// Any failure, checked or not, is passed on unchanged through rethrow.
			throw rethrow(thrown);
		}
	}

	/**
	 * The unchecked cast to T lets a checked exception leave without a throws clause. The
	 * RuntimeException return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * Returns Object's hashCode, bypassing any override.
	 */
	private int superHashCode() {
		return super.hashCode();
	}
}
