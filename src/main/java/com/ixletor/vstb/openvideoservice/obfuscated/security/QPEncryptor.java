/*
 * Wraps a QpSecurityAgent and passes byte arrays through its encryptString and decryptString calls
 * as text. Bytes are turned into a String and back using charset names produced by decodeLiteral.
 * Any failure, including an unknown charset, is rethrown as an unchecked RuntimeException.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security;

import android.content.Context;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.security.IQpSecurityAgentListener;
import com.ixletor.security.QpSecurityAgent;
import com.ixletor.vstb.openvideoservice.CharArrayCipher;

public class QPEncryptor 
{
	private static long key = 3503049239190496207L;
	private QpSecurityAgent encryptionAgent;
	
	
	/**
	 * This constructor accepts any object but casts it immediately, so a value that is not a
	 * QpSecurityAgent throws ClassCastException.
	 */
	public QPEncryptor(Object agent) 
	{
		this.encryptionAgent = (QpSecurityAgent) agent;
	}
	
	public QPEncryptor(Context ctx)
	{
		// Builds its own agent from a decoded name and a path under the app cache directory, with
		// a listener whose three callbacks do nothing.
		this(new QpSecurityAgent(QPEncryptor.decodeLiteral("").intern(), new StringBuilder().append(ctx.getCacheDir().getAbsolutePath()).append(QPEncryptor.decodeLiteral("").intern()).toString(), new IQpSecurityAgentListener()
		{

			@Override
			public final void onStreamServerFailed(ErrorCode code, String message)
			{

			}

			@Override
			public final void onStreamServerStarted(String baseUrl)
			{

			}

			@Override
			public final void onStreamServerStopped()
			{

			}

		}));
	}

	public byte[] encrypt(byte[] data) {
		try
		{
			return encryptionAgent.encryptString(new String(data, QPEncryptor.decodeLiteral("").intern())).getBytes(QPEncryptor.decodeLiteral("").intern());
		}
		catch (final Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public synchronized byte[] decrypt(byte[] data) {
		try
		{
			final String str = new String(data, QPEncryptor.decodeLiteral("").intern());
			// Logs the incoming text at debug level before decrypting it.
			CoreManager.aLog().d(QPEncryptor.decodeLiteral("").intern() + str + QPEncryptor.decodeLiteral("").intern());
			return encryptionAgent.decryptString(str).getBytes(QPEncryptor.decodeLiteral("").intern());
		}
		catch (final Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	// Decodes an obfuscated string literal; the first four chars act as the key.
	private static String decodeLiteral(String str) {
		final char result[] = CharArrayCipher.decode(key, str != null ? str.toCharArray() : null);
		for (int i = 4; i < result.length; i++)
		{
			// This loop never changes chars 0 to 3, so they stay fixed as the key. The long
			// product is cut to its low 16 bits by the char cast; for example, at i = 5 the char
			// is xored with result[1] and 1 * key.
			result[i] = (char)(result[i] ^ result[i % 4] ^ (i - 4) * key);
		}
		return new String(result, 4, result.length - 4);
	}
}
