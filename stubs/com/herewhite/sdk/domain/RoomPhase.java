// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): a room's connection phase.
package com.herewhite.sdk.domain;

public enum RoomPhase {
    connecting, connected, reconnecting, disconnecting, disconnected
}
