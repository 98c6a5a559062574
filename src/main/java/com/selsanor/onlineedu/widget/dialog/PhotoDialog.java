/*
 * Shows album, camera and cancel choices in a full-width window at the bottom of the screen. Album
 * and camera are reported to a ChoosePicListener after the dialog is dismissed.
 */
package com.selsanor.onlineedu.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.selsanor.onlineedu.R;

/**
 * The avatar source chooser at the bottom of the me tab: album, camera or cancel. Each choice
 * closes it.
 */
public class PhotoDialog extends Dialog {

    /**
     * One callback for each picture source; cancel has none.
     */
    public interface ChoosePicListener {
        void onAlbumClick();

        void onCameraClick();
    }

    private ChoosePicListener listener;

    public PhotoDialog(Context context) {
        super(context);
    }

    /**
     * Read at click time; without a listener a choice only closes the dialog.
     */
    public void setChoosePicListener(ChoosePicListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_photo);
        // Pins the window to the bottom edge at full width and content height.
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is already closing when the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onAlbumClick();
                }
            }
        });
        findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and reports nothing.
                dismiss();
            }
        });
    }
}
