/*
 * Full-width confirm dialog using the dialog_confrim_2 layout, anchored to the bottom and not
 * dismissible by back presses or outside taps. Yes calls the listener, if set, and then cancels,
 * while close cancels without notifying anyone.
 */
package com.selsanor.onlineedu.widget.live.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selsanor.onlineedu.R

/**
 * 底部确认弹窗
 */
class SecondConfirmDialog(mContext: Context, extra: Int = 0) : Dialog(mContext, R.style.Theme_Dialog) {

    /**
     * Set this before the user taps yes; if it is null, yes only closes the dialog.
     */
    var listener: OnConfirmListener? = null

    init {
        initView()
    }

    fun initView() {

        // The click wiring below looks up views from this layout, so it is set first.
        setContentView(R.layout.dialog_confrim_2)
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        //获取dialog容器
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<TextView>(R.id.text_yes).setOnClickListener {
            listener?.onConfirm()
            this.cancel()
        }

        findViewById<ImageView>(R.id.dialog_close).setOnClickListener {
            this.cancel()
        }
    }

    interface OnConfirmListener {
        fun onConfirm()
    }
}
