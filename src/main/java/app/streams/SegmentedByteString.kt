/*
 * Presents several byte arrays as one immutable byte string without joining them. The directory
 * holds two runs of segments.size ints: entry s is the logical end of segment s as a running
 * total, and entry segments.size + s is where that segment's bytes start in its array. Readers
 * walk the segments in order, clipping each piece at the segment end or the request limit. utf8,
 * toAsciiLowercase and toString instead copy everything into one flat ByteString first.
 */
package app.streams

import lookup.segment
import util.arrayRangeEquals
import util.checkOffsetAndCount
import java.security.MessageDigest

internal class SegmentedByteString(
        @Transient @JvmField internal val segments: Array<ByteArray>,
        @Transient @JvmField internal val directory: IntArray
) : ByteString(ByteString.EMPTY.data) {
    /**
     * The last running total is the full length; with segments of 4 and 3 bytes the directory
     * begins 4, 7, so size is 7.
     */
    override val size: Int
        get() = directory[segments.size - 1]

    override fun utf8(): String = ByteString(toByteArray()).utf8()

    override fun base64(): String = throw NullPointerException()

    /**
     * Feeds each segment's slice straight into the digest, so no joined copy is built.
     */
    override fun digest(algorithm: String): ByteString {
        val digestBytes = MessageDigest.getInstance(algorithm).run {
            var pos = 0
            val segmentsSize = segments.size
            for (s in 0 until segmentsSize) {
                val segment = segments[s]
                val segmentOffset = directory[segmentsSize + s]
                val segmentSize = directory[s] - pos
                update(segment, segmentOffset, segmentSize)
                pos += segmentSize
            }
            digest()!!
        }
        return ByteString(digestBytes)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Any ByteString of equal length with the same bytes is equal, whatever its layout.
            other is ByteString -> other.size == size && regionMatches(other, size)
            else -> false
        }
    }

    override fun internalArray(): ByteArray = toByteArray()

    /**
     * Copies each slice in turn; slice length is this segment's running total minus the previous
     * one.
     */
    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var resultPos = 0
        var pos = 0
        val segmentsSize = segments.size
        for (s in 0 until segmentsSize) {
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            val segmentSize = nextSegmentOffset - pos
            segments[s].copyInto(result, resultPos, segmentOffset, segmentOffset + segmentSize)
            resultPos += segmentSize
            pos = nextSegmentOffset
        }
        return result
    }

    override fun getByte(pos: Int): Byte {
        checkOffsetAndCount((directory[segments.size - 1]).toLong(), pos.toLong(), 1L)
        val s = segment(pos)
        val segmentOffset = if (s == 0) 0 else directory[s - 1]
        // Example: directory [4, 7, 2, 0] and pos 5 give segment 1, start total 4 and array start
        // 0, so the byte read is segments[1][1].
        val segmentPos = directory[segments.size + s]
        return segments[s][pos - segmentOffset + segmentPos]
    }

    override fun rangeEquals(
            offset: Int,
            otherOffset: Int,
            byteCount: Int,
            other: ByteArray
    ): Boolean {
        // Out-of-range requests return false instead of throwing.
        if (offset < 0 || offset > size - byteCount ||
                otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }

        var pos = offset
        val limit = pos + byteCount
        var resultPos = otherOffset
        var s = segment(offset)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            // A piece ends at the segment's running total or at limit, whichever comes first, so a
            // range spanning segments is compared slice by slice.
            val commonLimit = minOf(limit, segmentSize + segmentOffset)
            if (!arrayRangeEquals(
                            segments[s],
                            segmentPos + (pos - segmentOffset),
                            other,
                            resultPos,
                            commonLimit - pos
                    )) {
                return false
            }
            resultPos += commonLimit - pos
            pos = commonLimit
            s++
        }
        return true
    }

    override fun hashCode(): Int {
        var result = hash
        // Zero means not yet computed, so a string whose hash really is 0 is rehashed on each
        // call.
        if (result != 0) return result

        result = 1
        var pos = 0
        val segmentsSize = segments.size
        for (s in 0 until segmentsSize) {
            val segmentOffset = directory[segmentsSize + s]
            val nextSegmentOffset = directory[s]
            val segment = segments[s]
            val segmentEnd = segmentOffset + (nextSegmentOffset - pos)
            var i = segmentOffset
            while (i < segmentEnd) {
                // Hashes all bytes in logical order with 31 * h + byte, so two layouts of the same
                // bytes hash alike.
                result = 31 * result + segment[i]
                i++
            }
            pos = nextSegmentOffset
        }

        return result.also { hash = it } // Cache the result for next time.
    }

    override fun regionMatches(other: ByteString, byteCount: Int): Boolean {
        // Compares only the first byteCount bytes of both strings, starting at offset 0 in each;
        // returns false if this is shorter.
        if (size - byteCount < 0) {
            return false
        }

        var pos = 0
        val limit = pos + byteCount
        var resultPos = 0
        var s = segment(0)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val commonLimit = minOf(limit, segmentSize + segmentOffset)
            // Delegates to other's rangeEquals, passing other's offset first and this segment's
            // array as the bytes to compare against.
            if (!other.rangeEquals(resultPos, segmentPos + (pos - segmentOffset),
                            commonLimit - pos, segments[s])) {
                return false
            }
            resultPos += commonLimit - pos
            pos = commonLimit
            s++
        }
        return true
    }

    override fun toAsciiLowercase(): ByteString {
        return ByteString(toByteArray()).toAsciiLowercase()
    }

    /**
     * Appends the first byteCount bytes to buffer as Segment views marked shared over the existing
     * arrays, so nothing is copied.
     */
    override fun write(buffer: Buffer, byteCount: Int) {
        val limit = byteCount
        var pos = 0

        var s = segment(pos)
        while (pos < limit) {
            val segmentOffset = if (s == 0) 0 else directory[s - 1]
            val segmentSize = directory[s] - segmentOffset
            val segmentPos = directory[segments.size + s]

            val commonStart = segmentPos + (pos - segmentOffset)
            val commonLimit = minOf(limit, segmentSize + segmentOffset)
            val partSize = commonLimit - pos
            val partLimit = commonStart + partSize

            val segment = Segment(
                    data = segments[s],
                    pos = commonStart,
                    limit = partLimit,
                    shared = true
            )

            // The buffer keeps a circular list: an empty buffer gets a self-linked head, otherwise
            // the piece is pushed after the tail, head.prev.
            if (buffer.head == null) {
                segment.prev = segment
                segment.next = segment
                buffer.head = segment
            } else {
                buffer.head!!.prev!!.push(segment)
            }

            pos += partSize
            s++
        }

        buffer.size += byteCount
    }

    override fun toString() = ByteString(toByteArray()).toString()
}
