/*
 * Implements several callback, factory and decoder interfaces in one final class, where the int
 * kind fixed at construction picks the branch in the two shared methods, apply and fromBundle.
 * apply turns a data source, a data record or a database cursor into a value. fromBundle rebuilds
 * either a MediaMetadata or a FormatGroup from a Bundle. The other methods each have one fixed
 * role: ranking codec names, supplying a TextExtractor and passing a registrar's components
 * through. The kind field is the only instance state, so a caller must construct the object with
 * the kind that matches the role it will use.
 */
package app.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRegistrar;

import analytics.SessionCallbacks;
import arch.ProgressCallback;
import collect.ArrayBackedList;
import collect.ImmutableLists;
import collect.ImmutableSequence;
import components.ComponentFactory;
import data.DataRecord;
import data.DataSource;
import eventstore.TrackMetadataCache;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import formats.TextExtractor;
import mediacodec.CodecInfo;
import mediacodec.CodecUtil;
import player.Bundleable;
import player.Format;
import player.MediaMetadata;
import player.Rating;
import remote.FetchHandler;
import source.FormatGroup;
import util.BundleUtil;
import util.LongMath;
import util.MediaSourceHolder;
import util.Observer;
import util.Reporter;
import v4.MetadataTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

// One object serving many callback interfaces; kind selects the behaviour where a method is shared.
public final class BundleDecoderDispatcher implements ProgressCallback, TrackMetadataCache.TrackTagListener, Bundleable.Creator, MediaSourceHolder.Handler, Observer, ExtractorsFactory, CodecUtil.Filter, ComponentFactory, Continuation, AppLovinSdk.SdkInitializationListener
{
    /**
     * Set once by the constructor and read only by the switches in apply and fromBundle. A value
     * those switches do not name takes their default branch, so an unexpected kind acts as the
     * default role instead of failing.
     */
    public final int kind;

