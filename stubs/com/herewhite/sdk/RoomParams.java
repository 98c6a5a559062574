// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk): the parameters of a room to join.
package com.herewhite.sdk;

public class RoomParams {
    private final String uuid;
    private final String roomToken;
    private boolean writable = true;

    public RoomParams(String uuid, String roomToken, String uid) {
        this.uuid = uuid;
        this.roomToken = roomToken;
    }

    public String getUuid() {
        return uuid;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public boolean isWritable() {
        return writable;
    }

    public void setWritable(boolean writable) {
        this.writable = writable;
    }
}
