/*
 * Runs a listener-delivery runnable and, when it throws a RuntimeException, reports that to the
 * owning DownloadTaskListenerModel as a failure of the stored task. The report carries
 * DOWNLOAD_UNKNOWN_ERROR and the exception itself. Its description is a text built by
 * decryptString followed by the exception message. The static tables and keys are read only by
 * decryptString, and the step counters only by decryptString and run.
 */
package com.ixletor.vstb.hidden.download.v3;

import com.ixletor.vstb.exposed.error.VSTBErrorCode;
import com.ixletor.vstb.exposed.error.VSTBErrorInfo;

/**
 * Runs a listener callback and reports any runtime failure as a task failure.
 */
class GuardedSenderRunnable implements Runnable
{
	private static short[] shortTable;
	private static byte[] byteTable = {};

	/**
	 * Decodes an obfuscated string constant from the lookup tables.
	 */
	private static String decryptString(byte i_nXorKey, int i_nOffsetIntoCharA, int i_nSubtractionFromB, int i_nEntropicFactor, short i_nShortKey)
	{
		// The result depends on the arguments, the static tables and keys, and sequenceBase; its
		// one caller uses it as the failure description prefix.
		StringBuilder stringBuilder = new StringBuilder();
		int charsToDecrypt = i_nSubtractionFromB + keyC;
		boolean defaultMax;
		if(charsToDecrypt == -1)
		{
			int step = sequenceBase + 29;
			sequenceIndex = step % 128;
			defaultMax = true;
		}
		else
		{
			defaultMax = false;
		}
		if((defaultMax ? 53 : 49) != 49)
		{
			int step = sequenceBase + 91;
			sequenceIndex = step % 128;
			charsToDecrypt = byteTable != null ? (byte) (byteTable[keyB + i_nOffsetIntoCharA] + keyC) : (short) (shortTable[keyB + i_nOffsetIntoCharA] + keyC);
		}
		if(charsToDecrypt > 0)
		{
			int step = sequenceBase + 11;
			sequenceIndex = step % 128;
			int baseOffset;
			if(step % 2 == 0)
			{
				baseOffset = i_nOffsetIntoCharA >> charsToDecrypt & 2 | keyB;
			}
			else
			{
				baseOffset = i_nOffsetIntoCharA + charsToDecrypt - 2 + keyB;
			}
			if(defaultMax)
			{
				int maxStep = sequenceBase + 69;
				sequenceIndex = maxStep % 128;
			}
			int offsetCount = baseOffset + (defaultMax ? 1 : 0);
			char decryptedCharacter = (char) (i_nEntropicFactor + keyA);
			stringBuilder.append(decryptedCharacter);
			for(int currentChar = 1;(currentChar < charsToDecrypt ? 1 : 0) != 0;++currentChar)
			{
				int loopStep = sequenceBase + 49;
				sequenceIndex = loopStep % 128;
				int nextOffset;
				if(byteTable != null)
				{
					int tableStep = sequenceBase + 11;
					sequenceIndex = tableStep % 128;
					if((tableStep % 2 == 0 ? 96 : 7) != 96)
					{
						nextOffset = offsetCount - 1;
						decryptedCharacter = (char) (decryptedCharacter + ((byte) (byteTable[offsetCount] + i_nShortKey) ^ i_nXorKey));
					}
					else
					{
						nextOffset = offsetCount + 101;
						decryptedCharacter = (char) (decryptedCharacter - ((byte) (byteTable[offsetCount] % i_nShortKey) | i_nXorKey));
					}
				}
				else
				{
					nextOffset = offsetCount - 1;
					decryptedCharacter += (short) (shortTable[offsetCount] + i_nShortKey) ^ i_nXorKey;
					int shortStep = sequenceBase + 63;
					sequenceIndex = shortStep % 128;
				}
				offsetCount = nextOffset;
				stringBuilder.append(decryptedCharacter);
			}
		}
		return stringBuilder.toString();
	}

	/**
	 * The task that a failure is reported against; it is read only in the catch block.
	 */
	final IDownloadTask task;
	final Runnable runnable;
	/**
	 * The model whose onTaskFailed receives the report; in the shown code it is the model that
	 * created this runnable.
	 */
	final DownloadTaskListenerModel owner;

	GuardedSenderRunnable(DownloadTaskListenerModel i_,
		Runnable i_runnable,
		IDownloadTask i_task)
	{
		super();
		owner = i_;
		runnable = i_runnable;
		task = i_task;
	}

	@Override
	public void run()
	{
		// sequenceBase is private and never assigned in this class, so it stays 0; step is 79,
		// which is odd, and the first branch runs.
		int step = sequenceBase + 79;
		sequenceIndex = step % 128;
		boolean oddStep = step % 2 != 0;
		try
		{
			if(oddStep)
			{
				runnable.run();
			}
			else
			{
				runnable.run();
				int length = ((Object[]) null).length;
			}
		}
		catch(RuntimeException exError)
		{
			// Only RuntimeException is caught, so Errors propagate. A null exception message is
			// appended as the text null by string concatenation.
			owner.onTaskFailed(task, new VSTBErrorInfo.Builder(VSTBErrorCode.DOWNLOAD_UNKNOWN_ERROR).setErrorDescription(decryptString((byte) 0, -934696867, -15, 409896485, (short) 0).intern() + exError.getMessage()).setException(exError).build());
			// Returning here skips the end-of-run counter update below.
			return;
		}
		int endStep = sequenceBase + 111;
		sequenceIndex = endStep % 128;
	}

	private static int keyA = -409896415;
	private static int keyB = 934696867;
	private static int sequenceBase;
	private static int keyC = 14;
	private static int sequenceIndex = 1;
}
