// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served by any registry here):
// the SDK configuration (app identifier, log switch); the stand-in needs neither.
package com.herewhite.sdk;

public class WhiteSdkConfiguration {
    public WhiteSdkConfiguration(String appIdentifier, boolean log) {
    }
}
