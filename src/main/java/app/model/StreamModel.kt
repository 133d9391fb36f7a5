package app.model

/**
 * One stream of a channel or match; `cat` is the channelsID it belongs to. `uag` is the user agent
 * for the stream and is never null: an empty one means the player's own agent.
 */
data class StreamModel(
        val name: String?,
        val cat: String?,
        val type: String?,
        val url: String?,
        val uag: String,
        val ref: String?,
        val cid: Long?
)
