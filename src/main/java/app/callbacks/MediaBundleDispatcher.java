/*
 * Implements several callback, factory and decoder interfaces in one final class, where the int
 * kind given at construction picks the branch in apply and fromBundle. apply either encodes a data
 * record or drains a cursor of blobs into one contiguous byte array. fromBundle rebuilds a heart
 * rating, star rating, timeline period, list of format groups or video size from the keys each
 * type defines. The other methods each have one fixed role: ranking codecs by name, supplying an
 * IndexedExtractor, telling a player listener a seek was processed, and completing a remote-config
 * continuation. Only the kind field is held.
 */
package app.callbacks;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.mopub.common.SdkInitializationListener;

import ads.AdSchedule;
import arch.ProgressCallback;
import collect.ArrayBackedList;
import collect.ImmutableLists;
import collect.ImmutableSequence;
import configs.RemoteConfigSnapshot;
import data.DataRecord;
import eventstore.TrackMetadataCache;
import extractor.Extractor;
import extractor.ExtractorsFactory;
import formats.IndexedExtractor;
import mediacodec.CodecInfo;
import mediacodec.CodecUtil;
import player.Bundleable;
import player.HeartRating;
import player.PlayerEvents;
import player.StarRating;
import player.Timeline;
import source.FormatGroup;
import source.FormatGroupList;
import util.Assertions;
import util.BundleUtil;
import util.MediaSourceHolder;
import util.Observer;
import v4.MetadataTable;
import video.VideoSize;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

