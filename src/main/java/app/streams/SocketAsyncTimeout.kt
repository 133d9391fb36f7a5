/*
 * Timeout bound to one socket: when it fires, the socket is closed, and timeouts surface as
 * SocketTimeoutException.
 */
package app.streams

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

internal class SocketAsyncTimeout(@JvmField val socket: Socket) : AsyncTimeout() {
    /**
     * Keeps the underlying failure as cause when one is given.
     */
    override fun newTimeoutException(cause: IOException?): IOException {
        val ioe = SocketTimeoutException("timeout")
        if (cause != null) {
            ioe.initCause(cause)
        }
        return ioe
    }

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
        } catch (e: AssertionError) {
            // Only the assertion matched by Util.isAndroidGetsocknameError is logged and
            // swallowed; any other is rethrown.
            if (Util.isAndroidGetsocknameError(e)) {
                logger.log(Level.WARNING, "Failed to close timed out socket $socket", e)
            } else {
                throw e
            }
        }
    }
}
