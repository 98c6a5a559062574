/*
 * Gathers everything a client needs to join a live class: the class record, the chat room
 * credentials, the whiteboard room, the teacher, the user's own role, earlier messages and the
 * announcement. Each field is non-null and set only through the single constructor, so a caller
 * must supply all seven parts.
 */
package com.selsanor.onlineedu.mvp.model.entity

import java.util.ArrayList

/**
 * 课堂信息
 */
class LiveClassInfo {
    /**
     * liveInfo : {"_id":"96de477d72c8425e9037d99ba40c7f2a","liveName":"Live title","status":1,"groupId":"7528028133563****","neslessRoomId":"7528028133576****"}
     * IMRoomInfo : {"roomId":"87238a63ca7f1e7b8456b323700c446b","IMAccounts":"7krv8etnb58adv****","IMToken":"7krv8etnb58adv****"}
     * netlessInfo : {"netlessRoomUuid":"35bf3b30a6a511e99****","netlessRoomToken":"35bf3b30a6a511e****"}
     * teacherInfo : {"name":"Teacher 1","IMAccounts":"Nbmui8JNba****"}
     * userRoleInfo : {"IMAccounts":"aLsxjLm3T****","role":0}
     * announcementMsg : {"details":"已绑定手机号码"}
     */
    //课堂信息
    var liveInfo: InckassBean
    //即时通讯
    var IMRoomInfo: IMRoomInfoBean
    //白板
    var netlessInfo: NetlessInfoBean
    //老师信息
    var teacherInfo: TeacherInfoBean
    //自己信息
    var userRoleInfo: UserRoleInfoBean

    /**
     * Earlier messages of the class, held in a mutable list.
     */
    var historyMsg: ArrayList<UserMessage>

    /**
     * Announcement text shown for the class.
     */
    var announcementMsg: announcement

    /**
     * Stores each argument unchanged, keeping the references the caller passed in.
     */
    constructor(liveInfo: InckassBean, IMRoomInfo: IMRoomInfoBean, netlessInfo: NetlessInfoBean, teacherInfo: TeacherInfoBean, userRoleInfo: UserRoleInfoBean, historyMsg: ArrayList<UserMessage>, announcementMsg: announcement) {
        this.liveInfo = liveInfo
        this.IMRoomInfo = IMRoomInfo
        this.netlessInfo = netlessInfo
        this.teacherInfo = teacherInfo
        this.userRoleInfo = userRoleInfo
        this.historyMsg = historyMsg
        this.announcementMsg = announcementMsg
    }
}
