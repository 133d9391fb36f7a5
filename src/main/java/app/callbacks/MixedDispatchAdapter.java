/*
 * Implements many callback roles in one final class, where the int kind given at construction
 * picks the branch in fromBundle, create and apply. fromBundle rebuilds a Format, clock offsets, a
 * Flags value or a Rect.Tuple from a Bundle, filling absent fields from Format.DEFAULT or fixed
 * defaults. create builds a component from a ComponentContainer. apply reads from a data source
 * or, for other kinds, throws a DatabaseTimeoutException wrapping the given cause. Methods with a
 * fixed role report the app's installer package, supply a FrameExtractor, send a player error to a
 * listener and release a held resource.
 */
package app.callbacks;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.drm.DrmInitData;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.abt.component.AbtRegistrar;
import com.mopub.common.UrlAction;
import com.mopub.mobileads.BaseWebView;
import com.mopub.mobileads.FullscreenAdController;
import com.mopub.mobileads.MoPubWebViewController;

import arch.ProgressCallback;
import components.ComponentContainer;
import components.ComponentProvider;
import data.DataSource;
import eventstore.TrackMetadataCache;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import formats.FrameExtractor;
import heartbeat.ComponentImpl;
import heartbeat.Publisher;
import inject.ActivityEvent;
import inject.EventSource;
import platform.ActivityTracker;
import platform.HeartbeatInfo;
import player.Bundleable;
import player.ClockInfo;
import player.ErrorDetails;
import player.ExoPlayerImpl;
import player.Flags;
import player.Format;
import player.PlayerError;
import player.PlayerEvents;
import source.ReleaseHolder;
import storage.DatabaseTimeoutException;
import tracking.Tracker;
import trackselection.Rect;
import util.Assertions;
import util.BundleUtil;
import util.LongMath;
import util.MediaSourceHolder;
import util.Observer;
import v4.MetadataTable;
import v8.TokenSource;
import video.SpatialInfo;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;

// One object serving many callback interfaces; kind selects the behaviour where a method is shared.
public final class MixedDispatchAdapter implements ProgressCallback, TrackMetadataCache.TrackTagListener, MediaSourceHolder.MediaSourceListener, Bundleable.Creator, com.google.android.exoplayer2.drm.f_2.b_2, ExtractorsFactory, Tracker.Listener, Observer, ActivityTracker.Callback, EventSource.Handler, MoPubWebViewController.WebViewCacheListener, ComponentProvider
{
    /**
     * Read only by the switches in fromBundle, create and apply. A kind those switches do not name
     * takes their default branch.
     */
    public final int kind;

