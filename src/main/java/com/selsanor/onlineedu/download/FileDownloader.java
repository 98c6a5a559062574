/*
 * Downloads a file by URL after asking for the storage write permission, showing
 * DownloadProgressDialog during the transfer and opening the file when it finishes. download
 * requests the permission and, only if it is granted, calls downloadFile. That method starts the
 * DownloadService stream, maps it through DownloadFileFunction and reports to a DownloadObserver
 * on the main thread. The permission request and the download subscription share one
 * CompositeDisposable, so dispose cancels whichever is pending.
 */
package com.selsanor.onlineedu.download;

import android.os.Environment;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.jess.arms.utils.ArmsUtils;
import com.selsanor.onlineedu.R;
import com.selsanor.onlineedu.data.api.service.DownloadService;
import com.selsanor.onlineedu.app.utils.FileOpener;
import com.selsanor.onlineedu.app.utils.LogUtil;
import com.selsanor.onlineedu.app.utils.ToastUtils2;
import com.selsanor.onlineedu.app.utils.download.DownloadFileFunction;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class FileDownloader {

    private DownloadProgressDialog progressDialog;

    private FragmentActivity activity;

    private CompositeDisposable disposables = new CompositeDisposable();

    public FileDownloader(FragmentActivity activity) {
        this.activity = activity;
        progressDialog = new DownloadProgressDialog(activity);
    }

    /**
     * A null or empty URL returns before the dialog is shown, so there is nothing to dismiss.
     */
    private void downloadFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        progressDialog.show();

        // The name is the last path segment, so a path ending in /docs/a.pdf gives a.pdf. With no
        // slash, lastIndexOf returns -1, the start index becomes 0 and the whole URL is used.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "inClass", fileName);
        // Any earlier copy at this path is removed before the new request starts.
        if (file.exists()) {
            file.delete();
        }
        // The request runs on the io scheduler, and DownloadFileFunction turns the response into
        // DownLoadInfo items. Observer callbacks arrive on the main thread, where the dialog can
        // be touched.
        ArmsUtils.obtainAppComponentFromContext(activity).repositoryManager().obtainRetrofitService(DownloadService.class)
                .download(url).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .flatMap(new DownloadFileFunction(fileName))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadObserver() {
                    @Override
                    protected void onDownloadSuccess() {
                        progressDialog.dismiss();
                        FileOpener.openFile(activity, file);
                    }

                    @Override
                    protected void onDownloadProgress(int progress) {
                        // The value only sets the bar; the dialog's ticker moves the label and
                        // icon from it.
                        LogUtil.logInfo("onProgressCallBack" + progress);
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    protected void onDownloadError(Throwable throwable) {
                        LogUtil.logInfo("onErrorCallBack" + throwable.getMessage());
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }
                });
    }

    /**
     * Cancels the pending permission request and the download, and dismisses the progress dialog,
     * which no callback closes then. Because clear is used rather than dispose, later calls can
     * still add work.
     */
    public void dispose() {
        if (disposables != null) {
            disposables.clear();
        }
        progressDialog.dismiss();
    }

    /**
     * The permission result arrives asynchronously. A denial shows a toast and starts no download.
     */
    public void download(String url) {
        Disposable disposable = new RxPermissions(activity).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            downloadFile(url);
                        } else {
                            ToastUtils2.show(activity , activity.getResources().getString(R.string.file_download_permission_denied));
                        }
                    }
                });
        disposables.add(disposable);
    }
}