// One object serving many callback interfaces; kind selects the behaviour where a method is shared.
public final class MediaBundleDispatcher implements ProgressCallback, TrackMetadataCache.TrackTagListener, MediaSourceHolder.MediaSourceListener, Bundleable.Creator, Observer, ExtractorsFactory, CodecUtil.Filter, SuccessContinuation, SdkInitializationListener
{
    /**
     * Read only by the switches in apply and fromBundle. A kind those switches do not name takes
     * their default branch.
     */
    public final int kind;
    public MediaBundleDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object taskHold) {
        Object handle = null;
        // Kind 1 encodes a data record. Every other kind treats the argument as a cursor whose
        // rows each carry one blob.
        switch(kind) {
            case 1:
                handle = ((DataRecord) taskHold).encode();
                break;
            default:
                Cursor taskHandle = (Cursor) taskHold;
                MetadataTable table = TrackMetadataCache.table;
                ArrayList<byte[]> queuedFrames = new ArrayList<>();
                int totalLength = 0;
                // The first pass collects each row's first-column blob and sums the lengths, so
                // the output can be allocated once. Every blob must be non-null because its length
                // is read, and the total must fit in an int.
                while (taskHandle.moveToNext()) {
                    byte[] fragment = taskHandle.getBlob(0);
                    queuedFrames.add(fragment);
                    totalLength += fragment.length;
                }
                // Builds a single buffer containing all of the collected data.
                byte[] byteOutput = new byte[totalLength];
                int offset = 0;
                // The second pass copies the fragments in row order, each one starting where the
                // last ended. For example, blobs of 3 and 5 bytes land at offsets 0 and 3 in an
                // 8-byte array.
                for (int i = 0; i < queuedFrames.size(); ++i) {
                    byte[] thisFrameData = queuedFrames.get(i);
                    System.arraycopy(thisFrameData, 0, byteOutput, offset, thisFrameData.length);
                    offset += thisFrameData.length;
                }
                // A cursor with no rows yields a zero-length array rather than null.
                handle = byteOutput;
                break;
        }
        return handle;
    }

    @Override
    public final int score(Object opt) {
        CodecInfo info = (CodecInfo) opt;
        Pattern pattern = CodecUtil.PATTERN;
        // Only names starting with OMX.google score 1. Every other codec scores 0, including
        // c2.android names, and no name is ranked below 0 here.
        return info.name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public final Task then(Object paramTask)
    {
        // The cast rejects any argument that is not a RemoteConfigSnapshot with
        // ClassCastException. The snapshot itself is not read, and the returned task completes at
        // once with a null result.
        RemoteConfigSnapshot configData = (RemoteConfigSnapshot) paramTask;
        return Tasks.forResult(null);
    }

    @Override
    public final void onInitializationFinished() {
        return;
    }

    @Override
    public final void invoke(Object paramObject1) {
        ((PlayerEvents.PlayerEventListener)paramObject1).onSeekProcessed();
    }

    @Override
    public final Extractor[] createExtractors(Uri paramUri, Map paramMap) {
        return createExtractors();
    }

    @Override
    public final Bundleable fromBundle(final Bundle bundle) {
        // Kinds 4 and 5 first assert the tag stored under field 0, so a bundle written for a
        // different rating type fails checkArgument instead of being decoded as the wrong type.
        switch (kind) {
            case 4:
                Assertions.checkArgument(bundle.getInt(HeartRating.fieldKey(0), -1) == 0);
                // Field 1 tells whether a value was stored, and only then is field 2 read and
                // passed to the one-argument constructor. Otherwise the no-argument constructor is
                // used.
                return bundle.getBoolean(HeartRating.fieldKey(1), false) ? new HeartRating(bundle.getBoolean(HeartRating.fieldKey(2), false)) : new HeartRating();
            case 5: {
                Assertions.checkArgument(bundle.getInt(StarRating.fieldKey(0), -1) == 2);
                // A missing star count defaults to 5. For example, a bundle with the correct tag
                // and a rating of 3.5 decodes to 3.5 out of 5 stars.
                int maxStars = bundle.getInt(StarRating.fieldKey(1), 5);
                float starRating = bundle.getFloat(StarRating.fieldKey(2), -1.0F);
                // -1 marks an unrated value.
                return starRating == -1.0F ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
            }
            case 6: {
                int windowIndex = bundle.getInt(Timeline.Period.fieldKey(0), 0);
                // A missing duration falls back to -9223372036854775807, which is Long.MIN_VALUE +
                // 1. The window index and position default to 0.
                long durationUs = bundle.getLong(Timeline.Period.fieldKey(1), -9223372036854775807L);
                long positionInWindowUs = bundle.getLong(Timeline.Period.fieldKey(2), 0L);
                boolean isPlaceholder = bundle.getBoolean(Timeline.Period.fieldKey(3));
                Bundle adBundle = bundle.getBundle(Timeline.Period.fieldKey(4));
                // A period stored without an ad bundle gets AdSchedule.NONE rather than null.
                AdSchedule adSchedule = adBundle != null ? (AdSchedule) AdSchedule.CREATOR.fromBundle(adBundle) : AdSchedule.NONE;
                Timeline.Period period = new Timeline.Period();
                // The first two arguments of set are left null. Only the window index, duration,
                // position, ad schedule and placeholder flag come from the bundle.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adSchedule, isPlaceholder);
                return period;
            }
            case 14: {
                // FormatGroup.CREATOR is a BundleDecoderDispatcher, so each list entry is decoded
                // through that class's fromBundle.
                BundleDecoderDispatcher groupCreator = FormatGroup.CREATOR;
                FormatGroupList emptyGroups = FormatGroupList.EMPTY;
                // The group list is stored under the base-36 key of field 0.
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                ImmutableLists.ElementIterator emptyIterator = ImmutableLists.EMPTY_ITERATOR;
                ImmutableSequence emptyList = ArrayBackedList.EMPTY;
                // A missing list yields an empty FormatGroupList rather than an error.
                ImmutableSequence groups = parcelableArrayList != null ? BundleUtil.fromBundleList(groupCreator, parcelableArrayList) : emptyList;
                return new FormatGroupList((FormatGroup[]) groups.toArray(new FormatGroup[0]));
            }
            default: {
                // Width, height and rotation default to 0, and the pixel ratio to 1.0, so an empty
                // bundle decodes to a 0x0 size with ratio 1.0.
                int width = bundle.getInt(VideoSize.fieldKey(0), 0);
                int height = bundle.getInt(VideoSize.fieldKey(1), 0);
                int rotation = bundle.getInt(VideoSize.fieldKey(2), 0);
                float pixelRatio = bundle.getFloat(VideoSize.fieldKey(3), 1.0F);
                return new VideoSize(width, height, rotation, pixelRatio);
            }
        }
    }

    @Override
    public final void accept(Object paramT) {
        ((com.google.android.exoplayer2.drm.e_2.a_2) paramT).a();
    }

    public final Extractor[] createExtractors()
    {
        // Both overloads return this new single-extractor array, built again on each call.
        return new Extractor[] { new IndexedExtractor(0) };
    }
}
