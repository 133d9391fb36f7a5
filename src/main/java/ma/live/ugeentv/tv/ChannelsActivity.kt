/*
 * Shows a grid of channels read from the Firebase channels path, ordered by their cid child, and
 * narrows it as the user types in the search box. onCreate builds the grid and its adapter, then
 * registers a ChannelsDataListener on the ordered query. The query and the listener are kept in
 * fields so onDestroy can detach that same pair. vpnDetect is created in onCreate and must exist
 * before onStart, which calls detect() just as onResume does.
 */
package ma.live.ugeentv.tv

import utils.DimenUtils
import android.app.Activity
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners2.ChannelsDataListener
import app.model.ChannelModel
import favorites.VpnDetector
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import ma.live.ugeentv.R
import preferences.FirebasePreferences
import ui.adapters.ChannelsAdapter
import java.util.ArrayList

class ChannelsActivity : AppCompatActivity() {

    lateinit var mRecycler: RecyclerView
    lateinit var firebasePreferences: FirebasePreferences
    lateinit var filteredTV: ArrayList<ChannelModel>
    lateinit var tvAdapter: ChannelsAdapter
    lateinit var vpnDetect: VpnDetector

    /**
     * Stays null until onCreate registers the query, and onDestroy skips the removal while either
     * field is null.
     */
    private var dataQuery: Query? = null
    private var dataListener: ValueEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tv_channels)
        // inflate the layout for this activity
        mRecycler = findViewById(R.id.recyclerView)
        firebasePreferences = FirebasePreferences(this)
        // setting up recyclerView
        filteredTV = ArrayList<ChannelModel>()
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        mRecycler.setHasFixedSize(false)
        // The returned value is used as the grid's span count, not as a padding.
        val padding = DimenUtils.calculateColumns(this, 130f)
        mRecycler.setLayoutManager(GridLayoutManager(this, padding))
        tvAdapter = ChannelsAdapter(
            this,
            filteredTV, progressBar
        )
        mRecycler.setAdapter(tvAdapter)
        // fetching data from firebase
        val databaseReference = FirebaseDatabase.getInstance().getReference(firebasePreferences.channelsPath())
        val query = databaseReference.orderByChild("cid")
        dataQuery = query
        // addValueEventListener returns the listener it is given, so dataListener is the same
        // ChannelsDataListener that Firebase calls with the whole ordered snapshot, first on
        // attach and again after each change under the path.
        dataListener = query.addValueEventListener(ChannelsDataListener(this))
        // checking vpn
        vpnDetect = VpnDetector(this, Activity())
        // searching
        val search = findViewById<SearchView>(R.id.country_search)
        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Return true if the query has been handled by the listener.
                return false
            }

            // Fires on every keystroke, including when the box is cleared, so the adapter's filter
            // receives each intermediate text.
            override fun onQueryTextChange(newText: String): Boolean {
                val filter = tvAdapter.filter
                filter.filter(newText)
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        vpnDetect!!.detect()
    }

    override fun onStart() {
        super.onStart()
        // On a fresh launch onStart and then onResume both run, so detect() is called twice in a
        // row, while coming back from a paused state only onResume calls it.
        vpnDetect!!.detect()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The database listener would otherwise go on filling this closed screen's list.
        dataListener?.let { dataQuery?.removeEventListener(it) }
    }
}
