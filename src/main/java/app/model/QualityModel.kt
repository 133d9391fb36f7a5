package app.model

/**
 * One quality of a movie, read by Gson from the movie's api. Because every field defaults to null,
 * a no-argument constructor exists.
 */
data class QualityModel(
        val name: String? = null,
        val url: String? = null
)
