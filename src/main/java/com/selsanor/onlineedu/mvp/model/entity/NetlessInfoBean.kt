/*
 * Holds the whiteboard room id and the user's token for it. Both are set by the one constructor.
 */
package com.selsanor.onlineedu.mvp.model.entity

class NetlessInfoBean {

    /**
     * netlessRoomUuid : 35bf3b30a6a511e99****
     * netlessRoomToken : 35bf3b30a6a511e****
     */
    /**
     * 互动白板房间ID
     */
    var netlessRoomUuid: String = ""
    /**
     * 互动白板房间持有用户凭证
     */
    var netlessRoomToken: String = ""

    constructor(netlessRoomUuid: String, netlessRoomToken: String) {
        this.netlessRoomUuid = netlessRoomUuid
        this.netlessRoomToken = netlessRoomToken
    }
}
