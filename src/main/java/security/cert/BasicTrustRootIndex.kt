/*
 * Indexes trusted CA certificates by subject name so that the issuer of a certificate can be found
 * by looking up its issuer name and then checking its signature. Several CAs may share a subject;
 * they are tried in insertion order and the first whose key verifies wins. Equality and hashing
 * depend only on this map.
 */
package security.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

internal class BasicTrustRootIndex constructor(vararg caCerts: X509Certificate) : TrustRootIndex {
    private val issuerToCertificates: LinkedHashMap<X500Principal, MutableSet<X509Certificate>>

    init {
        // Group the CA certificates by their subject
        val map = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()
        for (caCert in caCerts) {
            // Identical certificates collapse into one set entry; distinct ones with the same
            // subject are all kept.
            map.getOrPut(caCert.subjectX500Principal) { LinkedHashSet() }.add(caCert)
        }
        issuerToCertificates = map
    }

    override fun findTrustedIssuer(cert: X509Certificate): X509Certificate? {
        val issuer = cert.issuerX500Principal
        val allCaCerts = issuerToCertificates[issuer] ?: return null
        return allCaCerts.find {
            try {
                // verify throws when the signature does not match this key, and any exception here
                // just means "not this issuer".
                cert.verify(it.publicKey)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || (other is BasicTrustRootIndex && other.issuerToCertificates == this.issuerToCertificates)
    }

    override fun hashCode() = issuerToCertificates.hashCode()
}
