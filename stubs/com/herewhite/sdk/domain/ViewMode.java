// Stand-in for the Netless whiteboard SDK (com.herewhite.sdk.domain): how a member's view follows
// the room (freely, following the presenter, or as the presenter).
package com.herewhite.sdk.domain;

public enum ViewMode {
    Freedom, Follower, Broadcaster
}
