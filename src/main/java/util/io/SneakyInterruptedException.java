/*
 * IOException raised when the current thread is interrupted. sleep checks the flag before and
 * after waiting, and a caught InterruptedException sets the flag again so the second check throws.
 */
package util.io;

import java.io.IOException;

public class SneakyInterruptedException extends IOException {
	public SneakyInterruptedException()
	{
		super("SneakyInterrupted");
	}
	
	public static void sleep(long mills) throws SneakyInterruptedException
	{
		checkInterrupted();
		
		// Requests under 5 ms, such as 3, become Thread.sleep(0).
		if(mills<5)mills=0;
		
		try {
			Thread.sleep(mills);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		
		checkInterrupted();
	}
	
	public static void checkInterrupted() throws SneakyInterruptedException
	{
		if(Thread.currentThread().isInterrupted())
		{
			throw new SneakyInterruptedException();
		}
	}
}
