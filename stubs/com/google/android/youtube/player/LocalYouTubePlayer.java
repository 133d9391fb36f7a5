package com.google.android.youtube.player;

/**
 * Stand-in player of the YouTube Android Player API (not served here; a device player is not
 * rebuilt): it plays nothing, records the loaded video id (getVideoId(), for tests) and tells the
 * state listener onLoading() then onLoaded(id), or onError(NOT_PLAYABLE) for no id.
 */
public final class LocalYouTubePlayer implements YouTubePlayer {
    private PlayerStateChangeListener listener;
    private String videoId;

    LocalYouTubePlayer() {
    }

    @Override
    public void loadVideo(String videoId) {
        this.videoId = videoId;
        if (listener == null) {
            return;
        }
        listener.onLoading();
        if (videoId == null || videoId.isEmpty()) {
            listener.onError(ErrorReason.NOT_PLAYABLE);
        } else {
            listener.onLoaded(videoId);
        }
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        this.listener = listener;
    }

    /** The id last given to loadVideo, or null. */
    public String getVideoId() {
        return videoId;
    }
}
