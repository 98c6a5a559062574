// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
package com.google.android.exoplayer2.source;

import android.content.Context;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DefaultMediaSourceFactory implements MediaSourceFactory {
    private final ProgressiveMediaSource.Factory progressiveFactory;

    public DefaultMediaSourceFactory(Context context) {
        progressiveFactory = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(context, "ExoPlayer"));
    }

    public DefaultMediaSourceFactory(Context context, ExtractorsFactory extractorsFactory) {
        this(context);
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        // Always progressive here, and any extractors factory is ignored; ExoPlayer's factory
        // picks DASH, HLS or SmoothStreaming by content type.
        return progressiveFactory.createMediaSource(mediaItem);
    }
}
