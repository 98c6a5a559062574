// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served by any registry here):
// the SDK configuration, holding the app identifier and the log switch.
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    private final String appIdentifier;
    private final boolean log;

    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
        this.appIdentifier = appIdentifier;
        this.log = log;
    }
}
