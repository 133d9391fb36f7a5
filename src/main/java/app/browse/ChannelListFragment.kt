/*
 * Lists the channels of one category in a grid, read live from Firebase. The category key comes
 * from the fragment's "key" argument and filters the channels path from FirebasePreferences on its
 * cat child. A ChannelsListener then clears and refills filteredTV and notifies tvAdapter on every
 * change. The list, adapter and RecyclerView are set up before the listener is attached, and the
 * query and listener are stored so onDestroyView can detach them.
 */
package app.browse

import ui.adapters.ChannelsAdapter
import android.content.Context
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
import channel.DashboardViewModel
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import preferences.FirebasePreferences
import ma.live.ugeentv.R
import ma.live.ugeentv.utils.FavoriteDatabase
import app.model.ChannelModel
import utils.DimenUtils
import java.util.ArrayList
import java.util.LinkedHashMap

class ChannelListFragment : Fragment() {
   lateinit var mRecycler: RecyclerView
   lateinit var firebasePreferences: FirebasePreferences
   lateinit var tvReference: DatabaseReference
   lateinit var tvAdapter: ChannelsAdapter
   /**
    * Passed to tvAdapter and refilled in place by ChannelsListener, so it must be created before
    * the listener is attached.
    */
   lateinit var filteredTV: ArrayList<ChannelModel>
   lateinit var root: View
   private val cache: LinkedHashMap<*,*> = LinkedHashMap<Any,Any>()
   private var channelsQuery: Query? = null
   private var channelsListener: ValueEventListener? = null
   override fun onCreateView(inflater: LayoutInflater,
                             container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
      val homeViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)
      root = inflater.inflate(R.layout.fragment_channels, container, false)
      val context: Context = requireContext()
      firebasePreferences = FirebasePreferences(context)
      filteredTV = ArrayList()
      val progressBar = root.findViewById<ProgressBar>(R.id.progressBar)
      mRecycler = root.findViewById<RecyclerView>(R.id.recyclerView)
      mRecycler.setHasFixedSize(false)
      // The column count is the value DimenUtils.calculateColumns returns for 130f.
      mRecycler.setLayoutManager(GridLayoutManager(getContext(), DimenUtils.calculateColumns(getContext(), 130f)))
      // The adapter receives the layout's progress bar together with the list.
      tvAdapter = ChannelsAdapter(requireContext(), filteredTV, progressBar)
      mRecycler.setAdapter(tvAdapter)
      val firebaseDatabase = FirebaseDatabase.getInstance()
      tvReference = firebaseDatabase.getReference(firebasePreferences.channelsPath())
      // If there are no arguments or no "key" entry, key is null and is passed to equalTo as it
      // is.
      val key = arguments?.getString("key")
      channelsQuery = tvReference.orderByChild("cat").equalTo(key)
      channelsListener = channelsQuery!!.addValueEventListener(ChannelsListener(this))
      val builder = Room.databaseBuilder(requireContext(), FavoriteDatabase::class.java, "myfavdb")
      builder.allowMainThreadQueries()
      val database = builder.build()
      return root
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Detaching here stops ChannelsListener from writing into the list after the view is
      // destroyed.
      channelsListener?.let { channelsQuery?.removeEventListener(it) }
      cache.clear()
   }
}
