package com.selsanor.onlineedu.mvp.model.entity

/**
 * 直播热词
 * @property content String
 * @constructor
 */
data class LiveHotWord(
        var content: String = ""
)
