/*
 * Reports which device security checks matched, as an EnumSet. Executable is added when a file at
 * a decoded path exists or a decoded shell command can be started. SignedDevice is added when
 * Build.TAGS contains a decoded tag. An empty set means neither check matched. The blacklist is
 * always empty, and time trust is delegated to DefaultDeviceSecurityService.
 */
package com.ixletor.vstb.openvideoservice.obfuscated.security.device;

import android.os.Build;

import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.core.config.exposed.device.DeviceSecurityResults;
import com.ixletor.vstb.openvideoservice.KeyScheduler;
import com.ixletor.vstb.plugin.core.secure.DeviceSecurityService;
import com.ixletor.vstb.service.core.secure.DefaultDeviceSecurityService;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class OpenVideoDeviceSecurityService implements DeviceSecurityService
{
	/**
	 * All three values are xored into every char that decodeLiteral produces. longKey and intKey
	 * have no initializer, so they start at 0.
	 */
	private static char charKey = '\ub308';
	private static long longKey;
	private static int intKey;
	
	
	@Override
	public Set<DeviceSecurityResults.SecurityCheck> isDeviceSecure()
	{
		final Set<DeviceSecurityResults.SecurityCheck> checks = EnumSet.noneOf(DeviceSecurityResults.SecurityCheck.class);
		// Because || short-circuits, the shell command is tried only when the file is missing.
		if (new File(OpenVideoDeviceSecurityService.decodeLiteral("", '\0', 1410402415, "\0\0\0\0", "").intern()).exists() || this.canRunShell())
		{
			CoreManager.aLog().d(OpenVideoDeviceSecurityService.decodeLiteral("", '\uaf71', 0, "\0\0\0\0", "").intern());
			checks.add(DeviceSecurityResults.SecurityCheck.Executable);
		}
		// A null Build.TAGS counts as no match.
		if ((Build.TAGS != null && Build.TAGS.contains(OpenVideoDeviceSecurityService.decodeLiteral("", '\0', -1173750905, "\0\0\0\0", "").intern())))
		{
			CoreManager.aLog().d(OpenVideoDeviceSecurityService.decodeLiteral("", '\0', 0, "\0\0\0\0", "").intern());
			checks.add(DeviceSecurityResults.SecurityCheck.SignedDevice);
		}
		return checks;
	}

	@Override
	public List<String> getBlacklistedPackageNames()
	{
		return Collections.emptyList();
	}

	@Override
	public boolean isTimeTrusted()
	{
		return new DefaultDeviceSecurityService().isTimeTrusted();
	}
	
	private static boolean canRunShell()
	{
		// Only whether starting the command throws IOException matters; the process output and
		// exit status are not read.
		boolean result = true;
		try
		{
			Runtime.getRuntime().exec(OpenVideoDeviceSecurityService.decodeLiteral("", '\u1def', 0, "\0\0\0\0", "").intern());
		}
		catch (final IOException ioex)
		{
			CoreManager.aLog().e(OpenVideoDeviceSecurityService.decodeLiteral("", '\ue911', 0, "\0\0\0\0", "").intern(), ioex);
			result = false;
		}
		return result;
	}
	
	// Decodes an obfuscated string literal using two four-char key blocks.
	private static String decodeLiteral(String str, char d1, int d2, String iKey, String sKey)
	{
		final char iKeyArr[] = iKey != null ? iKey.toCharArray() : null;
		final char sKeyArr[] = sKey != null ? sKey.toCharArray() : null;
		final char result[] = str != null ? str.toCharArray() : null;
		@SuppressWarnings("cast")
		final char sKeyChunk[] = ((char []) sKeyArr.clone());
		@SuppressWarnings("cast")
		final char iKeyChunk[] = ((char []) iKeyArr.clone());
		// Each literal adjusts its own copies of the key blocks: d1 is xored into the first sKey
		// char, and d2 is added to the third iKey char, truncated to a char.
		sKeyChunk[0] = (char) (sKeyChunk[0] ^ d1);
		iKeyChunk[2] = (char)(iKeyChunk[2] + d2);
		final char chunk[] = new char[result.length];
		for (int i = 0; i < result.length; i++)
		{
			KeyScheduler.advance(sKeyChunk, iKeyChunk, i);
			// Each output char is xored with the sKey char just before position i mod 4, after
			// KeyScheduler.advance updates both blocks for i; for example, i = 2 uses index 1.
			chunk[i] = (char)(result[i] ^ sKeyChunk[(i + 3) % 4] ^ longKey ^ intKey ^ charKey);
		}
		return new String(chunk);
	}
}
