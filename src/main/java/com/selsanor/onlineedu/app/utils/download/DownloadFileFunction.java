/*
 * Turns a download response into an Observable that, once subscribed, copies the body's bytes into
 * a file named fileName in an "inClass" folder on external storage and reports progress through
 * one DownLoadInfo object. The constructor seeds that object with the name, apply wraps the copy
 * in a deferred Observable, and subscribe does the work. A new emission is sent only when the
 * whole-number percentage rises to a new value above zero, and the stream then completes or
 * errors. The buffer and the info object are instance fields, so every emission is the same
 * mutated object, and subscriptions on one instance share them.
 */
package com.selsanor.onlineedu.app.utils.download;

import android.os.Environment;

import com.selsanor.onlineedu.mvp.model.entity.download.DownLoadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * 下载文件数据处理类，
 * 是一个Function<ResponseBody, ObservableSource<DownLoadInfo>>();
 * 就是把ResponseBody(retrofit中用于来接收后台文件流的bean对象) -> 转换成 DownLoadInfo（一个用于记录下载文件的实体类）
 */

public class DownloadFileFunction implements Function<ResponseBody, ObservableSource<DownLoadInfo>> {

    // 读写缓冲数组
    private byte[] buffer = new byte[2 * 1024];
    private String fileName = "";
    /**
     * The single object that is filled in, re-emitted on every progress step and given the
     * exception on failure.
     */
    private DownLoadInfo downLoadInfo;

    public DownloadFileFunction(String fileName) {
        this.fileName = fileName;
        downLoadInfo = new DownLoadInfo();
        downLoadInfo.fileName = fileName;
    }


    @Override
    public ObservableSource<DownLoadInfo> apply(ResponseBody responseBody) throws Exception {
        // Nothing is read or written until something subscribes, and then the copy runs on the
        // subscribing thread.
        return Observable.create(
                new ObservableOnSubscribe<DownLoadInfo>() {
                    @Override
                    public void subscribe(ObservableEmitter<DownLoadInfo> emitter) throws Exception {
                        InputStream is = null;
                        FileOutputStream out = null;
                        try {
                            //下载文件的总长度
                            long total = responseBody.contentLength();
                            // 文件输入流
                            is = responseBody.byteStream();
                            //定义下载的文件
                            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "inClass", fileName);
                            downLoadInfo.file = file;
                            downLoadInfo.fileSize = total;
                            // The folder must exist before FileOutputStream is opened, or opening
                            // the file fails and the error path runs.
                            File pathFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "inClass");
                            if (!pathFile.exists()) {
                                pathFile.mkdirs();
                            }
                            out = new FileOutputStream(file);

                            // Start of the download, used to average the speed over the whole
                            // elapsed time.
                            long currentTime = System.currentTimeMillis(); //当前的系统时间
                            long sumReading = 0; //一共读了多少
                            int readLength; //读取的长度
                            // Last emitted percentage. Starting at 0 together with the check below
                            // means 0% is never emitted.
                            int oldProgress = 0; //旧进度，用于和新进度对比
                            //循环下载
                            while ((readLength = is.read(buffer)) != -1) {
                                //写入文件
                                out.write(buffer, 0, readLength);
                                //累加总长度
                                sumReading += readLength;

                                //获取当前进度
                                int progress = (int) (100 * sumReading / total);

                                //如果进度与之前进度相等，则不更新，如果更新太频繁，则会造成界面卡顿 ，不执行这部分代码
                                if (progress == oldProgress || progress <= 0) {
                                    // Multiplying before dividing keeps the integer percentage:
                                    // with total 10000 and 2048 bytes read, 100*2048/10000 gives
                                    // 20, while 2048/10000 would be 0.
                                    continue;
                                } else {
                                    long totalTime = System.currentTimeMillis() - currentTime; //下载时间
                                    // Whole seconds elapsed. Under one second this is 0 and is
                                    // raised to 1 so the division below cannot fail. Example:
                                    // 3,000,000 bytes after 2,500 ms gives 2 s and a speed of
                                    // 1,500,000 bytes per second.
                                    totalTime = totalTime / 1000;
                                    if (totalTime == 0) { //不能为0
                                        totalTime += 1;
                                    }
                                    long networkSpeed = sumReading / totalTime; //网络速度
                                    downLoadInfo.speed = networkSpeed;
                                    oldProgress = progress;
                                    downLoadInfo.progress = oldProgress;
                                    //接口实时返回 当前下载进度、下载大小
                                    downLoadInfo.currentSize = sumReading;

                                    // The same instance is passed each time, so a consumer that
                                    // keeps it sees later values change.
                                    emitter.onNext(downLoadInfo);
                                }

                            }
                            out.flush();
                            //接口实时返回 下载完成的
                            downLoadInfo.file = file;
                            // No final onNext follows the loop, so the last progress seen is the
                            // last change in percentage.
                            emitter.onComplete();
                        } catch (Exception e) {
                            downLoadInfo.errorMsg = e;
                            emitter.onError(e);
                        } finally {
                            // Runs after completion or error alike. Close failures are only
                            // printed because the emitter has already terminated.
                            try {
                                //关闭输出流、输入流
                                if (out != null)
                                    out.close();
                                if (is != null)
                                    is.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                });
    }

}
