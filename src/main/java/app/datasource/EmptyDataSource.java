package app.datasource;

import drm.BufferedStream;

import org.apache.http.HttpEntity;

import app.rights.MediaInfo2;

/**
 * A StreamSource with no content: prepare does nothing, metadata, info and entity are null, and it
 * is never remote. Only the streaming flag given to the constructor varies.
 */
public final class EmptyDataSource implements StreamSource
	{
	public final boolean streaming;

	public
	EmptyDataSource (final boolean streaming)
		{
		this.streaming = streaming;
		}
	
	@Override
	public void prepare ()
		{
		}

	@Override
	public BufferedStream getMetadata ()
		{
		return null;
		}

	@Override
	public MediaInfo2 getInfo ()
		{
		return null;
		}

	@Override
	public boolean isStreaming ()
		{
		return streaming;
		}

	@Override
	public boolean isRemote()
		{
		return false;
		}


	@Override
	public HttpEntity createEntity (final byte[] key, final long s, final Long e)
		{
		return null;
		}
	}
