// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class HlsMediaSource extends BaseMediaSource {
    public static final class Factory {
        /**
         * The data source factory is ignored and no playlist is fetched, unlike ExoPlayer.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
        }

        @Deprecated
        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(MediaItem.fromUri(uri));
        }
    }

    private HlsMediaSource(MediaItem mediaItem) {
        super(mediaItem);
    }
}
