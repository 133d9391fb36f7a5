/*
 * Recognizes and unpacks a framed audio stream. sniff accepts input that starts with optional ID3
 * tags followed by consecutive sync-word frames. read then streams raw chunks into an Id3Reader,
 * which owns the track output, so init must run before read. seek clears the started flag, so the
 * next read restarts the reader's timestamp at zero. The stream is declared unseekable.
 */
package media.mp3;

import h2.ParsableByteArray;
import k1.Extractor;
import k1.ExtractorInput;
import k1.ExtractorOutput;
import k1.PositionHolder;
import k1.SeekMap;
import ra.MpegAudioUtil;

import java.io.IOException;

public final class Mp3Extractor implements Extractor {

    /**
     * Sized to the 2786-byte chunk that read requests. read sets its limit to the number of bytes
     * actually received.
     */
    public final ParsableByteArray scratchBuffer = new ParsableByteArray(2786);

    public final Id3Reader id3Reader = new Id3Reader(null);

    public boolean started;

    @Override
    public final void seek(long position, long timeUs) {
        this.started = false;
        this.id3Reader.seek();
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException, InterruptedException {
        boolean isExtendedFrame;
        ParsableByteArray scratch = new ParsableByteArray(10);
        int startPosition = 0;
        while (true) {
            extractorInput.peekFully(scratch.data, 0, 10, false);
            scratch.setPosition(0);
            // 4801587 is the "ID3" tag marker
            if (scratch.readUnsignedInt24() == 4801587) {
                // Skips the three version and flag bytes to reach the synchsafe size, which
                // excludes the ten-byte header. For example, a 1000-byte tag body moves
                // startPosition by 1010. The header is already peeked, so only tagLength is
                // advanced, and the loop repeats for stacked tags.
                scratch.skipBytes(3);
                int tagLength = scratch.readSynchSafeInt();
                startPosition += tagLength + 10;
                extractorInput.advancePeekPosition(tagLength, false);
            } else {
                // Rewinds peeking to the start of the input and jumps past all tags.
                // headerPosition marks where the current frame search began.
                extractorInput.peekPosition = 0;
                extractorInput.advancePeekPosition(startPosition, false);
                int headerPosition = startPosition;
                while (true) {
                    int validFrames = 0;
                    while (true) {
                        extractorInput.peekFully(scratch.data, 0, 6, false);
                        scratch.setPosition(0);
                        // 2935 is the frame sync word
                        if (scratch.readUnsignedShort() != 2935) {
                            // On a miss the search restarts one byte later, and the outer loop
                            // resets the frame count. It gives up once 8192 bytes past the tags
                            // have been tried without four frames in a row.
                            extractorInput.peekPosition = 0;
                            headerPosition++;
                            if (headerPosition - startPosition < 8192) {
                                extractorInput.advancePeekPosition(headerPosition, false);
                                break;
                            } else {
                                return false;
                            }
                        } else {
                            validFrames++;
                            if (validFrames >= 4) {
                                return true;
                            }
                            byte[] frameBytes = scratch.data;
                            int frameSize = -1;
                            if (frameBytes.length >= 6) {
                                // When the top five bits of byte 5 equal 16, the frame uses the
                                // extended layout. Its size is the 11-bit value from bytes 2 and
                                // 3, plus one, times two: bytes[2]&7 = 1 and bytes[3] = 0 give
                                // (256 + 1) * 2 = 514 bytes. Otherwise MpegAudioUtil gets byte 4's
                                // top two bits as rate code and its low six bits as size code.
                                if ((frameBytes[5] & 255) >> 3 == 16) {
                                    isExtendedFrame = true;
                                } else {
                                    isExtendedFrame = false;
                                }
                                if (isExtendedFrame) {
                                    frameSize = ((((frameBytes[2] & 7) << 8) | (frameBytes[3] & 255)) + 1) * 2;
                                } else {
                                    byte header = frameBytes[4];
                                    int sizeCode = header & 63;
                                    int rateCode = (header & 192) >> 6;
                                    frameSize = MpegAudioUtil.frameSize(rateCode, sizeCode);
                                }
                            }
                            if (frameSize != -1) {
                                // Six header bytes are already peeked, so advancing frameSize - 6
                                // lands on the next expected sync word. A size left at -1 rejects
                                // the input.
                                extractorInput.advancePeekPosition(frameSize - 6, false);
                            } else {
                                return false;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        Id3Reader reader = this.id3Reader;
        PayloadReader.TrackIdentifier trackIdentifier = new PayloadReader.TrackIdentifier(0, 1);
        reader.createTracks(extractorOutput, trackIdentifier);
        extractorOutput.endTracks();
        // The duration is Long.MIN_VALUE + 1, the same value Mp3PayloadState uses for its unset
        // timestamps.
        extractorOutput.seekMap(new SeekMap.Unseekable(-9223372036854775807L));
    }

    @Override
    public final void release() {
    }

    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException, InterruptedException {
        // End of input gives -1, which is passed straight back to the caller. Any other count
        // returns 0 after the chunk goes to the reader.
        int bytesRead = extractorInput.read(scratchBuffer.data, 0, 2786);
        if (bytesRead == -1) {
            return -1;
        }
        this.scratchBuffer.setPosition(0);
        this.scratchBuffer.setLimit(bytesRead);
        if (!this.started) {
            // Only the first chunk after init or seek resets the reader's timestamp.
            this.id3Reader.timeUs = 0L;
            this.started = true;
        }
        this.id3Reader.consume(this.scratchBuffer);
        return 0;
    }
}
