/*
 * Mutable int counter. next() increments first and returns the new value, so new Counter(0).next()
 * returns 1. Incrementing Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
 */
package app.pagecache;

public class Counter {
	private int count;
	
    public Counter(int count) {
    	this.writeCount(count);
    }
    
    private int readCount() {
    	return this.count;
    }
    
    private void writeCount(int count) {
    	this.count = count;
    }
    
    public int next() {
        this.writeCount(this.readCount() + 1);
        return this.readCount();
    }
    
    public int peek() {
    	return this.readCount();
    }
}
