package security.cert

import java.security.cert.X509Certificate

/** Finds the trusted CA certificate that signed a given certificate. */
internal interface TrustRootIndex {
    /** Returns the trusted CA certificate that signed [cert], or null if none did. */
    fun findTrustedIssuer(cert: X509Certificate): X509Certificate?
}
