package com.g1.dcg.managers.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.ws.rs.core.StreamingOutput;

/**
 * Copies a stream to the response body, then closes the stream.
 */
public class StreamingOutputStreamCopier implements StreamingOutput
{
	private final InputStream input;

	public StreamingOutputStreamCopier(InputStream input)
	{
		this.input = input;
	}

	@Override
	public void write(OutputStream output) throws IOException
	{
		try (InputStream in = input)
		{
			in.transferTo(output);
		}
	}
}
