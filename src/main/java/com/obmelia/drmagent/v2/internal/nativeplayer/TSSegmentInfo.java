/*
 * Holds the data for one TS segment, including a handle to native memory that free releases
 * through the native bridge; a finalizer frees any handle still left nonzero.
 */
package com.obmelia.drmagent.v2.internal.nativeplayer;

import com.obmelia.drmagent.v2.internal.DRMAgentNativeBridge;
import com.obmelia.drmagent.v2.subtitles.Subtitle;

import java.util.List;

public class TSSegmentInfo {
	public int _throughPut;
	public long _dataReference;
	public int _segmentSize;
	public List<Subtitle> _subtitles;
	public int _videoBitRate;


	@Override
	protected void finalize() throws Throwable
	{
		// release native data that was never freed explicitly
		if (_dataReference != 0)
		{
			free();
		}

		super.finalize();
	}


	public synchronized void free()
	{
		DRMAgentNativeBridge.free(_dataReference);
		// Zeroing the handle stops the finalizer from freeing it again.
		_dataReference = 0;
	}

}
