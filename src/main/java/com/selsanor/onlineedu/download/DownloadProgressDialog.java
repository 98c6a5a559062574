/*
 * Shows a fixed-size progress dialog that the user cannot cancel, with a bar, a percentage label
 * and an icon that follow the download. The constructor inflates the layout and sizes the window,
 * and setProgress only updates the ProgressBar. show starts a 100 ms ticker on the main thread
 * that reads the bar and moves the label and icon to match. dismiss stops the ticker through the
 * shared CompositeDisposable before closing the dialog. Because it uses clear rather than dispose,
 * show can run again later.
 */
package com.selsanor.onlineedu.download;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsanor.onlineedu.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

public class DownloadProgressDialog {

    private Dialog dialog;

    /**
     * Holds the ticker subscription started by show, so dismiss can stop the periodic view
     * updates.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private Context context;

    private ProgressBar progressBar;

    private TextView percentText;

    private ImageView iconView;

    public DownloadProgressDialog(Context context) {
        this.context = context;
        // With a null parent the root's layout attributes are ignored, so the window size set
        // below fixes the dialog's dimensions.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_progress, null);
        progressBar = view.findViewById(R.id.progress_bar);
        percentText = view.findViewById(R.id.progress_text);
        iconView = view.findViewById(R.id.progress_icon);
        dialog = new Dialog(context, R.style.singleDialog);
        // With both flags off, neither the back key nor an outside touch closes the dialog; only
        // dismiss does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // 270 × 120 dp converted to pixels for the current screen density.
            attr.width = dpToPx(context, 270);
            attr.height = dpToPx(context, 120);
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
        }
    }

    /**
     * Rounds to the nearest pixel: at density 2.75, 270 dp gives 270 × 2.75 + 0.5 = 743.0, so 743
     * px.
     */
    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5f);
    }

    public void dismiss() {
        if (disposables != null) {
            disposables.clear();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            // Emits at once and then every 100 ms. Ticks are consumed on the main thread because
            // the consumer changes views.
            Disposable disposable = Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)percentText.getLayoutParams();
                            // The offset grows 2 dp per percent from a 28 dp start, so at 50 % the
                            // label sits 128 dp in. The icon below starts at 25 dp, so it stays 3
                            // dp behind the label.
                            params.leftMargin = dpToPx(context, progressBar.getProgress() * 2 + 28);
                            percentText.setText(MessageFormat.format("{0}%", progressBar.getProgress()));
                            RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams)iconView.getLayoutParams();
                            iconParams.leftMargin = dpToPx(context, progressBar.getProgress() * 2 + 25);
                            iconView.setLayoutParams(iconParams);
                        }
                    });
            disposables.add(disposable);
        }
    }
}
