/*
 * Holds the user's chat account and role flag, where 1 grants room admin and 0 does not.
 */
package com.selsanor.onlineedu.mvp.model.entity

class UserRoleInfoBean {

    /**
     * IMAccounts : aLsxjLm3T****
     * role : 0
     */
    /**
     * 互动聊天室普通学生用户账号ONLYROOM
     */
    var IMAccounts: String = ""
    /**
     * 互动聊天室管理员权限账号：1，具备互动聊天室管理员权限；0，不具备互动聊天室管理员权限。
     */
    var role: Int = 0

    /**
     * Both values must be given.
     */
    constructor(IMAccounts: String, role: Int) {
        this.IMAccounts = IMAccounts
        this.role = role
    }


}
