/*
 * Parses a FLAC stream in a fixed order of steps driven by read(): metadata blocks, a peeked
 * 42-byte header, ID3 skipping, the remaining metadata that yields streamInfo, the seek map, and
 * finally frame samples. Each read() call performs one step and returns 0 to be called again;
 * readSamples returns -1 once input is exhausted. Samples are assembled in a 32768-byte buffer:
 * scanned bytes go to the single track as they are passed, and each newly found frame sync closes
 * the previous sample. When a SyncSeeker seek map is active and seeking, sample reading is handed
 * to it.
 */
package app.extractor;

import media.FlacMetadata;

import util.Assertions;
import util.ParsableByteArray;
import util.StreamUtils;

import java.io.IOException;

import extraction.Extractor;
import extraction.ExtractorInput;
import extraction.ExtractorOutput;
import extraction.FrameHeaders;
import extraction.MetadataReader;
import extraction.MountEntry;
import extraction.PositionHolder;
import extraction.SeekMap;
import extraction.SeekTableSeekMap;
import extraction.StreamInfo;
import extraction.WebCategory;

/** Extractor that reads the stream's metadata and then its frames. */
public final class FrameExtractor implements Extractor {

    /** Factory for {@link FrameExtractor} instances. */
    public static final MountEntry FACTORY = () -> new Extractor[] {new FrameExtractor()};

    /**
     * read() dispatches on state values 0 to 5; case 3 runs readSeekTable and case 4 runs
     * readStreamInfo, so go by the switch for which step each value selects.
     */
    private static final int STATE_READ_METADATA = 0;
    private static final int STATE_READ_SEEK_TABLE = 3;
    private static final int STATE_READ_SAMPLES = 4;

    /**
     * Set from bit 0 of the constructor flags; readMetadata passes its negation to
     * readMetadataBlocks.
     */
    private final boolean strict;

    /**
     * Filled by readFileHeader with the first 42 bytes peeked from the input, later passed to
     * getFormat.
     */
    private final byte[] header;
    /**
     * Reused output of FrameHeaders.checkFrame; its position is read only after a successful
     * check.
     */
    private final FrameHeaders.Result frameResult;

    private ExtractorOutput output;
    private WebCategory trackOutput;

    private FlacMetadata metadata;
    private StreamInfo streamInfo;

    /**
     * Position marks the next unscanned byte and limit the end of valid data within the fixed
     * 32768-byte array.
     */
    private final ParsableByteArray buffer;
    /**
     * Minimum block size read in readStreamInfo; used for every frame check and handed to
     * SyncSeeker.
     */
    private int blockSize;
    /**
     * max(minFrameSize, 6); readSamples skips this many bytes of each frame before looking for the
     * next sync.
     */
    private int frameSize;

    /**
     * Non-null only when createSeekMap built a sync-search seek map; readSamples and seek consult
     * it.
     */
    private SyncSeeker seeker;

    private int state;
    /**
     * Sample number of the frame being assembled, scaled to microseconds in outputDuration; -1
     * means the first frame must be located before reading samples.
     */
    private long timestampUs;
    /**
     * Bytes of the current frame already sent to the track; becomes the sample size in
     * outputDuration.
     */
    private int bytesOutput;

    public FrameExtractor(int flags) {
        this.header = new byte[42];
        this.buffer = new ParsableByteArray(new byte[32768], 0);
        this.strict = (flags & 1) != 0;
        this.frameResult = new FrameHeaders.Result();
        this.state = STATE_READ_METADATA;
    }

    public FrameExtractor() {
        this(0);
    }

    /**
     * Scans forward one byte at a time for a valid frame header, leaving the buffer position at it
     * and returning its sample number, or -1. The first pass stops 16 bytes before the limit so
     * each check has at least 16 bytes; when z marks end of input, a second pass tries the tail up
     * to frameSize bytes before the limit, treating an out-of-range read as no match.
     */
    private long findFrameSync(ParsableByteArray parsableByteArray, boolean z) {
        Assertions.checkNotNull(streamInfo);
        int position = parsableByteArray.getPosition();
        while (position <= parsableByteArray.getLimit() - 16) {
            parsableByteArray.setPosition(position);
            if (FrameHeaders.checkFrame(parsableByteArray, streamInfo, blockSize, frameResult)) {
                parsableByteArray.setPosition(position);
                return frameResult.position;
            }
            position++;
        }
        if (z) {
            while (true) {
                if (position > parsableByteArray.getLimit() - frameSize) {
                    break;
                }
                parsableByteArray.setPosition(position);
                boolean z2 = false;
                try {
                    z2 = FrameHeaders.checkFrame(parsableByteArray, streamInfo, blockSize, frameResult);
                } catch (IndexOutOfBoundsException e2) {
                }
                // A check that read beyond the limit is rejected even if it reported a match.
                if (parsableByteArray.getPosition() <= parsableByteArray.getLimit() && z2) {
                    parsableByteArray.setPosition(position);
                    return frameResult.position;
                }
                position++;
            }
            // No frame in the final data: consume everything so the caller forwards it all as the
            // last sample.
            parsableByteArray.setPosition(parsableByteArray.getLimit());
        } else {
            // Stop at the first untested offset; the tail stays buffered and is rescanned once
            // more data arrives.
            parsableByteArray.setPosition(position);
        }
        return -1;
    }

