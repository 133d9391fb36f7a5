package od

open class a_2 : nd.a_2() {
    // addSuppressed is used unless the SDK level is known to be below 19
    final override fun a(cause: Throwable, exception: Throwable) {
        val sdkInt = a_3.a
        if (sdkInt != null && sdkInt < 19)
            super.a(cause, exception) else { cause.addSuppressed(exception) }
    }

    object a_3 {
        @JvmField
        val a: Int? =
                try {
                    // The level is read by reflection. If that fails or gives a value of zero or
                    // less, the level stays null and addSuppressed is used.
                    Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
                } catch (e: Throwable) {
                    null
                }.let { (if (it != null && it > 0) it else null) }
    }
}
