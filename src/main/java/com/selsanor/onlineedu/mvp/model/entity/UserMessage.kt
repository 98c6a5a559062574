package com.selsanor.onlineedu.mvp.model.entity

/**
 * It declares no constructor, so all four fields start at their defaults.
 */
class UserMessage {

    /**
     * userPost : 0
     * details : new user login account
     */
    var userPost: Int = 0
    var userName: String = ""
    var details: String = ""
    var createdAt: String = ""
}
