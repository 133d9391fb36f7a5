package app.listeners

import app.listeners2.ChannelsDataListener
import ma.live.ugeentv.AllChannelsActivity

/** ChannelsDataListener over the search screen's list and adapter. */
class ChannelsListener(channelsActivity: AllChannelsActivity) :
    ChannelsDataListener(channelsActivity.filteredTV, channelsActivity.tvAdapter)
