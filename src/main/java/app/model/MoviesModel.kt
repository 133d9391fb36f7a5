/*
 * Holds one entry of seven nullable fields, each defaulting to null, so a no-argument constructor
 * exists.
 */
package app.model

data class MoviesModel(
        val name: String? = null,
        val thumbnail: String? = null,
        val vue: String? = null,
        val category: String? = null,
        val moviesID: String? = null,
        val api: String? = null,
        val cid: Long? = null
)
