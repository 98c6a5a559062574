// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk): a RoomListener with empty bodies.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;

public abstract class AbstractRoomCallbacks implements RoomListener {
    @Override
    public void onPhaseChanged(RoomPhase phase) {
    }

    @Override
    public void onRoomStateChanged(RoomState modifyState) {
    }
}
