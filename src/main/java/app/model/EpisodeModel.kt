/*
 * Mutable episode entry with name, image and link, all nullable.
 */
package app.model

data class EpisodeModel(
        var name: String? = null,
        var image: String? = null,
        var link: String? = null
)
