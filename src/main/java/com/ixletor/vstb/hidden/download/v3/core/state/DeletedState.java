/*
 * Models a download task that has been deleted, so each request or callback is met by a log
 * message, not by download work. start, pause and suspend log an error and pass the matching
 * StateTransition to the inherited handleTransitionFailure. cancel logs a warning and reports the
 * task to the listener, and the on* callbacks only log warnings. Log texts are built on demand by
 * decode from a static char table. Two static counters, shared by all instances and decode, are
 * rewritten on each call and their parity selects which decode arguments a method uses.
 */
package com.ixletor.vstb.hidden.download.v3.core.state;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.logging.ILogger;
import com.ixletor.vstb.exposed.download.v3.core.CachedState;
import com.ixletor.vstb.hidden.download.v3.DownloadTaskListener;
import com.ixletor.vstb.hidden.download.v3.core.DownloadTask;
import com.ixletor.vstb.plugin.error.PluginDownloaderErrorInfo;

import java.nio.ByteBuffer;

public class DeletedState extends TaskState{
	/**
	 * Static, so every instance and decode read and overwrite the same values; each update sets
	 * one counter to (other counter + constant) % 128, keeping it in 0..127.
	 */
	private static int primaryCounter;
	private static int secondaryCounter = 1;
	/**
	 * decode multiplies this by the char index and XORs the product in; the cast to char keeps
	 * only the low 16 bits of the result.
	 */
	private static long cipherKey = -4579728009356640838L;
	private static char[] encodedChars;

	static {
		try {
			// ByteBuffer.wrap is big-endian by default, so each pair of ISO-8859-1 bytes becomes
			// one char; get needs 1856 bytes for 928 chars or it throws BufferUnderflowException.
			char[] chars = new char[928];
			ByteBuffer.wrap(""
					.getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 928);
			encodedChars = chars;
		} catch (Throwable thrown) {
			// Any failure here aborts class initialization, so DeletedState cannot be used
			// afterwards.
			throw rethrow(thrown);
		}
	}

	public DeletedState(DownloadTask task) {
		super(task);
	}

	@Override
	public CachedState getCachedState() {
		// The reported state is CachedState.Deleted; parity only picks the branch, e.g.
		// primaryCounter 0 gives 69, odd, so the else branch sets it.
		int step = primaryCounter + 69;
		secondaryCounter = step % 128;
		CachedState state;
		if ((step % 2 == 0 ? 0 : 1) != 1) {
			state = CachedState.Deleted;
			int unused = 6 / 0;
		} else {
			state = CachedState.Deleted;
		}
		return state;
	}

