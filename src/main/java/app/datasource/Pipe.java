/*
 * Hands bytes from a writer to a reader through two blocking queues of 32 KiB buffers. The sink
 * takes an empty buffer from writtenBuffers, fills it, flips it and queues it on freeBuffers; the
 * source drains it and returns it to writtenBuffers. The constructor creates no buffers, so
 * fillBuffers must supply the pool before the first write, or the sink blocks in take. End of
 * stream is the zero-length eofBuffer, queued when the sink closes. Closing the source moves all
 * queued buffers back to the pool, so a writer blocked on take can proceed and then fail.
 */
package app.datasource;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.LinkedBlockingQueue;

import logging.NotificationBus;

import util.io.SneakyInterruptedException;

/** A pipe that hands data from a writable sink to a readable source through a pool of buffers. */
public final class Pipe {

    public final NotificationBus logger = NotificationBus.attach(this);

    /** The caller will write to the sink channel. This channel must be closed to signal
     * the end of stream. */
    public WritableByteChannel getSink() { return this.sink; }
    public ReadableByteChannel getSource() { return this.source; }

    /**
     * Size of each slice made by fillBuffers, and so of each chunk passed from the sink to the
     * source.
     */
    public final int bufferSize;
    /**
     * Pool of empty buffers waiting for the sink; the source returns drained buffers here.
     */
    public final LinkedBlockingQueue<ByteBuffer> writtenBuffers = new LinkedBlockingQueue<>();
    /**
     * Queue of filled, flipped buffers waiting for the source, ended by eofBuffer.
     */
    public final LinkedBlockingQueue<ByteBuffer> freeBuffers = new LinkedBlockingQueue<>();
    /**
     * Zero-length end marker, compared by identity; it is never put into the empty-buffer pool.
     */
    public final ByteBuffer eofBuffer = ByteBuffer.allocate(0);

    public final PipeSource source;
    public final PipeSink sink;

    public Pipe() {
        bufferSize = 32 * 1024;
        source = new PipeSource();
        sink = new PipeSink();
    }

    /** Splits the remaining bytes of {@code data} into slices of {@code bufferSize} bytes for the
     * sink to write into; returns how many slices were added. */
    public int fillBuffers(ByteBuffer data) {
        int originalLimit = data.limit();
        int start = data.position();
        int pos = start;
        // Only whole slices are made: from position 0, 100000 remaining bytes give three slices
        // covering 98304 bytes, leaving the position there and 1696 bytes unused. Slices share
        // content with data, so its bytes are reused as pipe storage.
        while (pos+bufferSize <= originalLimit) {
            data.limit(pos+bufferSize).position(pos);
            this.writtenBuffers.add(data.slice());
            pos += bufferSize;
        }
        data.limit(originalLimit).position(pos);
        int totalNewBuffers = (pos-start) / bufferSize;
        return (pos-start) / bufferSize;
    }

    public final class PipeSource implements ReadableByteChannel {
        public boolean closed = false;

        /** The buffer to write from. */
        public ByteBuffer currentBuffer;

        /**
         * Blocks until dst is full or the end of stream is reached, so a short count is returned
         * only at the end of stream.
         */
        @Override
        public int read(ByteBuffer dst) throws SneakyInterruptedException, ClosedChannelException {
            if (this.closed) throw new ClosedChannelException();

            int start = dst.position();
            while (dst.hasRemaining()) {
                if (this.currentBuffer == null) {
                    ByteBuffer buf;
                    // Once the sink is closed and nothing is queued, the end marker is used
                    // directly instead of blocking in take.
                    if (!Pipe.this.sink.isOpen() && Pipe.this.freeBuffers.peek() == null) {
                        buf = Pipe.this.eofBuffer;
                    } else {
                        try {
                            buf = Pipe.this.freeBuffers.take();
                        } catch (InterruptedException ex) {
                            throw new SneakyInterruptedException();
                        }
                    }
                    this.currentBuffer = buf;
                }
                if (this.closed) throw new AsynchronousCloseException();

                // The end marker stays as currentBuffer, so after the bytes already copied are
                // returned, the next call returns -1.
                if (this.currentBuffer == Pipe.this.eofBuffer) {
                    break;
                } else if (this.currentBuffer.remaining() <= dst.remaining()) {
                    dst.put(this.currentBuffer);
                } else {
                    // dst has less room than the buffer: the limit is narrowed to copy exactly
                    // dst.remaining() bytes and then restored, so the rest stays for the next
                    // read.
                    int oldLimit = this.currentBuffer.limit();
                    int oldPos = this.currentBuffer.position();
                    this.currentBuffer.limit(oldPos + dst.remaining());
                    dst.put(this.currentBuffer);
                    this.currentBuffer.limit(oldLimit);
                }
                if (!this.currentBuffer.hasRemaining()) {
                    ByteBuffer oldBuf = this.currentBuffer;
                    this.currentBuffer = null;
                    if (oldBuf != null) {
                        if (oldBuf != Pipe.this.eofBuffer) {
                            // A fully drained buffer goes back to the pool for the sink to reuse.
                            Pipe.this.writtenBuffers.add(oldBuf);
                        }
                    }
                }
            }
            if (this.currentBuffer == Pipe.this.eofBuffer && start == dst.position()) {
                return -1;
            }
            return dst.position()-start;
        }

        @Override
        public boolean isOpen() { return !this.closed; }

