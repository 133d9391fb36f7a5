package app.callbacks2;

import android.content.ClipData;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.media2.common.SessionPlayer;
import androidx.media2.player.MediaPlayer;
import androidx.media2.player.MediaPlayer$z;

import cb.CacheFileStore;
import cb.RemoteConfigCache;
import cb.RemoteConfigSnapshot;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.mopub.common.CloseableLayout;
import com.mopub.common.UrlAction;
import com.mopub.mobileads.FullscreenAdController;

import f5.TrackMetadataCache;

import g9.DataSnapshot;

import h7.LongMath;
import h7.MediaSourceHolder;

import i7.VideoFrameScheduler;

import j5.ExoPlayerImpl;
import j5.PlayerEvents;
import j5.PlayerState;

import m.ProgressCallback;

import o0.ContentInfoCompat;
import o0.ViewContentHelper;

import o5.MovieExtractorBase;
import o5.TrackSeekMap;

import p0.ResultListener;

import bb.RemoteConfigFetcher;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import k5.SessionCallbacks;

import ma.live.ugeentv.SplashActivity;

import org.json.JSONArray;
import org.json.JSONException;

import internal.runtime.Intrinsics;

import v4.MetadataTable;

import w8.ResponseParseException;

import favorites.SettingsPreferences;

/**
 * Each method casts target to the type it needs, so an instance may only be handed to the
 * interface that matches its target; any other pairing fails with a ClassCastException. Only
 * dispatchEvent looks at kind.
 */
public final class TaggedCallback implements ContentCommitListener, MediaPlayer.j0_2, ProgressCallback, TrackMetadataCache.CursorFunction, MediaSourceHolder.Event, MovieExtractorBase.TimeConverter, VideoFrameScheduler.DisplayHelper.Listener, ResultListener, OnSuccessListener, Continuation, CloseableLayout.OnCloseListener, OnCompleteListener {
    public final int kind;
    public final Object target;

    public TaggedCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void dispatchEvent(Object receiver) {
        // Kinds 4 and 5 send player data to a player listener; every other kind treats the
        // receiver as SessionCallbacks and passes no data.
        switch (this.kind) {
            case 4:
                PlayerState playerState = (PlayerState) this.target;
                PlayerEvents.Listener listener = (PlayerEvents.Listener) receiver;
                int instanceCount = ExoPlayerImpl.instanceCount;
                listener.onPlaybackParametersChanged(playerState.playbackParameters);
                return;
            case 5:
                ((PlayerEvents.Listener) receiver).onAvailableCommandsChanged(((ExoPlayerImpl) this.target).availableCommands);
                return;
            default:
                ((SessionCallbacks) receiver).onEvent();
                return;
        }
    }

