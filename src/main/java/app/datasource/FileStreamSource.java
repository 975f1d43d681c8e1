/*
 * Serves a local file as a StreamSource, opening it once in prepare and handing out repeatable
 * HTTP entities. Each entity reads a byte range of the file and passes it through
 * CryptoRange.decryptTo on its way to the output stream. The BufferedStream opened by prepare
 * supplies the name, length and content type used by getInfo and by each entity, so prepare must
 * run before either.
 */
package app.datasource;

import app.rights.MediaInfo2;

import drm.BufferedStream;
import drm.InputWrapper;

import java.nio.channels.Channels;

import logging.NotificationBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

import org.apache.http.HttpEntity;
import org.apache.http.entity.AbstractHttpEntity;

public final class FileStreamSource implements StreamSource {
    public final File file;
    public BufferedStream fileData;

    public FileStreamSource(File file) {
        this.file = file;
    }

    @Override
    public void prepare() throws FileNotFoundException {
        // Repeated calls keep the first opened stream, so prepare can be called more than once
        // without reopening the file.
        if (this.fileData == null) {
            this.fileData = new BufferedStream(InputWrapper.open(this.file));
        }
    }

    @Override
    public BufferedStream getMetadata() {
        return this.fileData;
    }

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public MediaInfo2 getInfo() {
        return new MediaInfo2(this.file, this.fileData.name, this.fileData.length);
    }

    @Override
    public HttpEntity createEntity(byte[] data, long start, Long end) {
        // A null end means the range runs to the end of the content; see getContentLength.
        CryptoRange.ByteRange range = new CryptoRange.ByteRange(start, end);
        return new FileHttpEntity(data, range);
    }

    public final class FileHttpEntity extends AbstractHttpEntity {
        public final NotificationBus logger = NotificationBus.attach(this);

        public final byte[] data;
        public final CryptoRange cryptoRange;

        public FileHttpEntity(byte[] data, CryptoRange.ByteRange range) {
            this.data = data;
            this.cryptoRange =
                    new CryptoRange(new CryptoRange.CipherInfo(FileStreamSource.this.fileData), range);
            setContentType(FileStreamSource.this.fileData.contentType);
        }

        public boolean isRepeatable() {
            return true;
        }

        public long getContentLength() {
            // The range end is inclusive, so one is added: start 10 and last 19 give 10 bytes.
            // With no last, the length from the cipher info is the end.
            long end =
                    (this.cryptoRange.range.last != null) ? (this.cryptoRange.range.last + 1) : this.cryptoRange.info.length;

            return end - this.cryptoRange.range.start;
        }

        @Override
        public InputStream getContent() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void writeTo(OutputStream outputStream) throws IOException {
            // The start is rounded down to a multiple of 16 and moved back 16 more, then the
            // cipher info's block size is added: start 100 gives 96, then 80, plus blockSize. Each
            // call opens its own channel, so the entity can be written more than once.
            long offset = (cryptoRange.range.start & ~15L) - 16;
            long position = offset + this.cryptoRange.info.blockSize;

            FileChannel in = null;
            try {
                in = new FileInputStream(FileStreamSource.this.file).getChannel();
                in.position(position);
                this.cryptoRange.decryptTo(Channels.newChannel(outputStream), in, this.data);
            } finally {
                if (in != null) try {
                    in.close();
                } catch (Exception ignore) {
                }
            }
        }

        public boolean isStreaming() {
            return false;
        }
    }
}