        @Override
        public void close() {
            // Returns the buffer being read and every queued filled buffer to the pool, dropping
            // their unread bytes and the end marker, so a writer waiting for an empty buffer
            // wakes.
            if (this.closed) return;
            ByteBuffer readingBuf = this.currentBuffer;
            this.currentBuffer = null;

            if (readingBuf != null) {
                if (readingBuf != Pipe.this.eofBuffer) {
                    Pipe.this.writtenBuffers.add(readingBuf);
                }
            }

            this.closed = true;
            while (true) {
                ByteBuffer freeBuf = Pipe.this.freeBuffers.poll();
                if (freeBuf == null) break;
                if (freeBuf == Pipe.this.eofBuffer) continue;

                Pipe.this.writtenBuffers.add(freeBuf);
            }
        }

    }

    public final class PipeSink implements WritableByteChannel {

        public boolean closed = false;
        public ByteBuffer currentBuffer;

        /**
         * Queues the end marker for the reader while both ends are open; otherwise it is queued
         * only if no filled buffer is waiting.
         */
        private void writeEofBuffer() {
            if (Pipe.this.source.isOpen() && this.isOpen()) {
                Pipe.this.freeBuffers.add(Pipe.this.eofBuffer);
            } else {
                if (Pipe.this.eofBuffer != null) {
                    if (Pipe.this.eofBuffer != Pipe.this.eofBuffer) {
                        Pipe.this.writtenBuffers.add(Pipe.this.eofBuffer);
                    }

                    if (Pipe.this.freeBuffers.peek() == null) {
                        Pipe.this.freeBuffers.add(Pipe.this.eofBuffer);
                    }

                }
            }
        }

        @Override
        public int write(ByteBuffer src) throws IOException {
            if (this.closed) {
                throw new ClosedChannelException();
            } else {
                int start = src.position();
                while (src.hasRemaining()) {
                    // With the reader gone, queued filled buffers are reclaimed first, so take is
                    // not left waiting on buffers the reader will never drain.
                    if (this.currentBuffer == null) {
                        if (!Pipe.this.source.isOpen()) {
                            while (true) {
                                ByteBuffer freeBuf = Pipe.this.freeBuffers.poll();
                                if (freeBuf == null) {
                                    break;
                                }

                                if (freeBuf != Pipe.this.eofBuffer) {
                                    Pipe.this.writtenBuffers.add(freeBuf);
                                }
                            }
                        }

                        ByteBuffer buf;
                        try {
                            buf = Pipe.this.writtenBuffers.take();
                        } catch (InterruptedException ex) {
                            throw new SneakyInterruptedException();
                        }

                        this.currentBuffer = buf;
                        // clear resets position and limit so the whole capacity is writable again,
                        // whatever the reader left behind.
                        this.currentBuffer.clear();
                    }

                    if (this.closed) {
                        throw new AsynchronousCloseException();
                    }

                    // Checked after a buffer is obtained, so data is never queued for a reader
                    // that has closed.
                    if (!Pipe.this.getSource().isOpen()) {
                        throw new IOException("Pipe source closed.");
                    }

                    if (src.remaining() <= this.currentBuffer.remaining()) {
                        this.currentBuffer.put(src);
                    } else {
                        int oldLimit = src.limit();
                        int oldPos = src.position();
                        src.limit(oldPos + this.currentBuffer.remaining());
                        this.currentBuffer.put(src);
                        src.limit(oldLimit);
                    }

                    // A partly filled buffer stays as currentBuffer between calls; the reader sees
                    // it only once it is full or the sink closes.
                    if (!this.currentBuffer.hasRemaining()) {
                        ByteBuffer oldBuf = this.currentBuffer;
                        this.currentBuffer = null;
                        if (oldBuf != null) {
                            oldBuf.flip();
                            // If an end has closed meanwhile, the buffer goes back to the pool,
                            // and the end marker is queued when no filled buffer is waiting.
                            if (!Pipe.this.source.isOpen() || !this.isOpen()) {
                                if (oldBuf != Pipe.this.eofBuffer) {
                                    Pipe.this.writtenBuffers.add(oldBuf);
                                }

                                if (Pipe.this.freeBuffers.peek() != null) {
                                    continue;
                                }
                                oldBuf = Pipe.this.eofBuffer;
                            }

                            if (oldBuf != null) {
                                Pipe.this.freeBuffers.add(oldBuf);
                            }
                        }
                    }
                }
                return src.position()-start;
            }
        }

        @Override
        public boolean isOpen() {
            return !this.closed;
        }

        @Override
        public void close() {
            if (this.closed) return;
            ByteBuffer writingBuf = this.currentBuffer;
            this.currentBuffer = null;
            if (writingBuf != null) {
                writingBuf.flip();
                // A partial last buffer is flipped and queued, so the reader gets its bytes before
                // the end marker.
                if (Pipe.this.source.isOpen() && this.isOpen()) {
                    Pipe.this.freeBuffers.add(writingBuf);
                } else {
                    if (writingBuf != Pipe.this.eofBuffer) {
                        Pipe.this.writtenBuffers.add(writingBuf);
                    }

                    if (Pipe.this.freeBuffers.peek() == null) {
                        Pipe.this.freeBuffers.add(Pipe.this.eofBuffer);
                    }
                }
            }

            // closed is set only after writeEofBuffer, because that method checks isOpen and
            // queues the end marker only while the sink still counts as open.
            this.writeEofBuffer();
            this.closed = true;
        }
    }
}
