/*
 * Base activity that forces a right-to-left layout direction on creation by setting its
 * configuration's direction from the Arabic locale.
 */
package ma.live.ugeentv.utils

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

open class RtlActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val configuration: Configuration = this.resources.configuration

        configuration.setLayoutDirection(Locale("ar"))
        // Applied after super.onCreate, so it affects views that subclasses inflate afterwards.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }
}
