// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk, not served by any registry here):
// binds a WhiteboardView and joins whiteboard rooms. There is no whiteboard service behind it: a
// join with a room uuid and token succeeds, reporting the phases connecting and connected on the
// main thread as the SDK does; a join without them fails with an SDKError.
package com.herewhite.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.herewhite.sdk.domain.PlayerConfiguration;
import com.herewhite.sdk.domain.Promise;
import com.herewhite.sdk.domain.RoomPhase;
import com.herewhite.sdk.domain.SDKError;
import com.herewhite.sdk.domain.UrlInterrupter;

public class WhiteSdk {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Nothing is drawn, so the view and configuration are not needed. */
    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration) {
    }

    public WhiteSdk(WhiteboardView whiteboardView, Context context, WhiteSdkConfiguration configuration,
                    UrlInterrupter urlInterrupter) {
        // The urlInterrupter is dropped, so no resource URL is rewritten; the SDK calls it for
        // each resource the whiteboard loads.
        this(whiteboardView, context, configuration);
    }

    public void joinRoom(RoomParams roomParams, RoomListener listener, Promise<Room> roomPromise) {
        MAIN.post(() -> {
            listener.onPhaseChanged(RoomPhase.connecting);
            if (TextUtils.isEmpty(roomParams.getUuid()) || TextUtils.isEmpty(roomParams.getRoomToken())) {
                listener.onPhaseChanged(RoomPhase.disconnected);
                roomPromise.catchEx(new SDKError("invalid room uuid or token"));
                return;
            }
            Room room = new Room(roomParams, listener);
            room.setPhase(RoomPhase.connected);
            roomPromise.then(room);
        });
    }

    /** Replays a recorded room: needs the room uuid and token, as joinRoom does. */
    public void createPlayer(PlayerConfiguration playerConfiguration, PlayerEventListener listener, Promise<Player> playerPromise) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(playerConfiguration.getRoom()) || TextUtils.isEmpty(playerConfiguration.getRoomToken())) {
                playerPromise.catchEx(new SDKError("invalid room uuid or token"));
                return;
            }
            playerPromise.then(new Player(playerConfiguration, listener));
        });
    }
}
