package app.platform

import td.b_2
import td.c_2

open class PlatformHandlerProvider : od.a_2() {

    /**
     * Below API 24 this returns b_2. At 24 or above, or when sdkInt is null, it returns ud.a_2.
     */
    final override fun b(): c_2 {
        return if (SdkVersion.sdkInt?.let { it < 24 } == true) {
            b_2()
        } else {
            ud.a_2()
        }
    }

    // SDK_INT of the running Android system, read by reflection; null off Android or when not positive
    object SdkVersion {
        /**
         * Evaluated once, on first access. Any reflection failure gives null instead of throwing.
         */
        val sdkInt: Int? = run {
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                val raw = field.get(null)
                (raw as? Int)?.takeIf { it > 0 }
            } catch (_: Throwable) {
                null
            }
        }
    }
}
