/*
 * Hosts a full-screen ExoPlayer session that plays either the "link" extra or, in channel-list
 * mode, channels queried from the Firebase database and shown in a horizontal list whose first
 * entry is clicked automatically. The lifecycle callbacks decide when initPlayer builds the player
 * and when releasePlayer tears it down. savePlayerState and the autoPlay, itemIndex and
 * playbackPosition fields carry play state across a release and across saved instance state.
 * Several callbacks dereference player without a null check, so they rely on initPlayer having run
 * first. Buttons route through onClick for track selection, picture-in-picture, resize mode and
 * handing the stream to an external cast app, and an interstitial ad loaded in onCreate is shown
 * from onStop.
 */
package ma.live.ugeentv.player;

import android.app.AlertDialog;
import android.app.PictureInPictureParams;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.ErrorMessageProvider;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import app.ui.adapter.CategoryAdapter3;

import ads.init.AdsInitializer;
import ads.init.InterstitialAd;

import app.model.StreamModel;

import preferences.PlayerPreferences;

import favorites.SettingsPreferences;

import preferences.FirebasePreferences;

import trackselection.TrackSelectionDialog;

import ma.live.ugeentv.R;
import ma.live.ugeentv.utils.RtlActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Full-screen player for one stream link or, when the "onStream" extra is "on", for a channel list
 * loaded from the database. On API 24+ the player lives from onStart to onDestroy; on API 23 and
 * below it lives from onResume to onPause.
 */
public class PlayerActivity extends RtlActivity implements View.OnClickListener, PlayerControlView.VisibilityListener
{
    // Activity extras
    public String link;
    /**
     * link and userAgent are read from the intent in onCreate and again in onNewIntent; the cast
     * button sends exactly these two values, so they must track the current intent.
     */
    public String userAgent;

    // Cast
    public ImageView castButton;

    // Ads
    public InterstitialAd interstitialAds;

    // App Config
    public SettingsPreferences appConfig;
    public PlayerPreferences playerPreferences;

    // Channels
    public FirebasePreferences preferenceStore;
    /**
     * Raw list of StreamModel entries filled by the database callback in onCreate; it is shared by
     * reference with channelAdapter, which is why notifyDataSetChanged is enough to show the new
     * rows.
     */
    public ArrayList channelList;
    public CategoryAdapter3 channelAdapter;

    // Player
    public PlayerView playerView;
    public SimpleExoPlayer player;
    /**
     * Starts as Tracks.EMPTY for each new player; onTracksChanged compares against it by
     * reference.
     */
    public Tracks lastTracks;
    public DefaultTrackSelector trackSelector;
    /**
     * Track choices that outlive the player: restored from the saved bundle or built fresh in
     * onCreate, applied in initPlayer, and read back from the player in releasePlayer and
     * onSaveInstanceState.
     */
    public DefaultTrackSelector.Parameters trackSelectionParameters;
    /**
     * Set while the track dialog is open and cleared by its dismiss listener, so repeated taps
     * cannot stack a second dialog.
     */
    public boolean trackDialogShowing;
    public LinearLayout trackButton;
    /**
     * Restart state used by initPlayer: autoPlay feeds setPlayWhenReady, and itemIndex equal to
     * C.INDEX_UNSET means no seek is done and the media item starts at its default position.
     */
    public boolean autoPlay;
    public int itemIndex;
    /**
     * playbackPosition is the content position saved for a restart; contentPosition is a separate
     * copy taken in onPause or onStop that onResume seeks to.
     */
    public long playbackPosition, contentPosition;
    /** The buffering listener the last initPlayer added, removed before the next one is added. */
    public Player.Listener spinnerListener;

    // Resize
    public LinearLayout resizeButton;

    // Picture In Picture Mode
    public int selectedChannelPosition = 0;
    public LinearLayout pipButton;
    /**
     * Turned false by enterPipMode's delayed check when the window did not end up in PIP, after
     * which the PIP button does nothing for the rest of this activity.
     */
    public boolean canEnterPip = true;