    /**
     * Must run after readSeekTable has set streamInfo; the current input position becomes the
     * start of frame data for the seek map.
     */
    private void readStreamInfo(ExtractorInput extractorInput) throws IOException {
        this.blockSize = MetadataReader.readMinBlockSize(extractorInput);
        StreamUtils.castNonNull(this.output)
                .seekMap(createSeekMap(extractorInput.getPosition(), extractorInput.getLength()));
        this.state = 5;
    }

    /**
     * Picks a seek map in priority order: the stream's own seek table; otherwise unseekable when
     * the input length is unknown (-1) or dataSize is not positive; otherwise a SyncSeeker over
     * the range from j2 to j3, kept in seeker for readSamples.
     */
    private SeekMap createSeekMap(long j2, long j3) {
        Assertions.checkNotNull(this.streamInfo);
        StreamInfo streamInfo = this.streamInfo;
        if (streamInfo.seekTable != null) {
            return new SeekTableSeekMap(streamInfo, j2);
        }
        if (j3 == -1 || streamInfo.dataSize <= 0) {
            return new SeekMap.Unseekable(streamInfo.getDurationUs());
        }
        this.seeker = new SyncSeeker(streamInfo, this.blockSize, j2, j3);
        return this.seeker.getSeekMap();
    }

    /**
     * Peeks then rewinds the peek, so the read position does not move and skipId3Tags starts from
     * the same place.
     */
    private void readFileHeader(ExtractorInput extractorInput) throws IOException {
        byte[] bArr = this.header;
        extractorInput.peekFully(bArr, 0, bArr.length);
        extractorInput.resetPeekPosition();
        this.state = 2;
    }

    /**
     * Emits metadata for the sample just finished with size bytesOutput; e.g. timestampUs 88200 at
     * sampleRate 44100 gives 88200 * 1000000 / 44100 = 2000000.
     */
    private void outputDuration() {
        long j2 = (this.timestampUs * 1000000) / StreamUtils.castNonNull(this.streamInfo).sampleRate;
        StreamUtils.castNonNull(this.trackOutput)
                .sampleMetadata(j2, 1, this.bytesOutput, 0, null);
    }

    /**
     * Returns 0 to be called again or -1 at end of input; each call does at most one refill, one
     * sync search and one sample emission.
     */
    private int readSamples(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        Assertions.checkNotNull(this.trackOutput);
        Assertions.checkNotNull(this.streamInfo);
        SyncSeeker seeker = this.seeker;
        // While a seek is in progress SyncSeeker drives the input and may request a new position
        // through positionHolder.
        if (seeker != null && seeker.isSeeking()) {
            return this.seeker.handle(extractorInput, positionHolder);
        } else if (this.timestampUs == -1) {
            this.timestampUs = FrameHeaders.findFirstFrame(extractorInput, this.streamInfo);
            return 0;
        } else {
            int limit = this.buffer.getLimit();
            boolean z = false;
            // Top up only when the buffer has room; a -1 read marks end of input.
            if (limit < 32768) {
                int read = extractorInput.read(this.buffer.getData(), limit, 32768 - limit);
                z = read == -1;
                if (!z) {
                    this.buffer.setLimit(limit + read);
                } else if (this.buffer.bytesLeft() == 0) {
                    outputDuration();
                    return -1;
                }
            }
            int position = this.buffer.getPosition();
            int i2 = this.bytesOutput;
            int i3 = this.frameSize;
            // Skip the rest of the current frame's first frameSize bytes so the sync at its own
            // start is not found again; e.g. frameSize 16 with 10 bytes output skips 6, fewer if
            // less is buffered.
            if (i2 < i3) {
                ParsableByteArray parsableByteArray = this.buffer;
                parsableByteArray.skipBytes(Math.min(i3 - i2, parsableByteArray.bytesLeft()));
            }
            // Everything from the saved position to where the scan stopped belongs to the current
            // frame and is forwarded to the track.
            long findFrameSync2 = findFrameSync(this.buffer, z);
            int position2 = this.buffer.getPosition() - position;
            this.buffer.setPosition(position);
            this.trackOutput.sampleData(this.buffer, position2);
            this.bytesOutput += position2;
            // A found sync ends the current frame: emit its metadata and start counting the new
            // frame at its sample number.
            if (findFrameSync2 != -1) {
                outputDuration();
                this.bytesOutput = 0;
                this.timestampUs = findFrameSync2;
            }
            // Move the fewer than 16 trailing bytes to the array start so the next read can append
            // and a header spanning the boundary is still checked.
            if (this.buffer.bytesLeft() < 16) {
                int bytesLeft = this.buffer.bytesLeft();
                System.arraycopy(
                        this.buffer.getData(), this.buffer.getPosition(), this.buffer.getData(), 0, bytesLeft);
                this.buffer.setPosition(0);
                this.buffer.setLimit(bytesLeft);
            }
            return 0;
        }
    }

