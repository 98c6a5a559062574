/*
 * Holds the teacher's display name, chat account and avatar URL plus a share string. All four are
 * given together at construction.
 */
package com.selsanor.onlineedu.mvp.model.entity

class TeacherInfoBean {
    /**
     * name : Teacher 1
     * IMAccounts : Nbmui8JNba****
     */
    /**
     * 教师姓名
     */
    var name: String = ""
    /**
     * 直播听课教室教师房间内互动聊天室账号ONLYROOM
     */
    var IMAccounts: String = ""
    /**
     * 教师头像
     */
    var profilePicUrl: String = ""
    /**
     * Share value for the class, kept as a plain string.
     */
    var share: String = ""

    constructor(name: String, IMAccounts: String, profilePicUrl: String, share: String) {
        this.name = name
        this.IMAccounts = IMAccounts
        this.profilePicUrl = profilePicUrl
        this.share = share
    }


}
