/*
 * Plain holder read by SuperPlayerView.playWithModel; the string fields start empty rather than
 * null.
 */
package com.tencent.liteav.demo.play;

/**
 * What SuperPlayerView plays: the video URL, the title shown in the controller and the teacher's
 * head picture.
 */
public class SuperPlayerModel {
    public int appId;
    public String url = "";
    public String title = "";
    public String headUrl = "";
}