    public BundleDecoderDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object paramObject) {
        // Kinds 0 and 1 delegate to the argument. Kind 2 reads one long from the cursor. Every
        // other kind only advances the cursor and returns whether a row was there.
        switch (kind) {
            case 0:
                return ((DataSource) paramObject).summary();
            case 1:
                return ((DataRecord) paramObject).describe();
            case 2: {
                Cursor cursor = (Cursor) paramObject;
                MetadataTable table = TrackMetadataCache.table;
                // moveToNext must run before getLong because a fresh cursor sits before its first
                // row. When no row exists the result is 0L, so an empty query and a stored zero
                // give the same value.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
            }
            default:
                // The boolean from moveToNext is autoboxed, so the caller receives Boolean.TRUE
                // when a row existed, with the cursor left on that row.
                return ((Cursor) paramObject).moveToNext();
        }
    }

    // Software codecs rank first; an old raw MediaTek audio decoder ranks last.
    @Override
    public final int score(Object opt) {
        CodecInfo info = (CodecInfo) opt;
        Pattern pattern = CodecUtil.PATTERN;
        String name = info.name;

        // Prefix test on the codec name: "c2.android.aac.decoder" sets res to true and scores 1,
        // while any name without either prefix scores 0.
        boolean res = name.startsWith("OMX.google") || name.startsWith("c2.android");
        // This check runs before res is used, so on SDK levels below 26 this exact name gets -1.
        // From SDK 26 up it falls through and scores 0 like other vendor names.
        if (LongMath.SDK_INT < 26 && name.equals("OMX.MTK.AUDIO.DECODER.RAW")) {
            return -1;
        }
        return res ? 1 : 0;
    }

    /**
     * Ignores the URI and the response-header map and returns the same single-extractor array as
     * the no-argument overload.
     */
    @Override
    public final Extractor[] createExtractors(Uri paramUri, Map paramMap)
    {
        return createExtractors();
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        // Kind 4 decodes media metadata. Every other kind decodes a format group.
        switch (kind) {
            case 4: {
                MediaMetadata.Builder builder = new MediaMetadata.Builder();
                // Each field has its own key from MediaMetadata.fieldKey. A missing text key
                // leaves the builder field null, because getCharSequence returns null for an
                // absent key.
                builder.title = bundle.getCharSequence(MediaMetadata.fieldKey(0));
                builder.artist = bundle.getCharSequence(MediaMetadata.fieldKey(1));
                builder.albumTitle = bundle.getCharSequence(MediaMetadata.fieldKey(2));
                builder.albumArtist = bundle.getCharSequence(MediaMetadata.fieldKey(3));
                builder.displayTitle = bundle.getCharSequence(MediaMetadata.fieldKey(4));
                builder.subtitle = bundle.getCharSequence(MediaMetadata.fieldKey(5));
                builder.description = bundle.getCharSequence(MediaMetadata.fieldKey(6));
                builder.mediaUri = (Uri) bundle.getParcelable(MediaMetadata.fieldKey(7));
                byte[] artworkData = bundle.getByteArray(MediaMetadata.fieldKey(10));
                // The type is boxed and left null when the key is absent, because getInt alone
                // would report 0 and a stored 0 could not be told apart from a missing value.
                Integer artworkDataType = bundle.containsKey(MediaMetadata.fieldKey(29)) ? Integer.valueOf(bundle.getInt(MediaMetadata.fieldKey(29))) : null;
                // The artwork bytes are cloned, so the built metadata does not share an array with
                // the bundle.
                builder.artworkData = artworkData != null ? (byte[]) artworkData.clone() : null;
                builder.artworkDataType = artworkDataType;
                builder.artworkUri = (Uri) bundle.getParcelable(MediaMetadata.fieldKey(11));
                builder.writer = bundle.getCharSequence(MediaMetadata.fieldKey(22));
                builder.composer = bundle.getCharSequence(MediaMetadata.fieldKey(23));
                builder.conductor = bundle.getCharSequence(MediaMetadata.fieldKey(24));
                builder.genre = bundle.getCharSequence(MediaMetadata.fieldKey(27));
                builder.compilation = bundle.getCharSequence(MediaMetadata.fieldKey(28));
                builder.station = bundle.getCharSequence(MediaMetadata.fieldKey(30));
                builder.extras = bundle.getBundle(MediaMetadata.fieldKey(1000));
                // A rating is decoded only when its key is present and maps to a non-null nested
                // bundle. Otherwise the builder keeps whatever rating it already held.
                if (bundle.containsKey(MediaMetadata.fieldKey(8))) {
                    Bundle ratingBundle = bundle.getBundle(MediaMetadata.fieldKey(8));
                    if (ratingBundle != null) {
                        builder.userRating = (Rating) Rating.CREATOR.fromBundle(ratingBundle);
                    }
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(9))) {
                    Bundle ratingBundle = bundle.getBundle(MediaMetadata.fieldKey(9));
                    if (ratingBundle != null) {
                        builder.overallRating = (Rating) Rating.CREATOR.fromBundle(ratingBundle);
                    }
                }
                // Numeric fields are assigned only when their key exists. Otherwise getInt or
                // getBoolean would write 0 or false over the builder's own value.
                if (bundle.containsKey(MediaMetadata.fieldKey(12))) {
                    builder.trackNumber = bundle.getInt(MediaMetadata.fieldKey(12));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(13))) {
                    builder.totalTrackCount = bundle.getInt(MediaMetadata.fieldKey(13));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(14))) {
                    builder.folderType = bundle.getInt(MediaMetadata.fieldKey(14));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(15))) {
                    builder.isPlayable = bundle.getBoolean(MediaMetadata.fieldKey(15));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(16))) {
                    builder.recordingYear = bundle.getInt(MediaMetadata.fieldKey(16));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(17))) {
                    builder.recordingMonth = bundle.getInt(MediaMetadata.fieldKey(17));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(18))) {
                    builder.recordingDay = bundle.getInt(MediaMetadata.fieldKey(18));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(19))) {
                    builder.releaseYear = bundle.getInt(MediaMetadata.fieldKey(19));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(20))) {
                    builder.releaseMonth = bundle.getInt(MediaMetadata.fieldKey(20));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(21))) {
                    builder.releaseDay = bundle.getInt(MediaMetadata.fieldKey(21));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(25))) {
                    builder.discNumber = bundle.getInt(MediaMetadata.fieldKey(25));
                }
                if (bundle.containsKey(MediaMetadata.fieldKey(26))) {
                    builder.totalDiscCount = bundle.getInt(MediaMetadata.fieldKey(26));
                }
                // The builder is handed whole to the MediaMetadata constructor once every field
                // present in the bundle has been copied in.
                return new MediaMetadata(builder);
            }
            default: {
                // Format.CREATOR has the type MixedDispatchAdapter, so each list entry is decoded
                // through that class's fromBundle.
                MixedDispatchAdapter formatCreator = Format.CREATOR;
                // The format list is stored under the base-36 key of field 0.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableLists.ElementIterator emptyIterator = ImmutableLists.EMPTY_ITERATOR;
                ImmutableSequence emptyList = ArrayBackedList.EMPTY;
                // A missing list gives the shared empty sequence, so the group is built with zero
                // formats instead of failing. Otherwise BundleUtil.fromBundleList decodes each
                // entry with the format creator.
                ImmutableSequence formats = parcelableArrayList != null ? BundleUtil.fromBundleList(formatCreator, parcelableArrayList) : emptyList;
                // The sequence is copied into a Format array, the form the FormatGroup constructor
                // takes.
                return new FormatGroup((Format[]) formats.toArray(new Format[0]));
            }
        }
    }

    @Override
    public final Object then(Task task) {
        Object state = FetchHandler.sharedState;
        return Integer.valueOf(403);
    }

    @Override
    public final void dispatch(Object _handler, Reporter q) {
        SessionCallbacks callbacks = (SessionCallbacks) _handler;
    }

    @Override
    public final void accept(Object paramT) {
        ((com.google.android.exoplayer2.drm.e_2.a_2) paramT).b();
    }

    /**
     * Builds a new TextExtractor on every call, so no two callers share an extractor through this
     * factory.
     */
    public final Extractor[] createExtractors()
    {
        return new Extractor[] { new TextExtractor() };
    }

    @Override
    public final List process(ComponentRegistrar register)
    {
        return register.getComponents();
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration arg5)
    {
        return;
    }
}