    private void readMetadata(ExtractorInput extractorInput) throws IOException {
        this.metadata = MetadataReader.readMetadataBlocks(extractorInput, !this.strict);
        this.state = 1;
    }

    /**
     * Reads blocks until readNextMetadata reports the last, updating streamInfo after each, then
     * derives frameSize and sends the track a format from streamInfo, the peeked header and the
     * earlier metadata.
     */
    private void readSeekTable(ExtractorInput extractorInput) throws IOException {
        MetadataReader.StreamInfoHolder streamInfoHolder = new MetadataReader.StreamInfoHolder(this.streamInfo);
        boolean readNextMetadata = false;
        while (!readNextMetadata) {
            readNextMetadata = MetadataReader.readNextMetadata(extractorInput, streamInfoHolder);
            this.streamInfo = StreamUtils.castNonNull(streamInfoHolder.streamInfo);
        }
        Assertions.checkNotNull(this.streamInfo);
        this.frameSize = Math.max(this.streamInfo.minFrameSize, 6);
        StreamUtils.castNonNull(this.trackOutput)
                .format(this.streamInfo.getFormat(this.header, this.metadata));
        this.state = 4;
    }

    private void skipId3Tags(ExtractorInput extractorInput) throws IOException {
        MetadataReader.skipId3Tags(extractorInput);
        this.state = STATE_READ_SEEK_TABLE;
    }

    /**
     * When j2 is 0 parsing restarts at state 0; otherwise any SyncSeeker begins a seek toward j3.
     * The buffer is always emptied, and a nonzero j3 makes readSamples relocate the first frame.
     */
    @Override
    public void seek(long j2, long j3) {
        if (j2 == 0) {
            this.state = 0;
        } else {
            SyncSeeker seeker = this.seeker;
            if (seeker != null) {
                seeker.startSeek(j3);
            }
        }
        this.timestampUs = j3 != 0 ? -1L : 0;
        this.bytesOutput = 0;
        this.buffer.reset(0);
    }

    /**
     * Declares one track and ends track declaration; must precede read, which writes through
     * output and trackOutput.
     */
    @Override
    public void init(ExtractorOutput extractorOutput) {
        this.output = extractorOutput;
        this.trackOutput = extractorOutput.track(0, 1);
        extractorOutput.endTracks();
    }

    @Override
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        MetadataReader.skipOptionalId3Tags(extractorInput, false);
        return MetadataReader.isFlacHeader(extractorInput);
    }

    /**
     * Runs one step per call; states advance 0 to 5 in order, state 5 repeats readSamples, and any
     * other value throws IllegalStateException.
     */
    @Override
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        switch (this.state) {
            case 0:
                readMetadata(extractorInput);
                return 0;
            case 1:
                readFileHeader(extractorInput);
                return 0;
            case 2:
                skipId3Tags(extractorInput);
                return 0;
            case 3:
                readSeekTable(extractorInput);
                return 0;
            case STATE_READ_SAMPLES:
                readStreamInfo(extractorInput);
                return 0;
            case 5:
                return readSamples(extractorInput, positionHolder);
        }
        throw new IllegalStateException();
    }

    @Override
    public void release() { }

}
