// Stand-in for the DRM vendor's content-file reader (the vendor SDK is not available).
// Reads the header of a protected content file, laid out as the OMA DRM 1.0 content format:
//   version(u8) contentTypeLen(u8) contentUriLen(u8) contentType contentUri
//   headersLen(uintvar) dataLen(uintvar) headers("Name: value\r\n"...) data(IV + AES-CBC blocks)
package drm;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class InputWrapper {
    public static final int VERSION = 1;
    public static final int IV_LENGTH = 16;

    private final String id;
    private final String contentType;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final long dataLength;
    private final long dataOffset;
    private final String sourceName;

    /**
     * Reads the header from the stream; closes the stream afterwards when close is set.
     */
    public InputWrapper(InputStream input, boolean close) throws IOException {
        this(input, close, null);
    }

    private InputWrapper(InputStream input, boolean close, String sourceName) throws IOException {
        this.sourceName = sourceName;
        try {
            DataInputStream in = new DataInputStream(input);
            if (in.readUnsignedByte() != VERSION) {
                throw new IOException("not a protected content file");
            }
            int typeLength = in.readUnsignedByte();
            int uriLength = in.readUnsignedByte();
            this.contentType = readText(in, typeLength);
            this.id = readText(in, uriLength);
            int[] read = new int[1];
            long headersLength = readUintvar(in, read);
            this.dataLength = readUintvar(in, read);
            for (String line : readText(in, (int) headersLength).split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
                }
            }
            this.dataOffset = 3 + typeLength + uriLength + read[0] + headersLength;
        } finally {
            if (close) {
                input.close();
            }
        }
    }

    /**
     * A file that is there but is no protected content fails unchecked.
     */
    public static InputWrapper open(File file) throws FileNotFoundException {
        try {
            return new InputWrapper(new FileInputStream(file), true, file.getName());
        } catch (FileNotFoundException e) {
            throw e;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String readText(DataInputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** Seven bits a byte, the high bit telling that more follow. read[0] counts the bytes. */
    private static long readUintvar(DataInputStream in, int[] read) throws IOException {
        long value = 0;
        for (int i = 0; i < 5; i++) {
            int b = in.readUnsignedByte();
            read[0]++;
            value = (value << 7) | (b & 0x7f);
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IOException("bad length field");
    }

    public String getId() {
        return id;
    }

    /** The content's name from its header, else the file name. */
    public String getTitle() {
        String name = headers.get(MetadataReader.Key.Name.header);
        return name != null ? name : sourceName;
    }

    public MetadataReader getMetadata() {
        return new MetadataReader(headers);
    }

    public String getContentType() {
        return contentType;
    }

    public String getSourceName() {
        return sourceName;
    }

    /** Offset of the first encrypted block, just after the IV. */
    public long getDataOffset() {
        return dataOffset + IV_LENGTH;
    }

    /** Length of the clear content: the Plaintext-Length header, else the encrypted blocks' size. */
    public long getPlaintextLength() {
        String value = headers.get("Plaintext-Length");
        return value != null ? Long.parseLong(value) : dataLength - IV_LENGTH;
    }
}
