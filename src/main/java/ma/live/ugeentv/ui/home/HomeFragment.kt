/*
 * Builds the home screen's match lists along one of two paths, chosen by
 * settingsPreferences.matchApiSettings. When that is true, two fetchItems calls from
 * ServiceFactory are enqueued with LiveCallback and MatchesCallback, and each callback receives
 * this fragment. The show-all link then gets a ShowAllClickListener. When it is false, the live
 * section and show-all link are hidden, and loadMatches subscribes to a Firebase Realtime Database
 * node and rebuilds matchesList on every change. The listener and its query are kept in fields so
 * that onDestroyView can detach it.
 */
package ma.live.ugeentv.ui.home

import app.ui.adapter.FirebaseMatchAdapter
import app.ui.adapter.LiveMatchAdapter
import app.ui.adapter.MatchAdapter
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import favorites.SettingsPreferences
import home.LiveCallback
import home.MatchesCallback
import app.listeners.ShowAllClickListener
import ma.live.ugeentv.R
import app.model.MatchModel
import app.model.MatchesFirebaseModel
import api.ServiceFactory
import preferences.FirebasePreferences

class HomeFragment : Fragment() {

    lateinit var matchAdapter: MatchAdapter
    lateinit var root: View
    lateinit var matchesRecycler: RecyclerView
    lateinit var liveRecycler: RecyclerView
    lateinit var matchesFirebaseAdapter: FirebaseMatchAdapter
    lateinit var matchLiveAdapter: LiveMatchAdapter
    /**
     * These four lists are created empty in onCreateView, before either path runs.
     */
    lateinit var Livedata: MutableList<MatchModel>
    lateinit var PostdataLIVE: MutableList<MatchModel>
    lateinit var Matchesdata: MutableList<MatchModel>
    lateinit var Postdata: MutableList<MatchModel>
    lateinit var matchesList: MutableList<MatchesFirebaseModel>
    lateinit var settingsPreferences: SettingsPreferences
    lateinit var firebasePreferences: FirebasePreferences
    /**
     * Kept together with matchesListener so the listener is removed from the same query it was
     * added to. Both stay null on the API path, so the removal in onDestroyView then does nothing.
     */
    private var matchesQuery: Query? = null
    private var matchesListener: ValueEventListener? = null

    companion object {
        const val INDEX_ZERO = 0
    }

    /**
     * Needs root, matchesRecycler, matchesList and firebasePreferences to be set first, as
     * onCreateView does before calling it. Otherwise a lateinit access throws.
     */
    fun loadMatches() {
        val shimmer: ShimmerFrameLayout = root.findViewById(R.id.shimmer_view_container)
        // The adapter holds matchesList itself, so the in-place edits in onDataChange followed by
        // notifyDataSetChanged are what the list shows.
        matchesFirebaseAdapter = FirebaseMatchAdapter(requireContext(), matchesList, shimmer)

        matchesRecycler.adapter = matchesFirebaseAdapter
        matchesRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // The database path is the string stored under the preference key c3, with a literal
        // fallback, and children arrive ordered by their cid value. A failed cast of prefs throws
        // out of loadMatches and is caught in onCreateView.
        val query = FirebaseDatabase.getInstance().getReference((firebasePreferences.prefs as SharedPreferences).getString("c3", "true")!!).orderByChild("cid")
        matchesQuery = query
        // addValueEventListener returns the listener it was given. Firebase calls it once with the
        // current data and again after each change under the node.
        matchesListener = query.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // A snapshot of a missing node leaves the previous list and adapter content
                // untouched.
                if (dataSnapshot.exists()) {
                    matchesList.clear()
                    for (childSnapshot in dataSnapshot.children) {
                        // Each field is read as nullable, so a child that is absent gives null in
                        // the model rather than skipping the match.
                        val team1: String? = childSnapshot.child("team1").getValue(String::class.java)
                        val team2: String? = childSnapshot.child("team2").getValue(String::class.java)
                        val logo1: String? = childSnapshot.child("logo1").getValue(String::class.java)
                        val logo2: String? = childSnapshot.child("logo2").getValue(String::class.java)
                        val startTime: Long? = childSnapshot.child("startTime").getValue(Long::class.java)
                        val endTime: Long? = childSnapshot.child("endTime").getValue(Long::class.java)
                        val leg: String? = childSnapshot.child("leg").getValue(String::class.java)
                        val legImage: String? = childSnapshot.child("legImage").getValue(String::class.java)
                        val channelID: String? = childSnapshot.child("channelID").getValue(String::class.java)
                        val cid: String? = childSnapshot.child("cid").getValue(String::class.java)
                        // matchesList is cleared first, so a later delivery does not append every child
                        // again.
                        matchesList.add(MatchesFirebaseModel(team1, team2, logo1, logo2, startTime, endTime, leg, legImage, channelID, cid))

                    }
                    // The refresh runs once, after the whole list has been rebuilt, not once per
                    // child.
                    matchesFirebaseAdapter.notifyDataSetChanged()

                }
            }

            override fun onCancelled(error: DatabaseError) {
            }
        })


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        root = inflater.inflate(R.layout.fragment_home, container, false)
        matchesRecycler = root.findViewById(R.id.matchesRecycler)
        liveRecycler = root.findViewById(R.id.liveRecycler)
        // matchesList and firebasePreferences must exist before loadMatches runs below, since it
        // reads both.
        matchesList = mutableListOf()
        firebasePreferences = FirebasePreferences(requireContext())

        Livedata = mutableListOf<MatchModel>()
        PostdataLIVE = mutableListOf<MatchModel>()
        Matchesdata = mutableListOf<MatchModel>()
        Postdata = mutableListOf<MatchModel>()

        settingsPreferences = SettingsPreferences(requireContext(), 1)
        val showAll = root.findViewById<TextView>(R.id.showAll)

        //Live Matches
        if (settingsPreferences.matchApiSettings) {
            // An exception while creating or enqueuing the calls is only printed, and the view is
            // still returned without the list filled.
            try {
                val getLiveMatches = ServiceFactory.createService().fetchItems()
                getLiveMatches.enqueue(LiveCallback(this))
                val getMatches = ServiceFactory.createService().fetchItems()
                getMatches.enqueue(MatchesCallback(this))
                showAll.setOnClickListener(ShowAllClickListener(this, 4))
            } catch (e: Exception) {
                System.out.print(e.message)
            }
        } else {
            try {
                // Hiding the live section first means that if loadMatches throws, the live section
                // is still gone.
                root.findViewById<LinearLayout>(R.id.liveMatches).visibility = View.GONE
                showAll.visibility = View.GONE
                loadMatches()
            } catch (e: Exception) {
                System.out.print(e.message)
            }
        }


        return root

    }

    /**
     * Detaching stops Firebase from calling onDataChange, which touches the adapter, after this
     * view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        matchesListener?.let { matchesQuery?.removeEventListener(it) }
    }


}
