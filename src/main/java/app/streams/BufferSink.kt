package app.streams

import java.io.Closeable
import java.io.Flushable
import java.io.IOException
import okio.Buffer
import okio.Timeout

/**
 * Receives a stream of bytes.
 */
interface BufferSink : Closeable, Flushable {
    /**
     * Writes `byteCount` bytes from `source`. The count is a Long, so it can exceed the Int range.
     */
    @Throws(IOException::class)
    fun write(
            source: Buffer,
            byteCount: Long
    )

    /** Pushes all buffered bytes to their final destination.  */
    @Throws(IOException::class)
    override fun flush()

    /** Returns the timeout for this sink.  */
    fun timeout(): Timeout

    /**
     * Pushes all buffered bytes to their final destination and releases the resources held by this
     * sink.
     */
    @Throws(IOException::class)
    override fun close()
}
