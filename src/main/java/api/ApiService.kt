/*
 * Declares the single HTTP call, a GET on the base path returning a list of match models.
 */
package api

import app.model.MatchModel
import retrofit2.Call
import retrofit2.http.GET

interface ApiService {
    @GET("/")
    fun fetchItems(): Call<List<MatchModel>>
}
