/*
 * Serializable channel record in which id, channel, channelImage and channelName are aliases that
 * read and write cid, channelID, logo and name, so either name changes the same value.
 */
package app.model

import java.io.Serializable

class ChannelModel(
        var cid: Int,
        var logo: String?,
        var name: String?,
        var channelID: String?
) : Serializable {
    var id: Int
        get() = cid
        set(value) {
            cid = value
        }

    constructor() : this(0, null, null, null)


    var channel: String?
        get() = channelID
        set(value) {
            channelID=value
        }
    var channelImage: String?
        get() = logo
        set(value) {
            logo=value
        }
    var channelName: String?
        get() = name
        set(value) {
            name=value
        }

}
