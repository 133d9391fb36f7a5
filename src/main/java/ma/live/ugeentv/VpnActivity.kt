/*
 * Shows the VPN screen and hands clicks on its single button to MultiActionClickListener, together
 * with the activity and the number 1.
 */
package ma.live.ugeentv

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import app.listeners.MultiActionClickListener

class VpnActivity : AppCompatActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vpn)
        val btnPnv: Button = findViewById(R.id.pnv_btn)
        btnPnv.setOnClickListener(MultiActionClickListener(this, 1))
    }
}
