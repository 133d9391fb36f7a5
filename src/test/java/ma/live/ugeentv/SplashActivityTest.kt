package ma.live.ugeentv

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.TestData

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun firstStartShowsTheDeviceChooser() {
        TestData.sample()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        TestData.idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Smart TV", dialog.findViewById<RadioButton>(R.id.smarttv).text)
        assertEquals("Phone", dialog.findViewById<RadioButton>(R.id.phone).text)
    }
}
