/*
 * Loading dialog whose layout is set in the constructor. Outside taps don't close it, but back
 * still can, since setCancelable is left at its default.
 */
package com.selsanor.onlineedu.widget.calender;

import android.app.Dialog;
import android.content.Context;

import com.selsanor.onlineedu.R;

/**
 * The small loading dialog shown while a request of the calendar and list screens runs.
 */
public class CalenderDialog extends Dialog {

    public CalenderDialog(Context context) {
        super(context, R.style.singleDialog);
        setContentView(R.layout.dialog_calender_loading);
        setCanceledOnTouchOutside(false);
    }
}
