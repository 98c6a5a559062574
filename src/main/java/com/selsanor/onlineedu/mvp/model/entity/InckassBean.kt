/*
 * Describes one live class: its id, title, open or closed status, group id and whiteboard room id.
 */
package com.selsanor.onlineedu.mvp.model.entity

class InckassBean {

    /**
     * _id : 96de477d72c8425e9037d99ba40c7f2a
     * liveName : Live title
     * status : 1
     * groupId : 7528028133563***
     * neslessRoomId : 7528028133576****
     */
    var _id: String = ""
    /**
     * Title of the live session.
     */
    var liveName: String = ""
    /**
     * LIVE状态：0，关闭；1，打开
     */
    var status: Int = 0
    /**
     * 群组ID
     */
    var groupId: String = ""
    /**
     * 互动白板ID
     */
    var neslessRoomId: String = ""

    /**
     * This is the only constructor, so every field must be supplied; there is no no-argument
     * construction.
     */
    constructor(_id: String, liveName: String, status: Int, groupId: String, neslessRoomId: String) {
        this._id = _id
        this.liveName = liveName
        this.status = status
        this.groupId = groupId
        this.neslessRoomId = neslessRoomId
    }
}