    public MixedDispatchAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public String extract(Context paramActivity)
    {
        // Asks the PackageManager which package installed this app. The platform gives null when
        // it has none recorded, and that case returns an empty string instead of null.
        String str = paramActivity.getPackageManager().getInstallerPackageName(paramActivity.getPackageName());
        return str != null ? FirebaseCommonRegistrar.b(str) : "";
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Kind 4 decodes a Format, kind 5 clock offsets and kind 7 a Flags value. Every other kind
        // decodes a Rect.Tuple.
        switch (kind) {
            case 4: {
                Format fmt = Format.DEFAULT;
                Format.Builder fmtBuilder = new Format.Builder();
                if (bundle != null) {
                    ClassLoader bndlCl = BundleUtil.class.getClassLoader();
                    int sdkInt = LongMath.SDK_INT;
                    // The class loader is set before any parcelable such as Metadata or
                    // DrmInitData is read, so those values unparcel with classes this loader can
                    // resolve.
                    bundle.setClassLoader(bndlCl);
                }

                // Each string field falls back to the matching value of Format.DEFAULT. getString
                // returns null for an absent key, and the ternary replaces that null.
                String label = bundle.getString(Format.fieldKey(0));
                Format defFmt = Format.DEFAULT;
                String defLabel = defFmt.label;
                fmtBuilder.label = (label == null) ? defLabel : label;

                String language = bundle.getString(Format.fieldKey(1));
                String defLang = defFmt.language;
                fmtBuilder.language = (language == null) ? defLang : language;

                String description = bundle.getString(Format.fieldKey(2));
                String defDesc = defFmt.description;
                fmtBuilder.description = (description == null) ? defDesc : description;

                // For int fields the default goes straight into getInt, which returns it only when
                // the key is absent.
                fmtBuilder.selectionFlags = bundle.getInt(Format.fieldKey(3), defFmt.selectionFlags);
                fmtBuilder.roleFlags = bundle.getInt(Format.fieldKey(4), defFmt.roleFlags);
                fmtBuilder.averageBitrate = bundle.getInt(Format.fieldKey(5), defFmt.averageBitrate);
                fmtBuilder.peakBitrate = bundle.getInt(Format.fieldKey(6), defFmt.peakBitrate);

                String codecs = bundle.getString(Format.fieldKey(7));
                String defCodecs = defFmt.codecs;
                fmtBuilder.codecs = (codecs == null) ? defCodecs : codecs;

                Metadata metadata = (Metadata) bundle.getParcelable(Format.fieldKey(8));
                Metadata defMetadata = defFmt.metadata;
                fmtBuilder.metadata = (metadata == null) ? defMetadata : metadata;

                String containerMimeType = bundle.getString(Format.fieldKey(9));
                String defCmime = defFmt.containerMimeType;
                fmtBuilder.containerMimeType = (containerMimeType == null) ? defCmime : containerMimeType;

                String sampleMimeType = bundle.getString(Format.fieldKey(10));
                String defSmime = defFmt.sampleMimeType;
                fmtBuilder.sampleMimeType = (sampleMimeType == null) ? defSmime : sampleMimeType;

                fmtBuilder.maxInputSize = bundle.getInt(Format.fieldKey(11), defFmt.maxInputSize);

                // Initialization data is stored as consecutive indexed byte arrays until the first gap.
                ArrayList initData = new ArrayList();
                int initInt = 0;
                // Keys are read from index 0 upward and reading stops at the first missing array.
                // With arrays stored at 0, 1 and 3, only 0 and 1 are kept, and the list is empty
                // when index 0 is absent.
                while (true) {
                    String key = Format.indexedKey(initInt);
                    byte[] bArr = bundle.getByteArray(key);
                    if (bArr != null) {
                        initData.add(bArr);
                        initInt = initInt + 1;
                    }
                    else {
                        break;
                    }
                }
                fmtBuilder.initializationData = initData;

                // DRM data has no fallback and stays null when its key is absent.
                fmtBuilder.drmInitData = (DrmInitData) bundle.getParcelable(Format.fieldKey(13));

                Format defaults = Format.DEFAULT;
                fmtBuilder.subsampleOffsetUs = bundle.getLong(Format.fieldKey(14), defaults.subsampleOffsetUs);
                fmtBuilder.width = bundle.getInt(Format.fieldKey(15), defaults.width);
                fmtBuilder.height = bundle.getInt(Format.fieldKey(16), defaults.height);
                fmtBuilder.frameRate = bundle.getFloat(Format.fieldKey(17), defaults.frameRate);
                fmtBuilder.rotationDegrees = bundle.getInt(Format.fieldKey(18), defaults.rotationDegrees);
                fmtBuilder.pixelWidthHeightRatio = bundle.getFloat(Format.fieldKey(19), defaults.pixelWidthHeightRatio);
                // Projection bytes likewise stay null when absent rather than taking a value from
                // Format.DEFAULT.
                fmtBuilder.projectionData = bundle.getByteArray(Format.fieldKey(20));
                fmtBuilder.stereoMode = bundle.getInt(Format.fieldKey(21), defaults.stereoMode);
                fmtBuilder.spatialInfo = (SpatialInfo) BundleUtil.fromBundle(SpatialInfo.CREATOR, bundle.getBundle(Format.fieldKey(22)));
                fmtBuilder.channelCount = bundle.getInt(Format.fieldKey(23), defaults.channelCount);
                fmtBuilder.sampleRate = bundle.getInt(Format.fieldKey(24), defaults.sampleRate);
                fmtBuilder.pcmEncoding = bundle.getInt(Format.fieldKey(25), defaults.pcmEncoding);
                fmtBuilder.encoderDelay = bundle.getInt(Format.fieldKey(26), defaults.encoderDelay);
                fmtBuilder.encoderPadding = bundle.getInt(Format.fieldKey(27), defaults.encoderPadding);
                fmtBuilder.accessibilityChannel = bundle.getInt(Format.fieldKey(28), defaults.accessibilityChannel);
                fmtBuilder.cryptoType = bundle.getInt(Format.fieldKey(29), defaults.cryptoType);

                // The builder is handed whole to the Format constructor once every field has been
                // read or defaulted.
                Format f = new Format(fmtBuilder);
                return f;
            }
            case 5: {
                // The three longs default to -9223372036854775807 and the two floats to
                // -3.4028235E38, the negative of Float.MAX_VALUE, so an empty bundle gives offsets
                // holding only these fixed values.
                long offsetMs = bundle.getLong(ClockInfo.Offsets.fieldKey(0), -9223372036854775807L);
                long durationMs = bundle.getLong(ClockInfo.Offsets.fieldKey(1), -9223372036854775807L);
                long elapsedRealtimeEpochOffsetMs = bundle.getLong(ClockInfo.Offsets.fieldKey(2), -9223372036854775807L);
                float playbackSpeed = bundle.getFloat(ClockInfo.Offsets.fieldKey(3), -3.4028235E38f);
                float targetOffsetMs = bundle.getFloat(ClockInfo.Offsets.fieldKey(4), -3.4028235E38f);
                ClockInfo.Offsets offsets = new ClockInfo.Offsets(offsetMs, durationMs, elapsedRealtimeEpochOffsetMs, playbackSpeed, targetOffsetMs);
                return offsets;
            }
            case 7: {
                int tracked = bundle.getInt(Flags.fieldKey(0), -1);
                // The tag under field 0 must equal 3, or checkArgument rejects the bundle. A
                // missing tag reads as -1 and also fails.
                Assertions.checkArgument(tracked == 3);
                boolean val = bundle.getBoolean(Flags.fieldKey(1), false);
                // Field 2 is read only when field 1 is true. Otherwise the no-argument Flags
                // constructor is used.
                Flags acquired = val ? new Flags(bundle.getBoolean(Flags.fieldKey(2), false)) : new Flags();
                return acquired;
            }
            default: {
                int id = bundle.getInt(Rect.Tuple.fieldKey(0), -1);
                int[] arg = bundle.getIntArray(Rect.Tuple.fieldKey(1));
                int pid = bundle.getInt(Rect.Tuple.fieldKey(2), -1);
                // Missing ids read as -1, so a bundle lacking either one fails this check. A
                // missing int array then fails requireNonNull with NullPointerException.
                Assertions.checkArgument(id >= 0 && pid >= 0);
                Objects.requireNonNull(arg);

                // The constructor takes the fields in the order field 0, field 2, field 1, which
                // differs from the key order.
                Rect.Tuple out = new Rect.Tuple(id, pid, arg);
                return out;
            }
        }
    }

