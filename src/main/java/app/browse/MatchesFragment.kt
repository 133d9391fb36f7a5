/*
 * Shows matches in a two-column grid from one of two sources, chosen by
 * settingsPreferences.matchApi. When it is false, loadFirebaseMatches attaches a live Firebase
 * listener that clears and refills matchesList for FirebaseMatchAdapter. When it is true, a
 * Retrofit call is enqueued, and MatchesCallback appends the results to Matchesdata and builds a
 * MatchAdapter. Both lists are created in onCreateView before either source starts, because each
 * source writes into them.
 */
package app.browse

import app.ui.adapter.FirebaseMatchAdapter
import app.ui.adapter.MatchAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ServiceFactory
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import preferences.FirebasePreferences
import favorites.SettingsPreferences
import ma.live.ugeentv.R
import app.model.MatchModel
import app.model.MatchesFirebaseModel
import java.util.ArrayList
import java.util.LinkedHashMap

class MatchesFragment : Fragment() {
   /**
    * Filled by MatchesCallback on the API path and left empty on the Firebase path.
    */
   lateinit var Matchesdata: MutableList<MatchModel>
   lateinit var root: View
   lateinit var matchesRecycler: RecyclerView
   lateinit var matchAdapter: MatchAdapter
   lateinit var firebasePreferences: FirebasePreferences
   /**
    * Filled by the Firebase listener in loadFirebaseMatches and left empty on the API path.
    */
   lateinit var matchesList: MutableList<MatchesFirebaseModel>
   lateinit var matchesFirebaseAdapter: FirebaseMatchAdapter
   lateinit var settingsPreferences: SettingsPreferences
   private val cache: LinkedHashMap<*, *> = LinkedHashMap<Any,Any>()
   private var matchesQuery: Query? = null
   private var matchesListener: ValueEventListener? = null
   override fun onCreateView(inflater: LayoutInflater,
                             container: ViewGroup?,
                             savedInstanceState: Bundle?): View? {
      root = inflater.inflate(R.layout.fragment_match_smart, container, false)
      settingsPreferences = SettingsPreferences(requireContext(), 1)
      matchesRecycler = root.findViewById(R.id.matchesRecycler)
      matchesList = ArrayList()
      Matchesdata = ArrayList()
      firebasePreferences = FirebasePreferences(requireContext())
      // Any exception thrown while starting either source is caught and printed, and the view is
      // still returned.
      if (!settingsPreferences.matchApi) {
         try {
            loadFirebaseMatches()
         } catch (e: Exception) {
            print(e.message)
         }
      } else {
         try {
            // Both results are forced non-null, so a null here throws, and the catch below prints
            // that exception.
            val apiInterface = ServiceFactory.createService()
            val call = apiInterface!!.fetchItems()
            call!!.enqueue(MatchesCallback(this))
         } catch (e: Exception) {
            print(e.message)
         }
      }
      return root
   }

   fun loadFirebaseMatches() {
      val shimmerFrameLayout = root.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
      // The adapter is attached before the listener is added, because the first onDataChange calls
      // notifyDataSetChanged on it.
      matchesFirebaseAdapter = FirebaseMatchAdapter(requireContext(), matchesList, shimmerFrameLayout)
      matchesRecycler.adapter = matchesFirebaseAdapter
      matchesRecycler.layoutManager = GridLayoutManager(context, 2)
      val firebaseDatabase = FirebaseDatabase.getInstance()
      val preferences = firebasePreferences.prefs
      // The string under "c3", or "true" when none is stored, is used as the database path, and
      // its children are ordered by cid.
      val value = preferences.getString("c3", "true")
      matchesQuery = firebaseDatabase.getReference(value!!).orderByChild("cid")
      matchesListener = matchesQuery!!.addValueEventListener(object : ValueEventListener {
         override fun onDataChange(dataSnapshot: DataSnapshot) {
            if (dataSnapshot.exists()) {
               matchesList.clear()
               for (snapshot in dataSnapshot.children) {
                  val team1 = snapshot.child("team1").getValue(String::class.java)
                  val team2 = snapshot.child("team2").getValue(String::class.java)
                  val logo1 = snapshot.child("logo1").getValue(String::class.java)
                  val logo2 = snapshot.child("logo2").getValue(String::class.java)
                  // startTime and endTime are null when the child is missing.
                  val startTime = snapshot.child("startTime").getValue(Long::class.java)
                  val endTime = snapshot.child("endTime").getValue(Long::class.java)
                  val goal = snapshot.child("leg").getValue(String::class.java)
                  val dayGame = snapshot.child("legImage").getValue(String::class.java)
                  val channelId = snapshot.child("channelID").getValue(String::class.java)
                  // The cid child is read here as a String and passed as the model's last
                  // argument.
                  val isShowing = snapshot.child("cid").getValue(String::class.java)
                  val matchesFirebaseModel = MatchesFirebaseModel(team1, team2, logo1, logo2, startTime, endTime, goal, dayGame, channelId, isShowing)
                  // Matches are appended to the existing list, which is cleared before each
                  // update.
                  matchesList.add(matchesFirebaseModel)
               }
               matchesFirebaseAdapter.notifyDataSetChanged()
            }
         }

         override fun onCancelled(error: DatabaseError) {}
      })
   }

   override fun onDestroyView() {
      super.onDestroyView()
      // Removing the listener stops updates to matchesList and its adapter after the view is gone;
      // the API call is not cancelled here.
      matchesListener?.let { matchesQuery?.removeEventListener(it) }
      cache.clear()
   }
}
