/*
 * Gives DownloadState a SyncSearcher that classifies a target sample number against the frames
 * found at a probe position. The constructor passes the stream's seek map source, its duration,
 * the data range from the given start to the given length, the first frame position and max(6,
 * minFrameSize).
 */
package app.extractor;

import java.io.IOException;

import extraction.DownloadState;
import extraction.ExtractorInput;
import extraction.FrameHeaders;
import extraction.StreamInfo;

final class SyncSeeker extends DownloadState {

    private static final class SyncSearcher implements TimestampSearcher {

        private final StreamInfo source;

        private final FrameHeaders.Result result;
        private final int track;

        /**
         * Advances the input one byte at a time until a frame sync passes, returning that frame's
         * sample number; within the final 6 bytes it gives up, skips to the end and returns
         * dataSize.
         */
        private long findSync(ExtractorInput extractorInput) throws IOException {
            int maxDistance = 6;
            while (extractorInput.getPeekPosition() < extractorInput.getLength() - ((long) maxDistance) && !FrameHeaders.checkFrameSync(extractorInput, this.source, this.track, this.result)) {
                extractorInput.skipFully(1);
            }
            if (extractorInput.getPeekPosition() >= extractorInput.getLength() - ((long) maxDistance)) {
                extractorInput.skipFully((int) (extractorInput.getLength() - extractorInput.getPeekPosition()));
                return this.source.dataSize;
            }
            return this.result.position;
        }

        private SyncSearcher(StreamInfo streamInfo, int i2) {
            this.source = streamInfo;
            this.track = i2;
            this.result = new FrameHeaders.Result();
        }

        /**
         * Finds two frames from the current position, skipping max(6, minFrameSize) bytes between
         * searches so the second differs from the first. Example with frames at samples 4096 and
         * 8192: target 5000 returns the first frame's position, target 9000 reports the second
         * frame, target 3000 narrows the search to before this position.
         */
        @Override
        public TimestampSearchResult searchForTimestamp(ExtractorInput extractorInput, long j2) throws IOException {
            long position = extractorInput.getPosition();
            long findSync = findSync(extractorInput);
            long peekPosition = extractorInput.getPeekPosition();
            extractorInput.skipFully(Math.max(6, this.source.minFrameSize));
            long findSync2 = findSync(extractorInput);
            long peekPosition2 = extractorInput.getPeekPosition();
            if (findSync <= j2 && findSync2 > j2) {
                return TimestampSearchResult.atPosition(peekPosition);
            }
            if (findSync2 <= j2) {
                return TimestampSearchResult.atTimestamp(findSync2, peekPosition2);
            }
            return TimestampSearchResult.withinRange(findSync, position);
        }

    }

    public SyncSeeker(StreamInfo streamInfo, int i2, long j2, long j3) {
        super(streamInfo::getSeekMap, new SyncSearcher(streamInfo, i2), streamInfo.getDurationUs(), 0, streamInfo.dataSize, j2, j3, streamInfo.getFirstFramePosition(), Math.max(6, streamInfo.minFrameSize));
    }

}
