package app.model

/**
 * One match of the match API, read by Gson under the same names. matchLive is "1" for a match
 * being played and "0" otherwise. Every field defaults to "", so a no-argument constructor exists.
 */
data class MatchModel(
        val matchId: String = "",
        val matchDate: String = "",
        val matchTime: String = "",
        val matchLive: String = "",
        val matchStatus: String = "",
        val matchHometeamName: String = "",
        val matchAwayteamName: String = "",
        val matchHometeamScore: String = "",
        val matchAwayteamScore: String = "",
        val teamHomeBadge: String = "",
        val teamAwayBadge: String = "",
        val leagueName: String = ""
)
