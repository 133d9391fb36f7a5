/*
 * Shows the favorite channels in a grid. It reads every row from the favorite DAO of the database
 * held by MainActivity and hands that list to a ChannelAdapter, or shows the empty-state layout
 * when there are none.
 */
package ma.live.ugeentv.ui.favorite

import app.ui.adapter.ChannelAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ma.live.ugeentv.MainActivity
import ma.live.ugeentv.R
import app.model.ChannelModel
import utils.DimenUtils

class FavoriteFragment : Fragment() {

    lateinit var recyclerView: RecyclerView
    lateinit var NoQuotes: RelativeLayout
    lateinit var favorites: List<ChannelModel>

    val favoriteItems = ArrayList<ChannelModel>()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_favorite, container, false)
        val database = MainActivity.database
        val favoriteDao = database?.favoriteDao()
        // The !! makes a null database or DAO throw here while the view is being created. The
        // DAO's all property returns the rows directly.
        favorites = favoriteDao!!.all
        NoQuotes = root.findViewById(R.id.noFavorite)
        recyclerView = root.findViewById(R.id.recyclerView)
        recyclerView.setHasFixedSize(false)
        // Number of grid columns for items about 130dp wide
        val column = DimenUtils.calculateColumns(context, 130f)
        val mLayoutManager: RecyclerView.LayoutManager =
            GridLayoutManager(context, column)
        recyclerView.layoutManager = mLayoutManager
        val progressBar = root.findViewById<ProgressBar>(R.id.progress)
        // The rows are copied into favoriteItems, which is only used below to choose the empty
        // state.
        for (favorite in favorites){

            favoriteItems.add(favorite)
        }

        // With no favorites, the empty-state layout is shown and the spinner hidden. Otherwise the
        // progress bar keeps its layout visibility and goes to the adapter.
        if (favoriteItems.isEmpty()) {

            NoQuotes.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
        // The adapter gets the DAO list itself, not the copy in favoriteItems.
        val channelAdapter = ChannelAdapter(requireContext(), favorites, progressBar)
        recyclerView.adapter = channelAdapter

        return root
    }
}
