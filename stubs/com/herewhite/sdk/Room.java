// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk): a joined whiteboard room. It keeps
// its phase and reports phase and view-mode changes to the room's listener; nothing is drawn.
package com.herewhite.sdk;

import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.RoomState;
import com.herewhite.sdk.domain.ViewMode;

public class Room {
    private final RoomParams params;
    private final RoomListener listener;
    private RoomPhase phase = RoomPhase.connecting;

    Room(RoomParams params, RoomListener listener) {
        this.params = params;
        this.listener = listener;
    }

    void setPhase(RoomPhase phase) {
        this.phase = phase;
        listener.onPhaseChanged(phase);
    }

    public RoomPhase getRoomPhase() {
        return phase;
    }

    public Boolean getWritable() {
        return params.isWritable();
    }

    /** Nothing is drawn, so there are no inputs, camera moves or operations to turn off. */
    public void disableDeviceInputs(boolean disable) {
    }

    public void disableCameraTransform(boolean disable) {
    }

    public void disableOperations(boolean disable) {
    }

    public void setViewMode(ViewMode viewMode) {
        listener.onRoomStateChanged(new RoomState(viewMode, params.isWritable()));
    }

    public Integer getTimeDelay() {
        return 0;
    }

    /** The stand-in draws nothing, so there is no size to recompute. */
    public void refreshViewSize() {
    }

    public void disconnect() {
        disconnect(null);
    }

    public void disconnect(Promise<Object> promise) {
        WhiteSdk.MAIN.post(() -> {
            setPhase(RoomPhase.disconnecting);
            setPhase(RoomPhase.disconnected);
            if (promise != null) {
                promise.then(null);
            }
        });
    }
}
