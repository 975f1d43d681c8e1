/*
 * Blocking reads that continue until the target is full or the source ends, returning the count
 * read, or -1 when the source ends before the first byte. Short reads pause through
 * SneakyInterruptedException.sleep, which throws if the thread was interrupted.
 */
package util.io;

import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.ReadableByteChannel;

public class Streams {
	public static int readInto(InputStream input,ByteBuffer buffer) throws SneakyInterruptedException
	{
		if(!buffer.isDirect())
		{
			int n=readBytes(input,buffer.array(),buffer.position(),buffer.remaining());
			// The cast to Buffer binds Buffer.position(int) instead of a ByteBuffer override that
			// only some runtimes have.
			if(n>0)((Buffer)buffer).position(buffer.position()+n);
			return n;
		}else
		{
			// array() is unavailable on direct buffers, so bytes pass through a temporary array
			// and are then copied in.
			byte[] temp=new byte[buffer.remaining()];
			int n=readBytes(input,temp,0,temp.length);
			
			if(n>0)buffer.put(temp,0,n);
			
			return n;
		}
	}
	
	public static int readFully(InputStream input,byte[] output) throws SneakyInterruptedException
	{
		return readBytes(input,output,0,output.length);
	}
	public static int readBytes(InputStream input,byte[] output,final int offset,final int length) throws SneakyInterruptedException
	{
		try
		{
			int last=offset+length;
			int n=offset;
			
			while(n<last)
			{
				int r=input.read(output,n,last-n);
				
				if(r<0)
				{
					// For example, asking for 10 bytes and getting 4 and then end of stream
					// returns 4.
					if(n==offset)return -1;
					break;
				}
				// back off on a short read, longer when nothing arrived
				if(r<last-n)SneakyInterruptedException.sleep(r==0?10:0);
				n+=r;
			}
			
			assert(n<=last);
			
			return n-offset;
		}catch(Throwable t)
		{
			throw sneakyThrow(t);
		}
	}
	
	public static int readChannel(ReadableByteChannel channel,ByteBuffer buffer) throws IOException
	{
		int offset=buffer.position();
		
		for(;;)
		{
			int length=buffer.remaining();
			
			if(length>0)
			{
				int result=channel.read(buffer);
				
				if(result<0)
				{
					// End of channel after some bytes falls through and returns their count; with
					// none read it returns -1.
					if(offset==buffer.position())return -1;
				}else
				{
					if(result<length)SneakyInterruptedException.sleep(result==0?10:0);
					continue;
				}
			}
			
			int n=buffer.position()-offset;
			
			return n;
		}
	}
	
	// rethrows any exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
