// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): which room's recording a
// replay Player plays, from when, and for how long.
package com.herewhite.sdk.domain;

public class PlayerConfiguration {
    private final String room;
    private final String roomToken;
    private Long beginTimestamp;
    private Long duration;

    public PlayerConfiguration(String room, String roomToken) {
        this.room = room;
        this.roomToken = roomToken;
    }

    public String getRoom() {
        return room;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public Long getBeginTimestamp() {
        return beginTimestamp;
    }

    public void setBeginTimestamp(Long beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }
}
