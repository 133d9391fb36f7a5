/*
 * Shows one series' episodes in a bottom sheet. onCreateView fills the four view fields first and
 * then enqueues an OkHttp GET of the "api" argument. EpisodesCallback gets the reply on a
 * background thread and passes its work through postIfAdded. postIfAdded runs EpisodesLoader or
 * HideMovieProgressAction on the UI thread, and those jobs read the view fields, so the fields
 * must be set before the request goes out.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ma.live.ugeentv.R
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Episodes of one series, loaded from the "api" argument. A row opens FavoritesSheet with the
 * episode's link (CategoryClickListener2 type 0).
 */
class EpisodesBottomSheet:BottomSheetDialogFragment(){
    lateinit var recyclerView:RecyclerView
    lateinit var progressBar:ProgressBar
    lateinit var noFavorite:RelativeLayout
    lateinit var name_id:TextView
    override fun onCreateView(inflater:LayoutInflater,container:ViewGroup?,savedInstanceState:Bundle?):View {
        
        val root = inflater.inflate(R.layout.fragment_row_item_menu, container, false)
        var title:TextView = root.findViewById(R.id.textView4)
        title.setSelected(true)
        // The cast holds because DialogFragment builds its dialog before onCreateView. Setting the
        // state here opens the sheet at full height.
        val dialog:BottomSheetDialog = getDialog() as BottomSheetDialog
        dialog.getBehavior().state = BottomSheetBehavior.STATE_EXPANDED
        
        recyclerView = root.findViewById(R.id.RecyclerView)
        progressBar = root.findViewById(R.id.progressBar2)
        noFavorite = root.findViewById(R.id.noFavorite)
        name_id = root.findViewById(R.id.name_id)
        
        val backButton:Button = root.findViewById(R.id.button)
        backButton.setOnClickListener(CategoryClickListener(dialog, 0))
        
        val args = getArguments()
        // Without arguments no request is sent, and the title keeps the layout's text.
        if (args != null) {
            val name = args.getString("name")
            val api = args.getString("api")
            val URL = api.toString()
            
            val client = OkHttpClient()
            val getEpisodes = Request.Builder().url(URL).build()
            client.newCall(getEpisodes).enqueue(EpisodesCallback(sheet=this@EpisodesBottomSheet))
            title.setText(name)
        }
        
        return root
    }
    
    override fun onCreate(savedInstanceState:Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, so it goes in onCreate.
        setStyle(DEFAULT_FLAG,R.style.AppBottomSheetDialogTheme)
    }
    
    fun postIfAdded(fragment:Fragment?,job:() -> Unit) {
        // Returns silently when the fragment is null or detached, or has no activity, so a reply
        // that lands after the sheet closed is dropped. The check is made when the job is posted,
        // not when it runs.
        fragment ?: return; if (! (fragment.isAdded)) return
        fragment.activity ?.runOnUiThread({ job() })
    }
    
    companion object {
        const val DEFAULT_FLAG: Int =0
    }
    
}
