/*
 * Receives the episodes reply off the main thread and posts one UI job: EpisodesLoader with the
 * whole body text on a response, HideMovieProgressAction on an I/O failure.
 */
package app.listeners

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class EpisodesCallback(
    private val sheet:EpisodesBottomSheet
):Callback{override fun onResponse(call:Call,response:Response) {
    // string() reads the whole body into memory and closes it.
    val json = response.body!!.string()
    sheet.postIfAdded(sheet,EpisodesLoader(sheet=sheet,json=json))
}
    
    override fun onFailure(call:Call,e:IOException) {
        sheet.postIfAdded(sheet,HideMovieProgressAction(sheet))
    }
}
