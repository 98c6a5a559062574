/*
 * Adapts an RxJava Observer of DownLoadInfo into three download callbacks. Each emitted item
 * forwards its progress field, completion signals success and an error is passed through.
 * onSubscribe is left to subclasses.
 */
package com.selsanor.onlineedu.download;

import com.selsanor.onlineedu.mvp.model.entity.download.DownLoadInfo;

import io.reactivex.Observer;

public abstract class DownloadObserver implements Observer<DownLoadInfo> {
    @Override
    public void onNext(DownLoadInfo downLoadInfo) {
        onDownloadProgress(downLoadInfo.progress);
    }

    @Override
    public void onComplete() {
        onDownloadSuccess();
    }

    @Override
    public void onError(Throwable throwable) {
        onDownloadError(throwable);
    }

    protected abstract void onDownloadSuccess();
    protected abstract void onDownloadProgress(int progress);
    protected abstract void onDownloadError(Throwable throwable);
}
