/*
 * Shows one category of channels as a grid. onCreateView inflates the layout and sets up a grid
 * RecyclerView whose ChannelAdapter gets the empty filteredTV list and the progress bar. It then
 * runs a one-time Firebase query on the channels path, handled by ChannelsValueListener, which
 * appends to filteredTV and notifies tvAdapter. Both fields are lateinit, so they are assigned
 * before the query starts, which keeps the listener from touching an uninitialised property.
 */
package channel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.model.ChannelModel
import app.ui.adapter.ChannelAdapter
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import ma.live.ugeentv.R
import ma.live.ugeentv.utils.FavoriteDatabase
import preferences.FirebasePreferences
import utils.DimenUtils

class ChannelListFragment : Fragment() {

    lateinit var mRecycler: RecyclerView
    lateinit var firebasePreferences: FirebasePreferences
    lateinit var tvReference: DatabaseReference
    lateinit var tvAdapter: ChannelAdapter
    lateinit var filteredTV: ArrayList<ChannelModel>

    lateinit var root: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dashboardViewModel =
            ViewModelProvider(this).get(DashboardViewModel::class.java)

        root = inflater.inflate(R.layout.fragment_channels, container, false)
        firebasePreferences = FirebasePreferences(requireContext())
        // Created empty here, before the adapter and the listener use it; rows appear only once
        // the query result is appended.
        filteredTV = ArrayList()
        val progressDialog: ProgressBar = root.findViewById(R.id.progressBar)
        mRecycler = root.findViewById(R.id.recyclerView)
        mRecycler.setHasFixedSize(false)

        // span count for 130 dp wide grid cells
        val spanCount = DimenUtils.calculateColumns(context, 130f)
        mRecycler.layoutManager = GridLayoutManager(context, spanCount)
        tvAdapter = ChannelAdapter(requireContext(),filteredTV,progressDialog);
        mRecycler.adapter = tvAdapter;
        tvReference = FirebaseDatabase.getInstance().getReference(firebasePreferences.channelsPath())

        // Null when the fragment has no arguments or no "key" string.
        var catKey = arguments?.getString("key")
        // Selects the children whose "cat" value equals catKey. The single-value listener fires
        // once, so later database changes do not refresh the grid.
        tvReference.orderByChild("cat").equalTo(catKey).addListenerForSingleValueEvent(ChannelsValueListener(this))
        var favoriteDatabase = Room.databaseBuilder(requireContext(), FavoriteDatabase::class.java, "myfavdb").allowMainThreadQueries().build()
        return root
    }
}
