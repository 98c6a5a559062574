// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk): the room's phase and state callbacks.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public interface RoomListener {
    void onPhaseChanged(RoomPhase phase);

    void onRoomStateChanged(RoomState modifyState);
}
