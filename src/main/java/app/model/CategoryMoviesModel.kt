/*
 * Holds a name, key and numeric id, each nullable and null by default.
 */
package app.model

data class CategoryMoviesModel(
        val name: String? = null,
        val key: String? = null,
        val cid: Long? = null
)
