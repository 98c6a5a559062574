// Stand-in for ExoPlayer 2.12 (com.google.android.exoplayer2), which no registry here serves. Real
// names, only the members this project calls; no media is loaded or decoded.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
