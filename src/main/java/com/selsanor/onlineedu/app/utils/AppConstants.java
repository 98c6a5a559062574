/*
 * Holds the app's fixed identifiers and resolves the server address that GlobalConfiguration uses
 * both as base URL and as the target of every rewritten request.
 */
package com.selsanor.onlineedu.app.utils;

/**
 * App-wide constants.
 */
public class AppConstants {

    /** UMeng app key. */
    public static String appKey = "edu-app-key";

    /** Passed to UMeng as the channel. */
    public static String androidPackage = "com.selsanor.onlineedu";

    /**
     * The address of the server every request goes to (scheme, host and port). The system
     * property "edu.server" overrides it, e.g. -Dedu.server=http://127.0.0.1:8080/ to point the
     * app at the stand-in server on this machine.
     */
    public static String serverAddress() {
        // Read on every call, so setting the property at runtime redirects later requests.
        return System.getProperty("edu.server", "https://edu-backend.example/");
    }
}
