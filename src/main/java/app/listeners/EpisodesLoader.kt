/*
 * Runs on the UI thread once the episodes reply has arrived. It turns the body into EpisodeModel
 * rows with a lenient Gson, installs a ChannelAdapter2 on the sheet's list, and switches the sheet
 * between its list and its empty state.
 */
package app.listeners

import app.ui.adapter.ChannelAdapter2
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.model.EpisodeModel

class EpisodesLoader(
    val sheet:EpisodesBottomSheet,
    val json:String
):() -> Unit{override fun invoke() {
    // XOR-decode the response body with the key, as FavoritesLoader does
    val key = "".toCharArray()
    val output = StringBuilder()
    for (i in json.indices) {
        output.append((json[i].code xor key[i % key.size].code).toChar())
    }
    val main_response = output.toString()
    
    var main_model: List<EpisodeModel>
    
    val gson: Gson = GsonBuilder()
        .setLenient()
        .create()
    
    // Gson returns null for the text null, and toList() on null would throw, so this case parses
    // an empty array instead.
    if (main_response == "null") {
        main_model = gson.fromJson("[]",Array<EpisodeModel>::class.java).toList()
    } else {
        main_model = gson.fromJson(main_response,Array<EpisodeModel>::class.java).toList()
    }
    
    sheet.recyclerView.layoutManager = LinearLayoutManager(sheet.requireContext())
    val ctx = sheet.requireContext()
    sheet.recyclerView.adapter = ChannelAdapter2(ctx,main_model,sheet.progressBar)
    
    // An empty result, whether from "null" or "[]", shows the same text HideMovieProgressAction
    // shows. Otherwise the progress bar, already handed to ChannelAdapter2, stays visible.
    if(main_model.isEmpty()){
        sheet.noFavorite.visibility = View.VISIBLE
        sheet.recyclerView.visibility = View.GONE
        sheet.progressBar.visibility = View.GONE
        sheet.name_id.text = "لا يوجد سيرفرات حاليا !"
    } else {
        sheet.noFavorite.visibility = View.GONE
        sheet.recyclerView.visibility = View.VISIBLE
        sheet.progressBar.visibility = View.VISIBLE
    }
    
}}
