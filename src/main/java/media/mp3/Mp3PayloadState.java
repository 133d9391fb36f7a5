/*
 * Holds per-stream timestamp and payload state: three timestamps starting at Long.MIN_VALUE + 1,
 * several flags, and a payload buffer.
 */
package media.mp3;

import h2.MediaUtil;
import h2.ParsableByteArray;
import h2.TimestampHolder;
import k1.ExtractorInput;

public final class Mp3PayloadState {

    public final TimestampHolder timestampAdjuster = new TimestampHolder(0L);

    public boolean discontinuityPending;

    public long lastPtsUs = -9223372036854775807L;

    public long pendingPtsUs = -9223372036854775807L;

    public long seekPtsUs = -9223372036854775807L;

    public boolean seenPusi;

    public final ParsableByteArray payloadBuffer = new ParsableByteArray();

    public boolean firstPayloadSeen;

    /**
     * Drops buffered payload by pointing the buffer at the shared empty array. It then marks a
     * payload as seen and rewinds the input's peek position to zero.
     */
    public final void skipPayload(ExtractorInput extractorInput) {
        byte[] emptyBytes = MediaUtil.EMPTY_BYTES;
        ParsableByteArray buffer = this.payloadBuffer;
        buffer.getClass();
        buffer.reset(emptyBytes.length, emptyBytes);
        this.firstPayloadSeen = true;
        extractorInput.peekPosition = 0;
    }
}
