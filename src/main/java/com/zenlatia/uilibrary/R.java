package com.zenlatia.uilibrary;

/**
 * The resources of the UI library. They are linked together with the app's (one aapt run), so each
 * name here is the app R's entry of the same name.
 */
public final class R {
    public static final class layout {
        public static final int superplayer_clarity_adjust = com.selsanor.onlineedu.R.layout.superplayer_clarity_adjust;
        public static final int superplayer_rtmp_controller_fullscreen = com.selsanor.onlineedu.R.layout.superplayer_rtmp_controller_fullscreen;
        public static final int superplayer_rtmp_controller_window = com.selsanor.onlineedu.R.layout.superplayer_rtmp_controller_window;
        public static final int superplayer_speed_adjust = com.selsanor.onlineedu.R.layout.superplayer_speed_adjust;
        public static final int superplayer_video_volume_brightness_progress_layout = com.selsanor.onlineedu.R.layout.superplayer_video_volume_brightness_progress_layout;
    }

    public static final class id {
        public static final int superplayer_clarity_adjuset = com.selsanor.onlineedu.R.id.superplayer_clarity_adjuset;
        public static final int superplayer_clarity_first = com.selsanor.onlineedu.R.id.superplayer_clarity_first;
        public static final int superplayer_clarity_open = com.selsanor.onlineedu.R.id.superplayer_clarity_open;
        public static final int superplayer_clarity_second = com.selsanor.onlineedu.R.id.superplayer_clarity_second;
        public static final int superplayer_clarity_third = com.selsanor.onlineedu.R.id.superplayer_clarity_third;
        public static final int superplayer_iv_back = com.selsanor.onlineedu.R.id.superplayer_iv_back;
        public static final int superplayer_iv_center = com.selsanor.onlineedu.R.id.superplayer_iv_center;
        public static final int superplayer_iv_fullscreen = com.selsanor.onlineedu.R.id.superplayer_iv_fullscreen;
        public static final int superplayer_iv_pause = com.selsanor.onlineedu.R.id.superplayer_iv_pause;
        public static final int superplayer_ll_bottom = com.selsanor.onlineedu.R.id.superplayer_ll_bottom;
        public static final int superplayer_pb_progress_bar = com.selsanor.onlineedu.R.id.superplayer_pb_progress_bar;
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
        public static final int superplayer_ic_vod_pause_normal = com.selsanor.onlineedu.R.drawable.superplayer_ic_vod_pause_normal;
        public static final int superplayer_ic_vod_play_normal = com.selsanor.onlineedu.R.drawable.superplayer_ic_vod_play_normal;
    }
}
