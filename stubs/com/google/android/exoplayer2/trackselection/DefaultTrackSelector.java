// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
// Parameters hold the selection overrides per renderer; the player asks getSelectedTrack() which
// track of a renderer's groups to play.
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

public class DefaultTrackSelector extends MappingTrackSelector {

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            // The indices are kept in the order given; ExoPlayer sorts its copy.
            this.tracks = tracks.clone();
            this.length = tracks.length;
        }
    }

    public static class Parameters {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        Parameters(Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides) {
            this.selectionOverrides = selectionOverrides;
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        @Nullable
        public final SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides != null ? overrides.get(groups) : null;
        }
    }

    public static final class ParametersBuilder {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides = new HashMap<>();

        ParametersBuilder(Parameters initialValues) {
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : initialValues.selectionOverrides.entrySet()) {
                selectionOverrides.put(e.getKey(), new HashMap<>(e.getValue()));
            }
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups,
                                                      @Nullable SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) {
                overrides = new HashMap<>();
                selectionOverrides.put(rendererIndex, overrides);
            }
            overrides.put(groups, override);
            return this;
        }

        public Parameters build() {
            return new Parameters(selectionOverrides);
        }
    }

    private Parameters parameters = new Parameters(new HashMap<>());

    public DefaultTrackSelector(Context context) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
        // Invalidates on every call, whereas ExoPlayer's selector does so only when the new
        // parameters differ from the current ones.
        invalidate();
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }
}
