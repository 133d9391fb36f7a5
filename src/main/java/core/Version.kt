/*
 * Holds a version whose parts are packed into one int: major in bits 16–23, minor in bits 8–15 and
 * patch in bits 0–7. Ordering, equality and hashing all use that packed int.
 */
package core

/** A version made of major, minor and patch components, fixed at 1.7.10. */
class Version : Comparable<Version> {

    val major: Int = 1
    val minor: Int = 7
    val patch: Int = 10

    val versionCode: Int

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
        // For 1.7.10: 65536 + 1792 + 10 = 67338. The 0..255 check keeps each part within its own 8
        // bits.
        versionCode = major.shl(16) + minor.shl(8) + patch
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    override fun compareTo(other: Version): Int {
        // The subtraction cannot overflow, since every code lies between 0 and 16777215.
        return versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is Version) return false
        return versionCode == other.versionCode
    }

    override fun hashCode(): Int {
        return versionCode
    }

    companion object {
        val CURRENT = Version()
    }
}
