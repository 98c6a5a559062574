/*
 * Holds a chat room's id with its account and token. The sole constructor takes all three values,
 * so the empty-string defaults are always replaced.
 */
package com.selsanor.onlineedu.mvp.model.entity

class IMRoomInfoBean {

    /**
     * roomId : 87238a63ca7f1e7b8456b323700c446b
     * IMAccounts : 7krv8etnb58adv**
     * IMToken : 7krv8etnb58adv**
     */
    /**
     * 互动聊天室ID
     */
    var roomId: String = ""
    /**
     * 互动聊天室发言禁言管理账号
     */
    var IMAccounts: String = ""
    /**
     * 互动聊天室Token
     */
    var IMToken: String = ""

    constructor(roomId: String, IMAccounts: String, IMToken: String) {
        this.roomId = roomId
        this.IMAccounts = IMAccounts
        this.IMToken = IMToken
    }


}
