// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): the room state a replay
// Player reports; the stand-in replays no room content, so it carries none.
package com.herewhite.sdk.domain;

public class PlayerState {
}
