/*
 * Holds a category's name, thumbnail, key and numeric id, each optional.
 */
package app.model

data class CategoryModel(
        val name: String? = null,
        val thumbnail: String? = null,
        val key: String? = null,
        val cid: Long? = null
)
