package com.selsanor.onlineedu.mvp.model.entity

/**
 * Office365云盘文件
 */
data class Office365DataBean (
        var lectureName: String? = null,
        var lectureUrl: String? = null,
        var lectureType: Int = 0
)
