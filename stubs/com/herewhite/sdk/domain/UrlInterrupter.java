// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): rewrites the URL of each
// resource the whiteboard loads.
package com.herewhite.sdk.domain;

public interface UrlInterrupter {
    String urlInterrupter(String sourceUrl);
}
