package com.selsanor.onlineedu.mvp.model.entity

/**
 *课程资源
 */
data class LiveLectureBean(
        var office365Data: Office365DataBean? = null
)