	@Override
	public synchronized void start() {
		// With primaryCounter 0 the step is 25, odd, so the else branch logs decode(77, '\0', 0)
		// without an argument array; both branches end with STARTING.
		int step = primaryCounter + 25;
		secondaryCounter = step % 128;
		StateTransition transition;
		if ((step % 2 == 0 ? 1 : 0) != 0) {
			CoreManager.aLog().e(decode(72, '\0', 1).intern(), new Object[1]);
			transition = StateTransition.STARTING;
		}
		else{
			CoreManager.aLog().e(decode(77, '\0', 0).intern());
			transition = StateTransition.STARTING;
		}
		// Runs after the log, so the message is written before the inherited failure handling for
		// the STARTING transition.
		handleTransitionFailure(transition);
		int exitStep = primaryCounter + 77;
		secondaryCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public synchronized void pause() {
		int step = secondaryCounter + 55;
		primaryCounter = step % 128;
		int parity = step % 2;
		CoreManager.aLog().e(decode(77, '\u9833', 77).intern());
		handleTransitionFailure(StateTransition.PAUSING);
		int exitStep = primaryCounter + 117;
		secondaryCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public synchronized void suspend() {
		int step = secondaryCounter + 83;
		primaryCounter = step % 128;
		int parity = step % 2;
		CoreManager.aLog().e(decode(79, '\0', 154).intern());
		// Same pattern as pause, but with the SUSPENDING transition.
		handleTransitionFailure(StateTransition.SUSPENDING);
		int exitStep = secondaryCounter + 69;
		primaryCounter = exitStep % 128;
		if ((exitStep % 2 != 0 ? 62 : 15) != 62) {
			return;
		}
		int unused = 37 / 0;
	}

	@Override
	public synchronized void cancel() {
		int step = secondaryCounter + 33;
		primaryCounter = step % 128;
		DownloadTaskListener listener;
		DownloadTask task;
		if ((step % 2 != 0 ? 0 : 1) != 0) {
			CoreManager.aLog().w(decode(63, '\0', 233).intern());
			// cancel notifies the listener directly through onTaskCancelled with the inherited
			// mDownloadTask, and it does not call handleTransitionFailure.
			listener = getListener();
			task = this.mDownloadTask;
		}
		else{
			CoreManager.aLog().w(decode(34, '\0', 14170).intern());
			listener = getListener();
			task = this.mDownloadTask;
		}
		listener.onTaskCancelled(task);
	}

	@Override
	public synchronized void onActive() {
		int step = primaryCounter + 69;
		secondaryCounter = step % 128;
		ILogger logger;
		String message;
		Object[] args;
		if ((step % 2 == 0 ? 71 : 83) != 83) {
			logger = CoreManager.aLog();
			message = decode(92, '\ub426', 18881).intern();
			args = new Object[0];
		}else{
			logger = CoreManager.aLog();
			message = decode(77, '\ub426', 296).intern();
			args = new Object[0];
		}
		logger.w(message, args);
		int exitStep = primaryCounter + 17;
		secondaryCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public synchronized void onNotActive(PluginDownloaderErrorInfo errorInfo) {
		int step = primaryCounter + 81;
		secondaryCounter = step % 128;
		ILogger logger;
		String message;
		Object[] args;
		if ((step % 2 == 0 ? 0 : 1) != 0) {
			logger = CoreManager.aLog();
			message = decode(94, '\0', 373).intern();
			// The error info is passed as the single format argument of the warning.
			args = new Object[]{errorInfo};
		}
		else{
			logger = CoreManager.aLog();
			message = decode(71, '\0', 21913).intern();
			args = new Object[]{errorInfo};
		}
		logger.w(message, args);
	}

	@Override
	public synchronized void onComplete() {
		int step = primaryCounter + 11;
		secondaryCounter = step % 128;
		ILogger logger;
		String message;
		Object[] args;
		if ((step % 2 == 0 ? 0 : 1) != 0) {
			logger = CoreManager.aLog();
			message = decode(79, '\0', 467).intern();
			args = new Object[0];
		}
		else{
			logger = CoreManager.aLog();
			message = decode(38, '\0', 11214).intern();
			args = new Object[0];
		}
		logger.w(message, args);
		int exitStep = secondaryCounter + 103;
		primaryCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public synchronized void onCancelled() {
		int step = primaryCounter + 47;
		secondaryCounter = step % 128;
		ILogger logger;
		String message;
		Object[] args;
		if ((step % 2 == 0 ? 1 : 0) != 0) {
			logger = CoreManager.aLog();
			message = decode(52, '\u7386', 23).intern();
			args = new Object[0];
		}else{
			logger = CoreManager.aLog();
			message = decode(127, '\u7386', 546).intern();
			args = new Object[0];
		}
		logger.w(message, args);
	}

	@Override
	public void onSuspeneded() {
		int step = primaryCounter + 25;
		secondaryCounter = step % 128;
		int parity = step % 2;
		CoreManager.aLog().w(decode(128, '\0', 673).intern());
		int exitStep = secondaryCounter + 65;
		primaryCounter = exitStep % 128;
		int exitParity = exitStep % 2;
	}

	@Override
	public void onResumable() {
		int step = secondaryCounter + 11;
		primaryCounter = step % 128;
		ILogger logger;
		int length;
		int offset;
		// Parity picks the length and offset pair, and one decode call then builds the warning
		// text.
		if ((step % 2 != 0 ? 1 : 0) != 0) {
			logger = CoreManager.aLog();
			length = 65;
			offset = 3054;
		} else {
			logger = CoreManager.aLog();
			length = 127;
			offset = 801;
		}
		logger.w(decode(length, '\0', offset).intern());
		int exitStep = secondaryCounter + 25;
		primaryCounter = exitStep % 128;
		if ((exitStep % 2 != 0 ? 44 : 15) != 15) {
			int unused = ((Object[]) null).length;
		}
	}

	// Decodes a message of the given length from the encoded character table.
	private static String decode(int length, char mask, int offset) {
		int step = secondaryCounter + 107;
		primaryCounter = step % 128;
		int parity = step % 2;
		char[] chars = new char[length];
		int nextStep = primaryCounter + 87;
		secondaryCounter = nextStep % 128;
		int nextParity = nextStep % 2;
		int zero = 0;
		// Reads table chars offset through offset + length - 1, so callers must keep that range
		// inside the 928-char table; a length of 0 yields an empty string.
		for (int index = 0; (index < length ? 0 : 1) == 0; index++) {
			int loopStep = secondaryCounter + 37;
			primaryCounter = loopStep % 128;
			int loopParity = loopStep % 2;
			// Each char is table[offset + index] XOR (index * cipherKey) XOR mask; at index 0 the
			// key term is 0, so only the mask changes that char.
			chars[index] = (char) (int) (encodedChars[offset + index] ^ index * cipherKey ^ mask);
		}
		String result = new String(chars);
		int exitStep = primaryCounter + 31;
		secondaryCounter = exitStep % 128;
		if ((exitStep % 2 == 0 ? 1 : zero) != 1) {
			return result;
		}
		int unused = ((Object[]) null).length;
		return result;
	}

	/**
	 * T is inferred as an unchecked type at the call site, so checked throwables pass without a
	 * throws clause; the RuntimeException return type lets callers write "throw rethrow(...)" so
	 * the compiler treats the path as ending.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
