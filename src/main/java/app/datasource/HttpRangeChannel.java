/*
 * Reads byte spans of a URI over HTTP and keeps one ranged response open, so a read that continues
 * at the next offset reuses its stream. Window2 records the URI, the next unread offset and the
 * exclusive end of the current response, and readInto advances that offset. Any read that does not
 * continue the window closes it and issues a new GET for up to 4 MiB from the requested start.
 * close aborts the request and resets the window to EMPTY.
 */
package app.datasource;

import util.io.Streams;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;

import logging.NotificationBus;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class HttpRangeChannel implements Channel
	{
	private static final int  STEP  = 4096 * 1024;

    public        Window2                     cursor  = Window2.EMPTY;
    public  final NotificationBus             guard   = NotificationBus.of (this);
    public  final HttpClient                  client;
    // last requested mapped chunk
    public static final class Window2
    	{
    	public static final Window2 EMPTY = new Window2 ();

    	public final URI			uri;
    	public 	      long			position; // mutable depending on current read() buffer
		public final long			end;

    	public Window2 ()
    		{
    		this.uri      = null;
    		this.position =
    		this.end      = 0;
    		}

    	public Window2 (final URI uri,  final long start, final long end)
    		{
    		this.uri      = uri;
    		this.position = start;
    		this.end      = end;
    		}
    	}

    public HttpGet         request;
    public InputStream 	stream;

	public
	HttpRangeChannel (final HttpClient client)
		{
	    super ();
		this.client = client;
		}
	/**
	 * Reads into buf at most len bytes of the current response.
	 * Throws EOFException at the end of the stream.
	 */
	public final int readInto (final ByteBuffer buf, final int len) throws IOException
		{
		// Temporarily lowers the limit to position + len so at most len bytes are read; the
		// finally block restores it.
		final int orig = buf.limit ();
		final int dest = buf.position () + len;
		if (orig != dest)
			{
			buf.limit (dest);
			}
		int 	rd = 0;
		try
			{
			rd = Streams.readInto (this.stream, buf);
			// A negative count from Streams.readInto marks the end of the response.
			if (0 <= rd)
				{
				cursor.position += rd;
				return rd;
				}
			else
				{
				throw new EOFException ();
				}
			}
		finally
			{
			if (orig != dest)
				{
				buf.limit (orig);
				}
			}
		}

	public int read (final ByteBuffer buf, final URI uri,
		final long                      start, final long end) throws IOException
			{
			final int         len = (int) Math.min (buf.remaining (), end - start);
			if (len <= 0)
				{
				return 0;
				}

		    // warm
			if (this.request != null && uri .equals (this.cursor.uri)
				&&
			    this.cursor.position == start
				&&
				len + start          <= this.cursor.end)
				{
		        try
		        	{
		        	return readInto (buf, len);
		        	}
		        catch (final Exception ex)
		        	{
		        	// A failed warm read drops the response and falls through to a fresh request.
		        	closeQuietly ();
		        	}
				}

			try
				{
			    // cold
				closeQuietly (); // release leftover
			    // For example, start 0 and end 10 MiB give window 0..4194304 and the header
			    // "bytes=0-4194303", since the header's last offset is inclusive.
			    this.cursor  =  new Window2 (uri, start, Math.min (end, start + STEP));
				this.request =  new HttpGet (uri);
				this.request.addHeader ("Range", "bytes=" + this.cursor .position
					                       + "-"   + (this.cursor.end - 1));
				final HttpResponse rsp = this.client.execute (this.request);
				// Only 206 is accepted; a 200 response would carry the whole resource from offset
				// 0.
				if (rsp.getStatusLine ().getStatusCode () != HttpStatus.SC_PARTIAL_CONTENT)
					{
					throw new IOException ("Unexpected response: " + rsp.getStatusLine ());
					}
				this.stream = rsp.getEntity ().getContent ();
		        assert (this.request != null
		        &&      uri .equals (this.cursor.uri)
		        &&      this.cursor.position == start
			    &&      len + start          <= this.cursor.end);
				return readInto (buf, len);
				}
			catch (final Exception ex)
				{
				// Any failure leaves the channel closed, so the next read takes the cold path.
				closeQuietly ();
				throw	ex;
				}
			}

	@Override
	public void close ()
		{
		final HttpGet req = this.request;
        this.cursor  = Window2.EMPTY;
        this.stream  = null;
        this.request = null;
        if (req != null)
        	{
            req.abort ();
        	}
		}

	@Override
	public boolean isOpen ()
		{
		// Open only while a request is held; close and failed reads clear it.
		return request !=  null;
		}

	public
	void closeQuietly ()
		{
		try
			{
			close ();
			}
		catch (final Exception ignore)
			{
			// ignored
			}
		}
	}
