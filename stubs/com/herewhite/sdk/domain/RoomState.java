// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): the part of a room's state
// the stand-in keeps, the member's view mode and whether it may write.
package com.herewhite.sdk.domain;

public class RoomState {
    private final ViewMode viewMode;
    private final boolean writable;

    public RoomState(ViewMode viewMode, boolean writable) {
        this.viewMode = viewMode;
        this.writable = writable;
    }

    @Override
    public String toString() {
        return "RoomState{viewMode=" + viewMode + ", writable=" + writable + "}";
    }
}