    // UI
    public ProgressBar loadingIndicator;

    @SuppressWarnings("ConstantConditions")
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.player_activity);

        // The controller visibility listener and error message provider are attached before any
        // player exists, so they apply to whichever player initPlayer later sets on the view.
        this.playerView = (PlayerView) this.findViewById(R.id.player_view);
        this.playerView.setControllerVisibilityListener(this);
        this.playerView.setErrorMessageProvider(new PlaybackErrorMessageProvider());
        this.playerView.requestFocus();

        // App config
        playerPreferences = new PlayerPreferences(this);
        appConfig = new SettingsPreferences(this, 0);
        preferenceStore = new FirebasePreferences(this);

        // Track Selector
        trackButton = findViewById(R.id.select_tracks_button);
        // One click handler, onClick, serves all four control buttons and tells them apart by
        // comparing the view reference.
        trackButton.setOnClickListener(this);

        // Activity Extras
        link = getIntent().getStringExtra("link");
        userAgent = getIntent().getStringExtra("userAgent");
        // channelsID is the category value the database query filters on in channel-list mode; it
        // is unused otherwise.
        String channelsID = getIntent().getStringExtra("channelsID");

        // Cast
        castButton = findViewById(R.id.cast_button);
        castButton.setOnClickListener(this);

        // Resize
        resizeButton = findViewById(R.id.scale_button);
        resizeButton.setOnClickListener(this);

        // PIP
        pipButton = findViewById(R.id.pip);
        pipButton.setOnClickListener(this);

        // UI
        loadingIndicator = this.findViewById(R.id.exoProgressBar);

        // Hide navigation
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        // A non-null bundle means recreation, so track choices and position come from the keys
        // onSaveInstanceState wrote; otherwise defaults are used and playback starts automatically
        // from the beginning.
        if (savedInstanceState != null)
        {
            trackSelectionParameters = DefaultTrackSelector.Parameters.CREATOR.fromBundle(savedInstanceState.getBundle("track_selection_parameters"));
            autoPlay = savedInstanceState.getBoolean("auto_play");
            itemIndex = savedInstanceState.getInt("item_index");
            playbackPosition = savedInstanceState.getLong("position");
        }
        else
        {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder(this);
            trackSelectionParameters = builder.build();
            autoPlay = true;
            // C.INDEX_UNSET and C.TIME_UNSET mark "no saved position", which initPlayer checks
            // before seeking.
            itemIndex = C.INDEX_UNSET;
            playbackPosition = C.TIME_UNSET;
        }

        // Interstitial Ads
        AdsInitializer adsInitializer = new AdsInitializer(this);
        // Configuration values come from SettingsPreferences; the secondary network is fixed to
        // "none" for both the initializer and the interstitial.
        adsInitializer.setInitEnabled(appConfig.getInitEnabled());
        adsInitializer.setPrimaryNetwork(appConfig.getPrimaryNetwork());
        adsInitializer.setSecondaryNetwork("none");
        adsInitializer.setStartAppId(appConfig.getStartAppId());
        adsInitializer.setUnityGameId(appConfig.getUnityGameId());
        getResources().getString(R.string.applovin_sdk_key);
        adsInitializer.setMopubConfigId(appConfig.getMopubConfigId());
        adsInitializer.initialize();

        InterstitialAd interstitial = new InterstitialAd(this);
        interstitial.setInitEnabled(appConfig.getInitEnabled());
        interstitial.setPrimaryNetwork(appConfig.getPrimaryNetwork());
        interstitial.setSecondaryNetwork("none");
        // When an interstitial ID preference is absent the literal "false" is passed as the ID.
        interstitial.setAdmobId(appConfig.preferences.getString("admobInterstitialID", "false"));
        interstitial.setUnityId(appConfig.preferences.getString("unityInterstitialID", "false"));
        interstitial.setAdmobEnabled(appConfig.getAdEnabled());
        interstitial.setUnityEnabled(appConfig.getAdEnabled());
        interstitial.setMopubId(appConfig.preferences.getString("mopubInterstitialID", "false"));
        // The interstitial is loaded here with a request limit of 1 and kept in interstitialAds so
        // onStop can show it.
        interstitial.setRequestLimit(1);
        interstitial.load();
        interstitialAds = interstitial;

        // Auto Play Channel
        RecyclerView recyclerView1 = (RecyclerView) findViewById(R.id.recyclerView_1);
        String onStream = getIntent().getStringExtra("onStream");
        // Calling equals on the extra requires every intent that starts this activity to carry
        // "onStream"; only the value "on" selects channel-list mode.
        if (onStream.equals("on"))
        {
            channelList = new ArrayList<>();
            recyclerView1.setHasFixedSize(false);
            recyclerView1.setLayoutManager(new LinearLayoutManager(PlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            channelAdapter = new CategoryAdapter3(PlayerActivity.this, channelList);
            recyclerView1.setAdapter(channelAdapter);
            // One-shot query: streams under the configured path whose "cat" child equals
            // channelsID; the listener fires once and is not kept for later changes.
            FirebaseDatabase.getInstance().getReference(preferenceStore.streamsPath()).orderByChild("cat").equalTo(channelsID).addListenerForSingleValueEvent(new ValueEventListener()
            {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot)
                {
                    // An empty result leaves the list empty and schedules no automatic click, so
                    // nothing starts playing in this mode.
                    if (dataSnapshot.exists())
                    {
                        for (DataSnapshot snapshot : dataSnapshot.getChildren())
                        {
                            // Each child is read field by field; a missing child yields null, and
                            // cid is read as a Long to match the numeric value stored.
                            final String name = snapshot.child("name").getValue(String.class);
                            final String cat = snapshot.child("cat").getValue(String.class);
                            final String type = snapshot.child("type").getValue(String.class);
                            final String url = snapshot.child("url").getValue(String.class);
                            final String uag = snapshot.child("uag").getValue(String.class);
                            final String ref = snapshot.child("ref").getValue(String.class);
                            final Long cid = snapshot.child("cid").getValue(Long.class);

                            StreamModel model = new StreamModel(name, cat, type, url, uag, ref, cid);
                            channelList.add(model);
                        }
                        channelAdapter.notifyDataSetChanged();
                        // The 100 ms delay gives the RecyclerView time to lay out rows after
                        // notifyDataSetChanged; clicking the first row's view runs the adapter's
                        // own click handling to start that channel.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // findViewHolderForAdapterPosition returns null if row
                                // DEFAULT_INDEX is not laid out yet; the resulting exception is
                                // caught, so the list then waits for a manual tap.
                                try
                                {
                                    ((RecyclerView) findViewById(R.id.recyclerView_1)).findViewHolderForAdapterPosition(DEFAULT_INDEX).itemView.performClick();
                                }
                                catch (Exception e)
                                {
                                    System.err.println("ouch!");
                                }
                            }
                        }, 100);
                    }
                }

                @Override
                public void onCancelled(DatabaseError errorMessage)
                {
                }
            });
        }
    }

    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The old player is released before the new intent is stored, and the restart state is
        // reset so the next initPlayer starts the new link from its default position; onResume
        // rebuilds the player because player is now null.
        releasePlayer();
        autoPlay = true;
        itemIndex = C.INDEX_UNSET;
        playbackPosition = C.TIME_UNSET;
        setIntent(intent);
        // The cast button reads these fields, so they follow the new extras too.
        link = intent.getStringExtra("link");
        userAgent = intent.getStringExtra("userAgent");
    }

    @SuppressWarnings("InlinedApi")
    @Override
    public final void onStart()
    {
        super.onStart();
        // On API 24+ the window can stay visible while paused (for example in multi-window), so
        // the player is built in onStart rather than onResume.
        if (Util.SDK_INT > 23)
        {
            initPlayer();
            if (playerView != null)
            {
                playerView.onResume();
            }
            // Forces playback on regardless of the autoPlay value restored in initPlayer.
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // The player == null check also covers API 24+, where onNewIntent's release happens
        // between onPause and onResume without an onStart.
        if (Util.SDK_INT <= 23 || player == null)
        {
            initPlayer();
            if (playerView != null)
            {
                playerView.onResume();
                // Resumes at the position stored by onPause or onStop; for a freshly built player
                // getCurrentMediaItemIndex is the index initPlayer set up.
                player.seekTo(player.getCurrentMediaItemIndex(), contentPosition);
                player.setPlayWhenReady(true);
            }
            player.setPlayWhenReady(true);
        }
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // On API 23 and below the player is released on every pause, matching its creation in
        // onResume.
        if (Util.SDK_INT <= 23)
        {
            if (playerView != null)
            {
                playerView.onPause();
            }
            // onStop finds the player released, so the position onResume seeks to is recorded here.
            contentPosition = player.getCurrentPosition();
            releasePlayer();
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Only a playing player is stopped, and its position is stored first for onResume; stop
        // keeps the instance, which onDestroy later releases.
        if (player != null && player.getPlayWhenReady())
        {
            contentPosition = player.getCurrentPosition();
            player.stop();
        }
        try
        {
            // The interstitial is shown on every stop, including when the user leaves for the cast
            // app or the store; a StackOverflowError from the ad code is swallowed.
            interstitialAds.show();
        }
        catch (StackOverflowError e)
        {
            System.err.println("ouch!");
        }
    }

    @Override
    public final void onDestroy()
    {
        // On API 24+ onStop only stops the player, so it is released here.
        releasePlayer();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Reads the live track choices when a player exists; otherwise the value from the last
        // release or from onCreate is saved.
        if (player != null)
        {
            trackSelectionParameters = (DefaultTrackSelector.Parameters) player.getTrackSelectionParameters();
        }
        // After releasePlayer the fields are already back to their defaults, so a bundle written
        // while no player exists holds an unset index and position.
        savePlayerState();
        outState.putBundle("track_selection_parameters", trackSelectionParameters.toBundle());
        outState.putBoolean("auto_play", autoPlay);
        outState.putInt("item_index", itemIndex);
        outState.putLong("position", playbackPosition);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Immersive sticky mode is reapplied whenever focus returns, since dialogs or system bars
        // can clear the flags set in onCreate.
        if (hasFocus)
        {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public final void initPlayer()
    {
        String onStream = getIntent().getStringExtra("onStream");
        // Both branches build the same player setup; they differ only in the HTTP headers given to
        // the media source factory and in which URI is loaded.
        if (onStream.equals("on"))
        {
            // The player is built only once per lifetime; later calls reuse it and just reload the
            // media item.
            if (player == null)
            {
                // Channel-list mode sends these fixed literal values as the user agent and Referer
                // instead of reading them from the intent.
                String userAgent = "usag";
                String referer = "none";
                DefaultMediaSourceFactory mf = new DefaultMediaSourceFactory(buildDataSourceFactory(userAgent, referer));
                trackSelector = new DefaultTrackSelector(this);
                lastTracks = Tracks.EMPTY;
                SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this);
                playerBuilder.setMediaSourceFactory(mf);
                playerBuilder.setTrackSelector(trackSelector);
                player = playerBuilder.build();
                // Reapplies the saved track choices so a rebuilt player keeps the user's audio,
                // video and text picks.
                player.setTrackSelectionParameters(trackSelectionParameters);
                player.addListener(new PlayerEventListener());
                player.addAnalyticsListener(new EventLogger(trackSelector));
                // Passing true lets the player manage audio focus, pausing or ducking when another
                // app takes it.
                player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                player.setPlayWhenReady(autoPlay);
                playerView.setPlayer(player);
            }
            // Example: a player released at item 0, 42000 ms gives itemIndex 0, so this seeks to
            // (0, 42000) and setMediaItem is told not to reset the position; with C.INDEX_UNSET
            // the item starts at its default position.
            boolean haveStartPosition = itemIndex != C.INDEX_UNSET;
            if (haveStartPosition)
            {
                player.seekTo(itemIndex, playbackPosition);
            }
            MediaItem mediaItem = MediaItem.fromUri("");
            player.setMediaItem(mediaItem, !haveStartPosition);
            player.prepare();
            updateTrackButton();
        }
        else
        {
            if (player == null)
            {
                String userAgent = getIntent().getStringExtra("userAgent");
                String referer = getIntent().getStringExtra("referer");
                // The User-Agent header is built from device properties by buildUserAgent, and the
                // Referer comes from the "referer" extra.
                DefaultMediaSourceFactory mf = new DefaultMediaSourceFactory(buildDataSourceFactory(buildUserAgent(), referer));
                trackSelector = new DefaultTrackSelector(this);
                lastTracks = Tracks.EMPTY;
                SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(this);
                playerBuilder.setMediaSourceFactory(mf);
                playerBuilder.setTrackSelector(trackSelector);
                player = playerBuilder.build();
                player.setTrackSelectionParameters(trackSelectionParameters);
                player.addListener(new PlayerEventListener());
                player.addAnalyticsListener(new EventLogger(trackSelector));
                player.setAudioAttributes(AudioAttributes.DEFAULT, true);
                player.setPlayWhenReady(autoPlay);
                playerView.setPlayer(player);
            }
            boolean haveStartPosition = itemIndex != C.INDEX_UNSET;
            if (haveStartPosition)
            {
                player.seekTo(itemIndex, playbackPosition);
            }
            // The media URI is read from the current intent rather than the link field.
            MediaItem mediaItem = MediaItem.fromUri(getIntent().getStringExtra("link"));
            player.setMediaItem(mediaItem, !haveStartPosition);
            player.prepare();
            updateTrackButton();
        }
        // Toggles the loading spinner on buffering, idle and ready states; STATE_ENDED returns
        // early and leaves the spinner as it was.
        Player.Listener eventListener = new Player.Listener()
        {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
            {
                if (playbackState == Player.STATE_ENDED)
                {
                    return;
                }
                if (playbackState == Player.STATE_BUFFERING)
                {
                    loadingIndicator.setVisibility(View.VISIBLE);
                }
                else if (playbackState == Player.STATE_IDLE)
                {
                    loadingIndicator.setVisibility(View.INVISIBLE);
                }
                else if (playbackState == Player.STATE_READY)
                {
                    loadingIndicator.setVisibility(View.INVISIBLE);
                }
            }
        };
        // A new listener is added on every call, including when the existing player is reused.
        // The one the previous call added is removed first, so they do not pile up.
        if (spinnerListener != null)
        {
            player.removeListener(spinnerListener);
        }
        spinnerListener = eventListener;
        player.addListener(eventListener);
    }

    /**
     * Saves track choices and play state before release, then resets the restart fields so the
     * next initPlayer starts fresh; calling it with no player does nothing.
     */
    public final void releasePlayer()
    {
        if (player != null)
        {
            if (player != null)
            {
                trackSelectionParameters = (DefaultTrackSelector.Parameters) player.getTrackSelectionParameters();
            }
            savePlayerState();
            player.release();
            player = null;
            autoPlay = true;
            itemIndex = C.INDEX_UNSET;
            playbackPosition = C.TIME_UNSET;
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        // The player view gets first pick of key events, such as media and d-pad keys for the
        // controller; unhandled ones go to the activity's default handling.
        return playerView.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view)
    {
        // Opens only when the current selection has at least one track group the dialog can list;
        // trackDialogShowing blocks a second dialog until dismissal.
        if (view == trackButton && !trackDialogShowing)
        {
            if (TrackSelectionDialog.willHaveContent(trackSelector))
            {
                trackDialogShowing = true;
                TrackSelectionDialog trackSelectionDialog = TrackSelectionDialog.createForTrackSelector(trackSelector, new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        trackDialogShowing = false;
                    }
                });
                trackSelectionDialog.show(getSupportFragmentManager(), null);
            }
        }
        if (view == pipButton)
        {
            // PIP needs API 24+ and a device that reports the picture-in-picture feature.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
            {
                if (canEnterPip)
                {
                    enterPipMode();
                }
            }
        }
        if (view == resizeButton)
        {
            // Cycles FILL, ZOOM, FIXED_WIDTH, FIT and back to FILL; any other mode, such as
            // FIXED_HEIGHT, also goes to FILL.
            float m = playerView.getResizeMode();
            if (m == AspectRatioFrameLayout.RESIZE_MODE_FILL)
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
            else if (m == AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
            else if (m == AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH)
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            }
            else
            {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        }
        if (view == castButton)
        {
            // In channel-list mode there is no link until a channel is picked.
            if (link == null)
            {
                return;
            }
            // Hands the stream URL to one specific external app package as a video view intent,
            // with the stored user agent passed in the HTTP headers bundle.
            Intent castIntent = new Intent(Intent.ACTION_VIEW);
            castIntent.setDataAndType(Uri.parse(link), "video/*");
            castIntent.setPackage("com.instantbits.cast.webvideo");
            castIntent.putExtra("title", "Live Channel");
            castIntent.putExtra("secure_uri", true);
            String userAgent = "User-Agent";
            Bundle bundle = new Bundle();
            bundle.putString(userAgent, this.userAgent);
            castIntent.putExtra("android.media.intent.extra.HTTP_HEADERS", bundle);
            try
            {
                startActivity(castIntent);
            }
            catch (ActivityNotFoundException exception)
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.PlayerDialogDownloadCast));
                alertDialogBuilder.setTitle("Important");
                alertDialogBuilder.setMessage("Web Cast Video Player is not installed. Would you like to install it now ?");
                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=com.instantbits.cast.webvideo"));
                        startActivity(intent);
                    }
                });

                alertDialogBuilder.setNegativeButton("No", new CancelClickListener());
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
    }

    /**
     * Keeps the track button state in sync with player events and recovers live streams that fell
     * behind the live window.
     */
    public final class PlayerEventListener implements Player.Listener
    {

        @Override
        public void onPlaybackStateChanged(@Player.State int playbackState)
        {
            updateTrackButton();
        }

        @Override
        public void onPlayerError(PlaybackException e)
        {
            // Seeking to C.TIME_UNSET moves to the item's default position, the live edge for a
            // live stream, and prepare restarts loading after the error.
            if (e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW)
            {
                player.seekTo(player.getCurrentMediaItemIndex(), C.TIME_UNSET);
                player.prepare();
            }
            else
            {
                updateTrackButton();
            }
        }

        @Override
        public void onTracksChanged(Tracks tracksInfo)
        {
            // The button is refreshed before the identity check, so it updates even when the same
            // Tracks instance is reported again.
            updateTrackButton();
            // Compared by identity, so only a new Tracks instance is recorded.
            if (tracksInfo == lastTracks)
            {
                return;
            }
            tracksInfo.isTypeSupportedOrEmpty(C.TRACK_TYPE_VIDEO);
            tracksInfo.isTypeSupportedOrEmpty(C.TRACK_TYPE_AUDIO);
            lastTracks = tracksInfo;
        }
    }

    public final void updateTrackButton()
    {
        // Enabled only while a player exists and the track selector has something the dialog can
        // show.
        this.trackButton.setEnabled(this.player != null && TrackSelectionDialog.willHaveContent(trackSelector));
    }

    /**
     * Hides the controller first so the small PIP window shows only video;
     * onPictureInPictureModeChanged turns it back on when full screen returns.
     */
    public final void enterPipMode()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            PackageManager packageManager = getPackageManager();
            if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE))
            {
                long position = player.getCurrentPosition();
                playerView.setUseController(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                {
                    enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
                }
                else
                {
                    enterPictureInPictureMode();
                }
                // Leave the player if PIP mode could not be entered
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        canEnterPip = isInPictureInPictureMode();
                        if (!isInPictureInPictureMode())
                        {
                            onBackPressed();
                        }
                    }
                }, 30);
            }
        }
    }

    @Override
    public final void onUserLeaveHint()
    {
        // Pressing Home or switching apps tries PIP automatically, subject to the same API and
        // feature checks as the button.
        super.onUserLeaveHint();
        enterPipMode();
    }

    @Override
    public final void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig)
    {
        if (newConfig != null)
        {
            long position = player.getCurrentPosition();
        }
        // enterPipMode hid the controller; it shows again once back in full screen.
        playerView.setUseController(!isInPictureInPictureMode);
        // The overload taking a Configuration exists on API 26+, so the super call is made only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        }
    }

    /**
     * Copies play state out of a live player; the content position is clamped at 0, so a negative
     * value is saved as 0.
     */
    public final void savePlayerState()
    {
        if (player != null)
        {
            autoPlay = player.getPlayWhenReady();
            itemIndex = player.getCurrentMediaItemIndex();
            playbackPosition = Math.max(0L, player.getContentPosition());
        }
    }

    /**
     * Mirrors the platform's default HTTP agent format. Example: VM version "2.1.0", release "13",
     * model "X1", build ID "ABC" gives "Dalvik/2.1.0 (Linux; U; Android 13; X1 Build/ABC)".
     */
    public static String buildUserAgent()
    {
        StringBuilder result = new StringBuilder(64);
        result.append("Dalvik/");
        result.append(System.getProperty("java.vm.version"));
        result.append(" (Linux; U; Android ");

        final String version = Build.VERSION.RELEASE;
        // An empty release string falls back to "1.0".
        result.append(version.length() > 0 ? version : "1.0");

        // The device model is added only on release builds; preview builds report a codename other
        // than "REL".
        if ("REL".equals(Build.VERSION.CODENAME))
        {
            final String model = Build.MODEL;
            if (model.length() > 0)
            {
                result.append("; ").append(model);
            }
        }
        final String id = Build.ID;
        if (id.length() > 0)
        {
            result.append(" Build/").append(id);
        }
        result.append(")");
        return result.toString();
    }

    /**
     * Every HTTP request from the returned factory carries the given user agent and a Referer
     * header with the given value.
     */
    public static DefaultHttpDataSource.Factory buildDataSourceFactory(String httpAgent, String referer)
    {
        Map<String, String> props = new HashMap<>();
        props.put("Referer", referer);
        DefaultHttpDataSource.Factory factory = new DefaultHttpDataSource.Factory();
        factory.setUserAgent(httpAgent);
        factory.setDefaultRequestProperties(props);
        return factory;
    }

    @Override
    public final void onVisibilityChange(int visibility)
    {
    }

    /**
     * Shows the exception's own message in the player view; the integer in the pair is always 0.
     */
    public final class PlaybackErrorMessageProvider implements ErrorMessageProvider<PlaybackException>
    {
        @Override
        public Pair<Integer, String> getErrorMessage(PlaybackException e)
        {
            return Pair.create(0, e.getMessage());
        }
    }

    /**
     * Adapter position the channel list auto-clicks once the database results arrive.
     */
    public static final int DEFAULT_INDEX = 0;
}
