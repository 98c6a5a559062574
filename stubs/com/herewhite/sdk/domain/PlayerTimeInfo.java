// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): the times of a replay Player,
// in ms.
package com.herewhite.sdk.domain;

public class PlayerTimeInfo {
    private final long scheduleTime;
    private final long timeDuration;
    private final long beginTimestamp;

    public PlayerTimeInfo(long scheduleTime, long timeDuration, long beginTimestamp) {
        this.scheduleTime = scheduleTime;
        this.timeDuration = timeDuration;
        this.beginTimestamp = beginTimestamp;
    }

    public long getScheduleTime() {
        return scheduleTime;
    }

    public long getTimeDuration() {
        return timeDuration;
    }

    public long getBeginTimestamp() {
        return beginTimestamp;
    }
}
