/*
 * Mutable holder for one download's state: target file and name, bytes so far and total size,
 * percent progress, speed, and any failure cause.
 */
package com.selsanor.onlineedu.mvp.model.entity.download;

import java.io.File;

/**
 * 下载信息对象
 */
public class DownLoadInfo {
    public File file;                   //文件
    public String fileName;             //文件名
    public long currentSize;            //当前大小
    public long fileSize;               //文件大小
    public int progress;                //文件进度
    public long speed;                  //下载速度
    public Throwable errorMsg;          //下载失败
}
