// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): an SDK failure.
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }

    /** The script stack of the failure; the stand-in has no script, so it is the message. */
    public String getJsStack() {
        return getMessage();
    }
}