    // Groups the tag entries of each row by the id in the first column.
    @Override
    public final Object apply(Object input) {
        // Reads the cursor from its current position to the end. The first row for an id creates
        // that id's set, and later rows add to it. The result is always null; the caller's map
        // holds the output.
        Map entriesById = (Map) this.target;
        Cursor cursor = (Cursor) input;
        MetadataTable table = TrackMetadataCache.DEFAULT_TABLE;
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            Set entries = (Set) entriesById.get(id);
            if (entries == null) {
                entries = new HashSet<>();
                entriesById.put(id, entries);
            }
            entries.add(new TrackMetadataCache.TrackTagEntry(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final long getChunkIndex(long timeUs) {
        TrackSeekMap trackSeekMap = (TrackSeekMap) this.target;
        // Converts microseconds to a sample index, clamped to [0, totalSamples - 1]. For example,
        // 2,500,000 us at 44100 Hz gives 110250, and negative times give 0.
        return LongMath.constrain((timeUs * trackSeekMap.sampleRate) / 1000000L, 0L, trackSeekMap.totalSamples - 1L);
    }

    @Override
    public final void c(SessionPlayer.a_2 callback) {
        // Passes the enclosing player, with null for both of the remaining arguments.
        callback.onPlaylistChanged(((MediaPlayer$z) this.target).this$0, null, null);
    }

    public final boolean commitContent(InputContentHolder inputContentHolder, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Permission is requested only on API 25 and up, and only when flag bit 1 is set. If the
        // request throws, the content is rejected.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            try {
                inputContentHolder.impl.requestPermission();
            } catch (Exception e) {
                return false;
            }
            InputContentInfo info = (InputContentInfo) inputContentHolder.impl.getInputContentInfo();
            // Copies a non-null bundle so the caller's extras are left unchanged when the content
            // info is added.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
        }
        ClipData clipData = new ClipData(inputContentHolder.impl.getDescription(), new ClipData.Item(inputContentHolder.impl.getContentUri()));
        // Both API paths build the clip with the same source value, 2.
        ContentInfoCompat.ClipDataBuilder clipDataBuilder = Build.VERSION.SDK_INT >= 31 ? new ContentInfoCompat.ClipDataBuilderApi31(clipData, 2) : new ContentInfoCompat.ClipDataBuilderCompat(clipData, 2);
        clipDataBuilder.setLinkUri(inputContentHolder.impl.getLinkUri());
        clipDataBuilder.setExtras(bundle);
        // performReceiveContent returns whatever part of the content was not consumed, so null
        // means the view took all of it.
        boolean accepted = ViewContentHelper.performReceiveContent(view, clipDataBuilder.build()) == null;
        return accepted;
    }

    public final void updateRefreshRate(Display display) {
        VideoFrameScheduler videoFrameScheduler = (VideoFrameScheduler) this.target;
        // At 60 Hz the frame duration is 16,666,666 ns, and the offset is 80% of it, 13,333,332
        // ns.
        if (display != null) {
            videoFrameScheduler.getClass();
            long frameDurationNs = (long) (1.0E9d / ((double) display.getRefreshRate()));
            videoFrameScheduler.vsyncDurationNs = frameDurationNs;
            videoFrameScheduler.vsyncOffsetNs = (frameDurationNs * 80) / 100;
            return;
        }
        // With no display, both fields get the marker for an unknown time that these classes also
        // use for timestamps.
        videoFrameScheduler.vsyncDurationNs = -9223372036854775807L;
        videoFrameScheduler.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public final void onClose() {
        FullscreenAdController fullscreenAdController = (FullscreenAdController) this.target;
        EnumSet<UrlAction> enumSet = FullscreenAdController.x;
        // The controller is destroyed before finish is called on a.
        fullscreenAdController.destroy();
        fullscreenAdController.a.finish();
    }

    @Override
    public final void onComplete(Task task) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        int mode = SplashActivity.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(task, "task");
        // Every child must be non-null, or checkNotNull throws before apply and none of the values
        // is saved. Several keys are stored under a different case from the one they are read
        // with, such as AdmobPublisherID being saved as admobPublisherID.
        if (task.isSuccessful()) {
            DataSnapshot dataSnapshot = (DataSnapshot) task.getResult();
            String publisherId = dataSnapshot.child("AdmobPublisherID").getValue(String.class);
            String admobBannerId = dataSnapshot.child("admobBannerID").getValue(String.class);
            String admobInterstitialId = dataSnapshot.child("admobInterstitialID").getValue(String.class);
            String appLovinBannerId = dataSnapshot.child("AppLovinBannerID").getValue(String.class);
            String appLovinInterstitialId = dataSnapshot.child("AppLovinInterstitialID").getValue(String.class);
            String mopubBannerId = dataSnapshot.child("MopubBannerID").getValue(String.class);
            String mopubInterstitialId = dataSnapshot.child("MopubInterstitialID").getValue(String.class);
            String unityBannerId = dataSnapshot.child("UnityBannerID").getValue(String.class);
            String unityInterstitialId = dataSnapshot.child("UnityInterstitialID").getValue(String.class);
            String startappId = dataSnapshot.child("startappID").getValue(String.class);
            String unityId = dataSnapshot.child("unityID").getValue(String.class);
            String type = dataSnapshot.child("type").getValue(String.class);
            String state = dataSnapshot.child("state").getValue(String.class);
            SettingsPreferences settingsPreferences = splashActivity.adsPreferences;
            // An uninitialized adsPreferences throws here, before any value is written.
            if (settingsPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adsPreferences");
                throw null;
            }
            Intrinsics.checkNotNull(publisherId);
            Intrinsics.checkNotNull(admobBannerId);
            Intrinsics.checkNotNull(admobInterstitialId);
            Intrinsics.checkNotNull(appLovinBannerId);
            Intrinsics.checkNotNull(appLovinInterstitialId);
            Intrinsics.checkNotNull(mopubBannerId);
            Intrinsics.checkNotNull(mopubInterstitialId);
            Intrinsics.checkNotNull(unityBannerId);
            Intrinsics.checkNotNull(unityInterstitialId);
            Intrinsics.checkNotNull(startappId);
            Intrinsics.checkNotNull(unityId);
            Intrinsics.checkNotNull(type);
            Intrinsics.checkNotNull(state);
            settingsPreferences.editor.putString("admobPublisherID", publisherId);
            settingsPreferences.editor.putString("admobBannerID", admobBannerId);
            settingsPreferences.editor.putString("admobInterstitialID", admobInterstitialId);
            settingsPreferences.editor.putString("appLovinBannerID", appLovinBannerId);
            settingsPreferences.editor.putString("appLovinInterstitialID", appLovinInterstitialId);
            settingsPreferences.editor.putString("mopubBannerID", mopubBannerId);
            settingsPreferences.editor.putString("mopubInterstitialID", mopubInterstitialId);
            settingsPreferences.editor.putString("unityBannerID", unityBannerId);
            settingsPreferences.editor.putString("unityInterstitialID", unityInterstitialId);
            settingsPreferences.editor.putString("startappID", startappId);
            settingsPreferences.editor.putString("unityID", unityId);
            settingsPreferences.editor.putString("type", type);
            settingsPreferences.editor.putString("state", state);
            settingsPreferences.editor.apply();
            return;
        }
        // On failure nothing is stored. The exception and its message are only checked for null.
        Throwable exception = task.getException();
        Intrinsics.checkNotNull(exception);
        Intrinsics.checkNotNull(exception.getMessage());
    }

    @Override
    public final Object then(Task task) {
        RemoteConfigFetcher remoteConfigFetcher = (RemoteConfigFetcher) this.target;
        remoteConfigFetcher.getClass();
        boolean isSuccessful = task.isSuccessful();
        // After any successful fetch the cached task is cleared and the cache file deleted, even
        // when the result is null.
        if (isSuccessful) {
            RemoteConfigCache remoteConfigCache = remoteConfigFetcher.cache;
            synchronized (remoteConfigCache) {
                remoteConfigCache.cachedTask = Tasks.forResult(null);
            }
            CacheFileStore fileStore = remoteConfigCache.fileStore;
            synchronized (fileStore) {
                fileStore.context.deleteFile(fileStore.fileName);
            }
            if (task.getResult() != null) {
                JSONArray experimentArray = ((RemoteConfigSnapshot) task.getResult()).experiments;
                if (remoteConfigFetcher.experimentHandler != null) {
                    // Parse errors are swallowed, so the handler keeps its previous experiments
                    // and the method still reports success.
                    try {
                        ArrayList experiments = RemoteConfigFetcher.parseExperiments(experimentArray);
                        remoteConfigFetcher.experimentHandler.replaceAll(experiments);
                    } catch (JSONException | ResponseParseException ignored) {
                    }
                }
            }
        }
        // The returned flag is only the task's success. It does not show whether the experiments
        // were applied.
        return Boolean.valueOf(isSuccessful);
    }

    @Override
    public final void onSuccess(Object result) {
        // Passes the Boolean produced by the continuation above.
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) result);
    }
}
