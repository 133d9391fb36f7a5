/*
 * One match: two teams and their logos, start and end times as longs, leg and its image, and
 * channel ids, all optional.
 */
package app.model

data class MatchesFirebaseModel(
        val team1: String? = null,
        val team2: String? = null,
        val logo1: String? = null,
        val logo2: String? = null,
        val startTime: Long? = null,
        val endTime: Long? = null,
        val leg: String? = null,
        val legImage: String? = null,
        val channelID: String? = null,
        val cid: String? = null
)
