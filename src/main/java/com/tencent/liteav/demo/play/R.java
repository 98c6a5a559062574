package com.tencent.liteav.demo.play;

/**
 * The resources of the player module. They are linked together with the app's (one aapt run), so
 * each name here is the app R's entry of the same name.
 */
public final class R {
    public static final class layout {
        public static final int superplayer_handout = com.selsanor.onlineedu.R.layout.superplayer_handout;
        public static final int superplayer_handout_info = com.selsanor.onlineedu.R.layout.superplayer_handout_info;
        public static final int superplayer_handout_item = com.selsanor.onlineedu.R.layout.superplayer_handout_item;
        public static final int superplayer_speed_adjust = com.selsanor.onlineedu.R.layout.superplayer_speed_adjust;
        public static final int superplayer_vod_controller_fullscreen = com.selsanor.onlineedu.R.layout.superplayer_vod_controller_fullscreen;
        public static final int superplayer_vod_view = com.selsanor.onlineedu.R.layout.superplayer_vod_view;
    }

    public static final class id {
        public static final int handout_recycleView = com.selsanor.onlineedu.R.id.handout_recycleView;
        public static final int handout_title = com.selsanor.onlineedu.R.id.handout_title;
        public static final int handout_type = com.selsanor.onlineedu.R.id.handout_type;
        public static final int superplayer_cloud_video_view = com.selsanor.onlineedu.R.id.superplayer_cloud_video_view;
        public static final int superplayer_controller_large = com.selsanor.onlineedu.R.id.superplayer_controller_large;
        public static final int superplayer_danmuku_open = com.selsanor.onlineedu.R.id.superplayer_danmuku_open;
        public static final int superplayer_danmuku_view = com.selsanor.onlineedu.R.id.superplayer_danmuku_view;
        public static final int superplayer_handout = com.selsanor.onlineedu.R.id.superplayer_handout;
        public static final int superplayer_handout_info = com.selsanor.onlineedu.R.id.superplayer_handout_info;
        public static final int superplayer_handout_info_back = com.selsanor.onlineedu.R.id.superplayer_handout_info_back;
        public static final int superplayer_handout_info_title = com.selsanor.onlineedu.R.id.superplayer_handout_info_title;
        public static final int superplayer_handout_open = com.selsanor.onlineedu.R.id.superplayer_handout_open;
        public static final int superplayer_handout_webView = com.selsanor.onlineedu.R.id.superplayer_handout_webView;
        public static final int superplayer_head_pic = com.selsanor.onlineedu.R.id.superplayer_head_pic;
        public static final int superplayer_iv_back = com.selsanor.onlineedu.R.id.superplayer_iv_back;
        public static final int superplayer_iv_fullscreen = com.selsanor.onlineedu.R.id.superplayer_iv_fullscreen;
        public static final int superplayer_iv_pause = com.selsanor.onlineedu.R.id.superplayer_iv_pause;
        public static final int superplayer_ll_bottom = com.selsanor.onlineedu.R.id.superplayer_ll_bottom;
        public static final int superplayer_rl_top = com.selsanor.onlineedu.R.id.superplayer_rl_top;
        public static final int superplayer_seekbar_progress = com.selsanor.onlineedu.R.id.superplayer_seekbar_progress;
        public static final int superplayer_speed_adjuset = com.selsanor.onlineedu.R.id.superplayer_speed_adjuset;
        public static final int superplayer_speed_fifth = com.selsanor.onlineedu.R.id.superplayer_speed_fifth;
        public static final int superplayer_speed_first = com.selsanor.onlineedu.R.id.superplayer_speed_first;
        public static final int superplayer_speed_fourth = com.selsanor.onlineedu.R.id.superplayer_speed_fourth;
        public static final int superplayer_speed_open = com.selsanor.onlineedu.R.id.superplayer_speed_open;
        public static final int superplayer_speed_root = com.selsanor.onlineedu.R.id.superplayer_speed_root;
        public static final int superplayer_speed_second = com.selsanor.onlineedu.R.id.superplayer_speed_second;
        public static final int superplayer_speed_third = com.selsanor.onlineedu.R.id.superplayer_speed_third;
        public static final int superplayer_tv_current = com.selsanor.onlineedu.R.id.superplayer_tv_current;
        public static final int superplayer_tv_duration = com.selsanor.onlineedu.R.id.superplayer_tv_duration;
        public static final int superplayer_tv_title = com.selsanor.onlineedu.R.id.superplayer_tv_title;
    }

    public static final class drawable {
        public static final int ico_live_lecture_doc = com.selsanor.onlineedu.R.drawable.ico_live_lecture_doc;
        public static final int ico_live_lecture_mp3 = com.selsanor.onlineedu.R.drawable.ico_live_lecture_mp3;
        public static final int ico_live_lecture_mp4 = com.selsanor.onlineedu.R.drawable.ico_live_lecture_mp4;
        public static final int ico_live_lecture_pdf = com.selsanor.onlineedu.R.drawable.ico_live_lecture_pdf;
        public static final int ico_live_lecture_png = com.selsanor.onlineedu.R.drawable.ico_live_lecture_png;
        public static final int ico_live_lecture_ppt = com.selsanor.onlineedu.R.drawable.ico_live_lecture_ppt;
        public static final int ico_live_lecture_txt = com.selsanor.onlineedu.R.drawable.ico_live_lecture_txt;
        public static final int superplayer_ic_vod_pause_normal = com.selsanor.onlineedu.R.drawable.superplayer_ic_vod_pause_normal;
        public static final int superplayer_ic_vod_play_normal = com.selsanor.onlineedu.R.drawable.superplayer_ic_vod_play_normal;
    }
}
