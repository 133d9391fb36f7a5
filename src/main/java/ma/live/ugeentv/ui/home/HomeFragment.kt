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
import com.google.firebase.database.ValueEventListener
import favorites.SettingsPreferences
import home.LiveCallback
import home.MatchesCallback
import listeners.ClickHandler
import ma.live.ugeentv.R
import app.model.MatchModel
import app.model.MatchesFirebaseModel
import api.ServiceFactory
import preferences.FirebasePreferences

/**
 * Where matches come from depends on settingsPreferences.matchApiSettings: the match API through
 * two callbacks, or Firebase through loadMatches.
 */
class HomeFragment : Fragment() {

    lateinit var liveAdapter: MatchAdapter
    private lateinit var root: View
    lateinit var matchesRecycler: RecyclerView
    lateinit var liveRecycler: RecyclerView
    lateinit var matchesFirebaseAdapter: FirebaseMatchAdapter
    lateinit var liveEntries: LiveMatchAdapter
    lateinit var featuredMatches: MutableList<MatchModel>
    lateinit var liveMatches: MutableList<MatchModel>
    lateinit var pendingMatches: MutableList<MatchModel>
    lateinit var finishedMatches: MutableList<MatchModel>
    lateinit var matchesList: MutableList<MatchesFirebaseModel>
    lateinit var settingsPreferences: SettingsPreferences
    lateinit var firebasePreferences: FirebasePreferences

    fun getRoot() = root

    companion object {
        const val INDEX_ZERO = 0
    }

    /**
     * The adapter is bound to matchesList before any data arrives, so the listener must fill that
     * same list instance. requireContext means this must run while attached.
     */
    fun loadMatches() {
        val shimmer: ShimmerFrameLayout = getRoot().findViewById(R.id.shimmer_view_container)
        matchesFirebaseAdapter = FirebaseMatchAdapter(requireContext(), matchesList, shimmer)

        matchesRecycler.adapter = matchesFirebaseAdapter
        matchesRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // With no "c3" stored, the default string "true" is used. The cast throws
        // ClassCastException if prefs is not SharedPreferences, which the caller's try catches.
        val usersRef = FirebaseDatabase.getInstance().c((firebasePreferences.prefs as SharedPreferences).getString("c3", "true")!!).e("cid")
        usersRef.a(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                if (dataSnapshot.b()) {
                    for (childSnapshot in dataSnapshot.c()) {
                        val team1: String? = childSnapshot.a("team1").getValue(String::class.java)
                        val team2: String? = childSnapshot.a("team2").getValue(String::class.java)
                        val logo1: String? = childSnapshot.a("logo1").getValue(String::class.java)
                        val logo2: String? = childSnapshot.a("logo2").getValue(String::class.java)
                        val startTime: Long? = childSnapshot.a("startTime").getValue(Long::class.javaPrimitiveType!!)
                        val endTime: Long? = childSnapshot.a("endTime").getValue(Long::class.javaPrimitiveType!!)
                        val leg: String? = childSnapshot.a("leg").getValue(String::class.java)
                        val legImage: String? = childSnapshot.a("legImage").getValue(String::class.java)
                        val channelID: String? = childSnapshot.a("channelID").getValue(String::class.java)
                        val cid: String? = childSnapshot.a("cid").getValue(String::class.java)
                        // matchesList is never cleared first, so each delivery appends every child
                        // again.
                        matchesList.add(MatchesFirebaseModel(team1, team2, logo1, logo2, startTime, endTime, leg, legImage, channelID, cid))

                    }
                    matchesFirebaseAdapter.c()

                }
            }

            // A failed read leaves matchesList unchanged.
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
        matchesRecycler = getRoot().findViewById(R.id.matchesRecycler)
        liveRecycler = getRoot().findViewById(R.id.liveRecycler)
        // These lists must exist before loadMatches or the callbacks run. Reading a lateinit field
        // earlier throws UninitializedPropertyAccessException.
        matchesList = mutableListOf()
        firebasePreferences = FirebasePreferences(requireContext())

        featuredMatches = mutableListOf<MatchModel>()
        liveMatches = mutableListOf<MatchModel>()
        pendingMatches = mutableListOf<MatchModel>()
        finishedMatches = mutableListOf<MatchModel>()

        settingsPreferences = SettingsPreferences(requireContext(), 1)
        val showAll = getRoot().findViewById<TextView>(R.id.showAll)

        //Live Matches
        if (settingsPreferences.matchApiSettings) {
            // Each callback is built with this fragment, so the recyclers and lists above must
            // already be set.
            try {
                val getMatches = ServiceFactory.createService().fetchItems()
                getMatches.s(LiveCallback(this))
                val getLiveMatches = ServiceFactory.createService().fetchItems()
                getLiveMatches.s(MatchesCallback(this))
                showAll.setOnClickListener(ClickHandler(this, 4))
            } catch (e: Exception) {
                System.out.print(e.message)
            }
        } else {
            try {
                // Firebase mode hides the live section and the show-all link.
                getRoot().findViewById<LinearLayout>(R.id.liveMatches).visibility = View.GONE
                showAll.visibility = View.GONE
                loadMatches()
            } catch (e: Exception) {
                System.out.print(e.message)
            }
        }


        return getRoot()

    }


}
