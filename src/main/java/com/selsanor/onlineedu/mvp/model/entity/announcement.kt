/*
 * Wraps the announcement text given at construction.
 */
package com.selsanor.onlineedu.mvp.model.entity

class announcement {
    /**
     * details : Phone number bound
     */
    var details: String = ""

    constructor(details: String) {
        this.details = details
    }
}
