// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): the phases of a replay
// Player.
package com.herewhite.sdk.domain;

public enum PlayerPhase {
    waitingFirstFrame, playing, pause, stopped, ended, buffering
}
