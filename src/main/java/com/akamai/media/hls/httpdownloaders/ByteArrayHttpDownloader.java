/*
 * Reads an HTTP response body in 4096-byte chunks into a buffer that starts at 2 MB capacity, and
 * returns it as a byte array whose length is the reported size.
 */
package com.akamai.media.hls.httpdownloaders;

import java.io.BufferedInputStream;
import java.io.IOException;

import org.apache.http.util.ByteArrayBuffer;

public class ByteArrayHttpDownloader extends HttpDownloader<byte[]>
{
	@Override
	public byte[] readInputStream(BufferedInputStream in) throws IOException
	{
		final byte[] buffer = new byte[READ_BUFFER_SIZE];
		int bytesRead;
		
		ByteArrayBuffer baf = new ByteArrayBuffer(STORE_BUFFER_SIZE);
		
		while ((bytesRead = in.read(buffer)) != -1) 
		{			
			// Cancellation is noticed only between chunks, and the null result makes read() skip
			// postRead.
			if (mCancel)
			{
				return null;
			}				
			baf.append(buffer, 0, bytesRead);
		}
		
		in.close();
		
		return baf.toByteArray();
	}
	
	@Override
	int getLengthInBytes(byte[] content) 
	{
		return content.length;
	}

	@Override
	String getTag()
	{
		return "ByteArrayHttpDownloader";
	}	
}
