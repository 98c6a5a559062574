package com.tencent.liteav.demo.play.bean;

/**
 * A clarity (quality) of a video. The replay screens only receive it in
 * IControllerCallback.onQualityChange and read nothing from it.
 */
public class TCVideoQuality {
}
