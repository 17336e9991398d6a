/*
 * Reads the body line by line in the platform default charset and rebuilds it with "\n" after
 * every line, so a\r\nb becomes a\nb\n. The reported size is the byte length of that text in the
 * default charset.
 */
package com.akamai.media.hls.httpdownloaders;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class StringHttpDownloader extends HttpDownloader<String>
{
	@Override
	public String readInputStream(BufferedInputStream in) throws IOException
	{
		final InputStreamReader inputStreamReader = new InputStreamReader(in);
		final BufferedReader reader = new BufferedReader(inputStreamReader);

		final StringBuilder stringBuilder = new StringBuilder();
		
		String line;		
		while ((line = reader.readLine()) != null)
		{				
			// Checked between lines, and returning null makes read() skip postRead.
			if (mCancel)
			{
				return null;
			}				
			stringBuilder.append(line + "\n");
		}
		
		reader.close();
		inputStreamReader.close();
		in.close();
		
		return stringBuilder.toString();
	}
	
	@Override
	int getLengthInBytes(String content) 
	{
		return content.getBytes().length;
	}
	
	@Override
	String getTag()
	{
		return "StringHttpDownloader";
	}	
}
