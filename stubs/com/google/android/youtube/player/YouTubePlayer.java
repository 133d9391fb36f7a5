package com.google.android.youtube.player;

/**
 * Stand-in for the player interface of the YouTube Android Player API (not served here): only the
 * members ma.live.ugeentv.player.YtbPlayerActivity uses. The implementation is LocalYouTubePlayer.
 */
public interface YouTubePlayer {
    /** Starts loading the video with that id; the state listener hears of it. */
    void loadVideo(String videoId);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    /** Something that gives players, such as YouTubePlayerView. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /**
     * Only NOT_PLAYABLE here; the library's ErrorReason has more, such as NETWORK_ERROR.
     */
    enum ErrorReason {
        /** No video id was given. */
        NOT_PLAYABLE
    }
}