    @Override
    public Extractor[] createExtractors(Uri paramUri, Map paramMap) {
        // Ignores the URI and headers and returns the same array as the no-argument overload.
        return createExtractors();
    }

    @Override
    public Object create(ComponentContainer paramComponentContainer) {
        Object creator;
        // Kind 0 passes the container to AbtRegistrar.a. Every other kind builds a ComponentImpl.
        switch (kind) {
            case 0:
            {
                creator = AbtRegistrar.a(paramComponentContainer);
            }
            break;
            default:
            {
                // The Context, the TokenSource's token, the set of Publisher instances and a
                // provider for HeartbeatInfo are all pulled from the container, so each must be
                // registered there.
                creator = new ComponentImpl(paramComponentContainer.get(Context.class), paramComponentContainer.get(TokenSource.class).token(), paramComponentContainer.getSet(Publisher.class), paramComponentContainer.getProvider(HeartbeatInfo.class));
            }
            break;
        }
        return creator;
    }

    public Extractor[] createExtractors() {
        // Builds a new FrameExtractor on every call.
        return new Extractor[] { new FrameExtractor() };
    }

    @Override
    public void invoke(Object _media)
    {
        int i = ExoPlayerImpl.TAG;
        ErrorDetails details = new ErrorDetails(1);
        // The error is built from fixed constants on every call and then delivered to the
        // listener's onPlayerError. The argument must be a PlayerEvents.PlayerEventListener.
        PlayerError err = new PlayerError(2, details, 1003);
        ((PlayerEvents.PlayerEventListener)_media).onPlayerError(err);
    }

    @Override
    public void accept(Object paramT)
    {
        ((ReleaseHolder.Entry)paramT).resource.release();
    }

    @Override
    public Object apply(Object paramObject)
    {
        Object apply = null;
        // Kinds 0 and 1 return the primary or secondary value of a data source. Every other kind
        // does not return and throws instead.
        switch (kind) {
            case 0:
                apply = ((DataSource) paramObject).primary();
                break;
            case 1:
                apply = ((DataSource) paramObject).secondary();
                break;
            default:
                Throwable paramThrowable = (Throwable) paramObject;
                MetadataTable table = TrackMetadataCache.table;
                // The argument must be a Throwable. It becomes the cause of the new exception, so
                // its stack trace travels with it.
                throw new DatabaseTimeoutException("Timed out while trying to open db.", paramThrowable);
        }
        return apply;
    }

    @Override
    public boolean evaluate(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5)
    {
        // Returns false for every combination of the five ints.
        return false;
    }

    @Override
    public void handle(ActivityEvent _getBuildArtifactsResponse)
    {
        return;
    }

    @Override
    public void onReady(BaseWebView _webView)
    {
        EnumSet<UrlAction> mosquito = FullscreenAdController.x;
        return;
    }

    @Override
    public void release()
    {
        return;
    }
}
