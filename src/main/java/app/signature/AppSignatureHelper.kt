/*
 * Computes a hex SHA-1 fingerprint of the package's first signing certificate through the
 * deprecated GET_SIGNATURES lookup, hence the Suppress. The ContextWrapper class only carries the
 * static helper.
 */
package app.signature

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * Names the app by its signing certificate: the database node and the accounts list are keyed by
 * this value.
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {

    companion object {
        /**
         * The SHA-1 of the first signing certificate, as 40 lower-case hex digits. With no
         * certificate (an unsigned package) it is the SHA-1 of no bytes.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun getSignatureSha1(context: Context): String {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
            // A package with no signatures hashes an empty array, so the result always has 40
            // digits.
            val certificate = packageInfo.signatures?.firstOrNull()?.toByteArray() ?: ByteArray(0)
            val digest = MessageDigest.getInstance("SHA-1").digest(certificate)
            val hex = StringBuilder()
            for (b in digest) {
                // %02x on a Byte prints negative values unsigned, so -1 gives "ff" and 5 gives
                // "05".
                hex.append(String.format("%02x", b))
            }
            return hex.toString()
        }
    }
}
