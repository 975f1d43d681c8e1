/*
 * Serves encrypted media from a remote URI as decrypted HTTP entities. prepare fetches the first
 * 64 KiB into a BufferedStream that supplies content type, length and block size, and createEntity
 * wraps a key and byte range in a RangeHttpEntity. Its writeTo starts a PumpChannel, whose daemon
 * thread pulls ranged HTTP reads through RangeReader and HttpRangeChannel into a pipe. Meanwhile
 * the calling thread decrypts from that pipe with CryptoRange into the output. ReadStats is shared
 * between the retrying reader and isRemote.
 */
package app.datasource;

import android.content.Context;

import java.nio.channels.Channels;

import app.datasource.CryptoRange.ByteRange;
import app.datasource.CryptoRange.CipherInfo;

import errors.HttpStatusException;

import util.io.SneakyInterruptedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

import drm.BufferedStream;
import drm.InputWrapper;

import network.NetworkUtils;

import logging.NotificationBus;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import app.rights.MediaInfo2;

public final class HttpDataSource implements StreamSource
	{
	/**
	 * Written by RangeReader and writeTo, read by isRemote; RangeReader updates it under its own
	 * lock.
	 */
	public final ReadStats stats = new ReadStats ();
	public final NotificationBus guard = NotificationBus.of (this);
	public final Context      context;
	public final URI          uri;
	public final String       userAgent;
	public BufferedStream buffer;

	public
	HttpDataSource (final Context c, final URI uri, final String ua)
		{
		this.context     = c.getApplicationContext ();
		this.uri         = uri;
		this.userAgent   = ua;
		}

	@Override // fetches the stream header into buffer
	public void prepare () throws IOException
		{
		// Once the header is loaded, later calls do nothing.
		if (buffer != null) { return; }
		final HttpGet       get = new HttpGet (uri);
		      get.addHeader ("Range", "bytes=0-65535");

		try
			{
			final HttpResponse rsp = newClient ().execute (get);
			final StatusLine   st = rsp.getStatusLine ();
			final int status = st.getStatusCode ();
			// Both a full response and a partial one begin at offset 0, so either serves as the
			// header.
			if (status == 200 || status == 206)
				{
				final InputStream    ins = rsp.getEntity ().getContent ();
				this.buffer = new BufferedStream (new InputWrapper (ins, true));
				return;
				}
			throw new HttpStatusException (status,
				"HTTP " + status + " " + st.getReasonPhrase ());
			}
		finally
			{
			// The request is aborted on every exit, including after success.
			try { get.abort     (); }
			catch (Throwable ignore) {}
			}
		}

	@Override
	public BufferedStream getMetadata ()
		{
		return buffer;
		}

	@Override
	public MediaInfo2 getInfo ()
		{
		return null;
		}
	
	@Override
	public boolean isStreaming ()
		{
		return true;
		}
	
	@Override
	public boolean isRemote()
		{
		// True only while a read failure was recorded within the last 10 seconds and fewer than
		// 256000 bytes have been read since; a completed writeTo resets lastReadTime to 0.
		return 0 != stats.lastReadTime && (
		           System.currentTimeMillis() - stats.lastReadTime < 10000
		             &&
		           stats.bytesRead < 256000);
		}

	@Override
	public HttpEntity createEntity (final byte[] key, final long s, final Long e)
		{
		// Needs prepare to have set buffer, since the entity constructor reads its content type
		// and cipher details.
		return new RangeHttpEntity (key, new ByteRange (s, e));
		}

	public final DefaultHttpClient newClient ()
		{
		final DefaultHttpClient c = new DefaultHttpClient ();
		HttpParams prm = c.getParams ();
		prm.setParameter      (CoreProtocolPNames.USER_AGENT, userAgent);

		// 3 seconds to connect, 30 seconds without data on the socket; each call builds a separate
		// client.
		HttpConnectionParams.setConnectionTimeout (prm, 3000);
		HttpConnectionParams.setSoTimeout         (prm, 30000);

		return c;
		}

	public final class ReadStats
		{
		public volatile long  bytesRead;
		public volatile long  lastReadTime;
		}

	public final class RangeHttpEntity extends AbstractHttpEntity
		{
		/**
		 * encrypted content key
		 */
		public final byte[]       data;
		/**
		 * encrypted data description
		 */
		public final CryptoRange  range;
		/**
		 * entity consumed?
		 */
		public boolean			consumed = false;

		public
		RangeHttpEntity (final byte[] key, final ByteRange dataRange)
			{
			this.data  = key;
			this.range = new CryptoRange (new CipherInfo (buffer), dataRange);
			this.setContentType (buffer.contentType);
			}

		@Override
		public void consumeContent () throws IOException
			{
			super.consumeContent ();
			}

		@Override
		public InputStream getContent ()
			{
			throw new UnsupportedOperationException ();
			}

		@Override
		public long getContentLength ()
			{
			// Same span that CryptoRange.decryptTo writes: start 100 and last 199 give 100.
			final ByteRange p = this.range.range;
			final long    avl =
				( p.last != null
				? p.last + 1
				: this.range.info.length
				);
			final long    len = avl - p.start;
			return len;
			}

		@Override
		public boolean isRepeatable ()
			{
			return false;
			}

		@Override
		public boolean isStreaming ()
			{
			return ! this.consumed;
			}

		@Override
		public void writeTo (final OutputStream outs) throws IOException
			{
			final PumpChannel            pipe;
			final long avl =
				   this.range.range.last != null
				 ? this.range.range.last + 1
				 : this.range.info.length;
			//
			// round up data to encryption block size, but keep offset
			// for decoder
			//
			final  long start = (this.range.range.start & ~0xfL) - 16;
			// Since + binds tighter than &, this is the first multiple of 16 above avl. For start
			// 100 and avl 200, start becomes 96 - 16 = 80 and end 208. The block at 80 then serves
			// as IV, decryption begins at 96 and decryptTo skips 4 bytes; both ends are shifted by
			// blockSize.
			final  long   end = avl + 16 & ~0xfL;
			final    ByteRange req = new ByteRange (start + this.range.info.blockSize,
				this.range.info.blockSize + end - 1);
			pipe = new PumpChannel (req);
			try
				{
				this.range.decryptTo (Channels.newChannel (outs), pipe, this.data);
				// Cleared only after a complete write, so isRemote turns false.
				HttpDataSource.this.stats.lastReadTime = 0;
				}
			finally
				{
				try
					{
					pipe.close ();
					}
				catch (final Exception ignore) {}
				// Set even when writing fails, so isStreaming reports false afterwards.
				this.consumed = true;
				}
			}
		}

	public final class PumpChannel implements ReadableByteChannel, Runnable
		{
		public final Pipe             pipe = new Pipe ();
		public final ByteRange        range;
		public final NotificationBus  guard = NotificationBus.of (this);
		public final Thread           worker;

		public
		PumpChannel (final ByteRange range)
			{
			this.range     = range;
			// Hands the pipe a 4 MiB direct buffer.
			this.pipe.fillBuffers (ByteBuffer.allocateDirect (4096 * 1024));
			// The worker starts here, so network reads begin as soon as the channel exists; as a
			// daemon it does not keep the process alive.
			this.worker = new Thread (this);
			this.worker.setDaemon (true);
			this.worker.start ();
			}

		@Override
		public void close () throws IOException
			{
			this.pipe.getSource ().close ();
			// Interrupting stops run at its next interrupt check, after which run closes the sink
			// and the HTTP connection.
			this.worker.interrupt ();
			}

		@Override
		public boolean isOpen ()
			{
			return this.pipe.getSource ().isOpen ();
			}

		@Override
		public int read (final ByteBuffer chunk) throws IOException
			{
			return this.pipe.getSource ().read (chunk);
			}

		@Override
		public void run ()
			{
			final RangeReader  inChan =
				new RangeReader (this.range);
			try
				{
				final ByteBuffer buffer = ByteBuffer.allocate (32 * 1024);
				// RangeReader returns -1 once the range end is reached, which ends the loop.
				while (0 <= inChan.read (buffer))
					{
					buffer.flip ();
					this.pipe.getSink ().write (buffer);
					SneakyInterruptedException.checkInterrupted ();
					buffer.clear ();
					}
				}
			catch (final Exception ex)
				{
				// the reader side sees the end once the sink is closed below
				}
			finally
				{
				try
					{
					this.pipe.getSink ().close ();
					inChan.close ();
					}
				catch (final Exception ignore) {}
				}
			}
		}

	public final class RangeReader implements ReadableByteChannel
		{
		public final HttpRangeChannel              channel = new HttpRangeChannel (newClient ());
		public final NotificationBus               guard   = NotificationBus.of (this);
		public       long                          position;
		public final long                          end;

		public
		RangeReader (final ByteRange range)
			{
			super ();
			// range.last must be non-null; writeTo always supplies it.
			this.end       = range.last  + 1;
			this.position  = range.start;
			}

		@Override
		public void close ()
			{
			this.channel.close ();
			}

		@Override
		public boolean isOpen ()
			{
			return this.channel.isOpen ();
			}

		@Override
		public int read (final ByteBuffer dest) throws SneakyInterruptedException
			{
			if (dest.remaining () <= 0) { return 0; }

			// Returns 0 when dest has no room and -1 once position reaches end.
			final int len = (int) Math.min (dest.remaining(), this.end - this.position);
			if (len <= 0)
				{
				return -1;
				}
			final int src = dest.position ();
			// Retries without limit until one read delivers exactly len bytes; only
			// SneakyInterruptedException escapes.
			for (int i = 0;;++i)
				{
				try
					{
					if (len == this.channel.read (dest, uri, this.position, this.end))
						{
						this.position += len;
						synchronized (stats) { stats.bytesRead += len; }
						return len;
						}
					// A short read counts as failure. The channel's cursor has already moved, so
					// the retry opens a new request at the same position.
					throw new IOException ("size mis-match");
					}
				catch (final SneakyInterruptedException ex)
					{
					throw ex;
					}
				catch (final IOException ex)
					{
					// retried below
					}
				catch (final Exception ex)
					{
					// retried below
					}
				synchronized (stats)
					{
					// Marks the failure for isRemote and restarts its byte count.
					stats.lastReadTime = System.currentTimeMillis ();
					stats.bytesRead    = 0;
					}
				if (!NetworkUtils.isOnline (context))
					{
					// wait until the network is back
					do
						{
						synchronized (stats)
							{
							stats.lastReadTime = System.currentTimeMillis ();
							stats.bytesRead    = 0;
							}

						SneakyInterruptedException.sleep (1000);
						}
					while (!NetworkUtils.isOnline (context));
					}
				else
					{
					// Back-off grows by about the square root of 2 per attempt, capped at 1
					// second. Attempt 0 computes about 0.98 ms, which truncates to 0; attempt 10
					// waits 31 ms; attempt 20 onward waits 1000 ms.
					final double delay =
						1000
						/
						Math.pow (1.41421356, Math.max (0, 20 - i));

					SneakyInterruptedException.sleep ((int) delay);
					}

				// Rewinds dest so that bytes from the failed attempt are overwritten.
				dest.position (src);
				}
			}
		}
	}
