/*
 * Builds a single-list dialog of track choices from a DefaultTrackSelector and writes the chosen
 * row back into the selector's parameters. The selector and the dismiss listener are set only by
 * createForTrackSelector, and onCreateDialog, the click listener and onDismiss all read them.
 * willHaveContent lets a caller skip the dialog when no video, audio or text renderer has track
 * groups. onCreateDialog walks the mapped track info once and fills three parallel lists (labels,
 * track types, overrides) indexed by row. The click listener reads the same index back to decide
 * whether to clear or set an override.
 */
package trackselection;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.R;

import java.util.ArrayList;

/**
 * Track picker of the player screen. It lists the video, audio and text tracks of the selector's
 * current mapped track info, each type led by an "Auto" row; a row applies its choice to the
 * selector's parameters.
 */
public final class TrackSelectionDialog extends DialogFragment
{
    /**
     * The order of this array sets the order of the sections in the list: video rows first, then
     * audio, then text.
     */
    private static final int[] TRACK_TYPES = {C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT};

    private DefaultTrackSelector trackSelector;
    private DialogInterface.OnDismissListener onDismissListener;

    /**
     * True when some video, audio or text renderer of the current mapped track info has a track
     * group to choose from.
     */
    public static boolean willHaveContent(DefaultTrackSelector trackSelector)
    {
        MappingTrackSelector.MappedTrackInfo info = trackSelector == null ? null : trackSelector.getCurrentMappedTrackInfo();
        if (info == null)
        {
            return false;
        }
        for (int renderer = 0; renderer < info.getRendererCount(); renderer++)
        {
            // titleOf returns 0 for any other track type, so only video, audio and text renderers
            // can count here, and a renderer with zero track groups never makes the result true.
            if (titleOf(info.getRendererType(renderer)) != 0 && info.getTrackGroups(renderer).length > 0)
            {
                return true;
            }
        }
        return false;
    }

    public static TrackSelectionDialog createForTrackSelector(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismissListener)
    {
        TrackSelectionDialog dialog = new TrackSelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismissListener = onDismissListener;
        return dialog;
    }

    /**
     * Maps a track type to the library's title string. A result of 0 means the type gets no
     * section, and willHaveContent uses that as its filter.
     */
    private static int titleOf(int trackType)
    {
        switch (trackType)
        {
            case C.TRACK_TYPE_VIDEO:
                return R.string.exo_track_selection_title_video;
            case C.TRACK_TYPE_AUDIO:
                return R.string.exo_track_selection_title_audio;
            case C.TRACK_TYPE_TEXT:
                return R.string.exo_track_selection_title_text;
            default:
                return 0;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState)
    {
        Resources resources = requireContext().getResources();
        DefaultTrackNameProvider nameProvider = new DefaultTrackNameProvider(resources);
        // This is null before the selector has mapped any tracks; the renderer loop's condition
        // then stops at once, and the dialog gets an empty list of rows.
        MappingTrackSelector.MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
        final ArrayList<String> labels = new ArrayList<>();
        // Per row: the track type, and the override it applies (null for "Auto").
        final ArrayList<Integer> types = new ArrayList<>();
        final ArrayList<TrackSelectionOverride> overrides = new ArrayList<>();
        for (int type : TRACK_TYPES)
        {
            String title = resources.getString(titleOf(type));
            // Set on the first handled track of this type, so the Auto row appears once per type
            // even when several renderers share the type. A type with no handled track gets no
            // rows at all.
            boolean listed = false;
            for (int renderer = 0; info != null && renderer < info.getRendererCount(); renderer++)
            {
                if (info.getRendererType(renderer) != type)
                {
                    continue;
                }
                TrackGroupArray groups = info.getTrackGroups(renderer);
                for (int groupIndex = 0; groupIndex < groups.length; groupIndex++)
                {
                    TrackGroup group = groups.get(groupIndex);
                    for (int track = 0; track < group.length; track++)
                    {
                        // Tracks the renderer reports as anything other than FORMAT_HANDLED are
                        // left out of the list.
                        if (info.getTrackSupport(renderer, groupIndex, track) != C.FORMAT_HANDLED)
                        {
                            continue;
                        }
                        if (!listed)
                        {
                            labels.add(title + ": " + resources.getString(R.string.exo_track_selection_auto));
                            types.add(type);
                            overrides.add(null);
                            listed = true;
                        }
                        // For example, two handled audio tracks give three audio rows: Auto, then
                        // one row per track, each label prefixed with the audio title.
                        labels.add(title + ": " + nameProvider.getTrackName(group.getFormat(track)));
                        types.add(type);
                        overrides.add(new TrackSelectionOverride(group, track));
                    }
                }
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Builds on the current parameters, so the settings and overrides of the other
                // track types stay as they are.
                DefaultTrackSelector.Parameters.Builder parameters = trackSelector.buildUponParameters();
                TrackSelectionOverride override = overrides.get(which);
                if (override == null)
                {
                    // Auto removes every override of this row's type and leaves the choice to the
                    // selector.
                    parameters.clearOverridesOfType(types.get(which));
                }
                else
                {
                    // setOverrideForType replaces any override of the same track type, so picking
                    // a second track of a type drops the first choice.
                    parameters.setOverrideForType(override);
                }
                // Clears the disabled flag for the type, so a type that had been switched off
                // plays again after any choice in its section.
                parameters.setTrackTypeDisabled(types.get(which), false);
                // The rows were built once in onCreateDialog; a click applies its parameters right
                // away, but the list does not follow later changes in the mapped tracks.
                trackSelector.setParameters(parameters);
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog)
    {
        super.onDismiss(dialog);
        // The caller's listener runs after the fragment's own dismissal handling.
        onDismissListener.onDismiss(dialog);
    }
}
