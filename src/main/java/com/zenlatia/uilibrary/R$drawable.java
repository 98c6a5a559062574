/*
 * Maps drawable names to int resource identifiers for the uilibrary package, in the shape of
 * Android's R.drawable class, so code can pass a named constant wherever a drawable resource id is
 * expected, such as getDrawable or setImageResource. The constants hold no state and have no call
 * order; each is a compile-time constant. Because Java copies such constants into every class that
 * reads them, changing a value here has no effect on already-built callers until they are rebuilt
 * against it. The values rise with the names' sort order, though three superplay_ entries are
 * declared out of that order near the end.
 */
package com.zenlatia.uilibrary;

/**
 * Declared final with only a private constructor, so it can be neither subclassed nor
 * instantiated; it serves purely as a namespace for the static identifiers below.
 */
public final class R$drawable {
    /**
     * Identifiers from here through avd_show_password run without gaps in steps of one: 2131230727
     * up to 2131230814 covers 88 values for these 88 names. The sequence follows name order, so
     * abc_btn_check_material (2131230730) sits just below abc_btn_check_material_anim
     * (2131230731).
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The 000 and 015 suffixes sort as text, which places this constant (2131230732) one below its
     * 015 sibling (2131230733). Callers should use the names rather than assume any frame or
     * timing meaning from the numbers.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    /**
     * The 00001 and 00012 suffixes are compared as text. Their identifiers, 2131230740 and
     * 2131230741, are adjacent because no name falls between them in sort order.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    /**
     * The dark and light variants differ only in their last word. Under sort order dark comes
     * first, so each dark constant is exactly one below its light partner, as with 2131230775 and
     * 2131230776 here.
     */
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    /**
     * abc_vector_test is a constant like any other, with value 2131230812. It falls in the
     * contiguous abc_ run and is followed directly by avd_hide_password at 2131230813.
     */
    public static final int abc_vector_test = 2131230812;
    public static final int avd_hide_password = 2131230813;
    public static final int avd_show_password = 2131230814;
    /**
     * The sequence jumps here from 2131230814 to 2131230847, a gap of 33. Identifiers in this
     * class therefore cannot be derived from a neighbour's value by adding an offset. The suffixes
     * of the bg_ names are used as they stand.
     */
    public static final int bg_radius11_307bfe = 2131230847;
    public static final int bg_radius12_cc000000 = 2131230848;
    /**
     * Another jump begins here: bg_radius12_cc000000 is 2131230848 and this constant is
     * 2131230876. From here the btn_ constants continue one apart through 2131230883.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230876;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230877;
    public static final int btn_checkbox_unchecked_mtrl = 2131230878;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230879;
    public static final int btn_radio_off_mtrl = 2131230880;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230881;
    public static final int btn_radio_on_mtrl = 2131230882;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230883;
    /**
     * calender_dialog_loading is 2131230884 and design_bottom_navigation_item_background is
     * 2131230886, so the value 2131230885 belongs to no name here. Code that walks identifiers
     * numerically would hit values with no constant in this class.
     */
    public static final int calender_dialog_loading = 2131230884;
    public static final int design_bottom_navigation_item_background = 2131230886;
    public static final int design_fab_background = 2131230887;
    public static final int design_ic_visibility = 2131230888;
    public static final int design_ic_visibility_off = 2131230889;
    public static final int design_password_eye = 2131230890;
    public static final int design_snackbar_background = 2131230891;
    /**
     * dialog_loading_img (2131230892) is followed by ic_mtrl_checked_circle at 2131230982, a jump
     * of 90. This again shows that the constants are not a dense range.
     */
    public static final int dialog_loading_img = 2131230892;
    public static final int ic_mtrl_checked_circle = 2131230982;
    public static final int ic_mtrl_chip_checked_black = 2131230983;
    public static final int ic_mtrl_chip_checked_circle = 2131230984;
    public static final int ic_mtrl_chip_close_circle = 2131230985;
    /**
     * The ico_ names sort after the ic_mtrl_ names because the underscore character orders before
     * the letter o. That is why ico_announcement (2131230986) comes right after
     * ic_mtrl_chip_close_circle (2131230985).
     */
    public static final int ico_announcement = 2131230986;
    public static final int ico_default_head_pic = 2131230987;
    public static final int ico_fullscreen_live = 2131230988;
    /**
     * The seven ico_live_lecture_ constants run from 2131230989 to 2131230995, ordered by their
     * suffix text: doc, mp3, mp4, pdf, png, ppt, txt.
     */
    public static final int ico_live_lecture_doc = 2131230989;
    public static final int ico_live_lecture_mp3 = 2131230990;
    public static final int ico_live_lecture_mp4 = 2131230991;
    public static final int ico_live_lecture_pdf = 2131230992;
    public static final int ico_live_lecture_png = 2131230993;
    public static final int ico_live_lecture_ppt = 2131230994;
    public static final int ico_live_lecture_txt = 2131230995;
    /**
     * ico_live_lecture_txt is 2131230995 and this is 2131230998, a gap of three. From here the
     * material_, mtrl_, navigation_ and notification constants are contiguous through 2131231026.
     */
    public static final int material_ic_calendar_black_24dp = 2131230998;
    public static final int material_ic_clear_black_24dp = 2131230999;
    public static final int material_ic_edit_black_24dp = 2131231000;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231001;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231002;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231003;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231004;
    public static final int mtrl_dialog_background = 2131231005;
    public static final int mtrl_dropdown_arrow = 2131231006;
    public static final int mtrl_ic_arrow_drop_down = 2131231007;
    public static final int mtrl_ic_arrow_drop_up = 2131231008;
    public static final int mtrl_ic_cancel = 2131231009;
    public static final int mtrl_ic_error = 2131231010;
    public static final int mtrl_popupmenu_background = 2131231011;
    public static final int mtrl_popupmenu_background_dark = 2131231012;
    public static final int mtrl_tabs_default_indicator = 2131231013;
    public static final int navigation_empty_icon = 2131231014;
    public static final int notification_action_background = 2131231015;
    public static final int notification_bg = 2131231016;
    public static final int notification_bg_low = 2131231017;
    public static final int notification_bg_low_normal = 2131231018;
    public static final int notification_bg_low_pressed = 2131231019;
    public static final int notification_bg_normal = 2131231020;
    public static final int notification_bg_normal_pressed = 2131231021;
    public static final int notification_icon_background = 2131231022;
    public static final int notification_template_icon_bg = 2131231023;
    public static final int notification_template_icon_low_bg = 2131231024;
    public static final int notification_tile_bg = 2131231025;
    /**
     * notify_panel_notification_icon_bg sorts after every notification_ name because at the sixth
     * letter y orders after i. This gives it the last value of that run, 2131231026.
     */
    public static final int notify_panel_notification_icon_bg = 2131231026;
    /**
     * superplayer_arrow is 2131231042, sixteen above the previous constant. The superplayer_ run
     * continues one apart to superplayer_track at 2131231086, skipping only the value held by
     * superplay_speed_text_color.
     */
    public static final int superplayer_arrow = 2131231042;
    public static final int superplayer_back = 2131231043;
    public static final int superplayer_biz_video_progressbar = 2131231044;
    public static final int superplayer_black_view = 2131231045;
    public static final int superplayer_bottom_shadow = 2131231046;
    public static final int superplayer_btn_back_play = 2131231047;
    public static final int superplayer_danmu_close = 2131231048;
    public static final int superplayer_danmu_open = 2131231049;
    public static final int superplayer_doc = 2131231050;
    public static final int superplayer_gray_thumb = 2131231051;
    public static final int superplayer_gray_track = 2131231052;
    public static final int superplayer_green_thumb = 2131231053;
    public static final int superplayer_green_track = 2131231054;
    public static final int superplayer_handout_backup = 2131231055;
    public static final int superplayer_ic_danmuku_off = 2131231056;
    public static final int superplayer_ic_danmuku_on = 2131231057;
    public static final int superplayer_ic_float_close = 2131231058;
    public static final int superplayer_ic_light_max = 2131231059;
    public static final int superplayer_ic_light_min = 2131231060;
    public static final int superplayer_ic_play = 2131231061;
    public static final int superplayer_ic_player_lock = 2131231062;
    public static final int superplayer_ic_player_unlock = 2131231063;
    public static final int superplayer_ic_replay = 2131231064;
    public static final int superplayer_ic_vod_cover_top = 2131231065;
    public static final int superplayer_ic_vod_fullscreen = 2131231066;
    public static final int superplayer_ic_vod_more_normal = 2131231067;
    public static final int superplayer_ic_vod_pause_normal = 2131231068;
    public static final int superplayer_ic_vod_play_normal = 2131231069;
    public static final int superplayer_ic_vod_snapshot_normal = 2131231070;
    public static final int superplayer_ic_vod_thumb = 2131231071;
    public static final int superplayer_ic_volume_max = 2131231072;
    public static final int superplayer_ic_volume_min = 2131231073;
    public static final int superplayer_layer_list_progress_bar = 2131231074;
    public static final int superplayer_laylist_vod_video_progress = 2131231075;
    public static final int superplayer_mp4 = 2131231076;
    public static final int superplayer_pdf = 2131231077;
    public static final int superplayer_ppt = 2131231078;
    public static final int superplayer_seek = 2131231079;
    public static final int superplayer_shape_round_bg = 2131231080;
    public static final int superplayer_shape_vtt_text_bg = 2131231081;
    public static final int superplayer_speed_back = 2131231082;
    public static final int superplayer_speed_button = 2131231083;
    /**
     * This constant is declared among the superplayer_ names, but its value 2131231041 is below
     * all of them. superplay_ sorts before superplayer_ because the underscore orders before the
     * letter e, so declaration order here does not match value order.
     */
    public static final int superplay_speed_text_color = 2131231041;
    public static final int superplayer_thumb = 2131231084;
    public static final int superplayer_top_shadow = 2131231085;
    public static final int superplayer_track = 2131231086;
    /**
     * superplay_defalue_head (2131231040) and the line after it, superplay_damu_check
     * (2131231039), complete the three superplay_ values 2131231039 to 2131231041. They are
     * ordered damu_check, defalue_head, speed_text_color by sort order, even though they are
     * declared in reverse.
     */
    public static final int superplay_defalue_head = 2131231040;
    public static final int superplay_damu_check = 2131231039;
    /**
     * After superplayer_track (2131231086) the run resumes with 2131231087 here and continues to
     * tooltip_frame_light at 2131231089. The tooltip_frame_ dark and light variants are ordered
     * like the abc_ pairs.
     */
    public static final int test_custom_background = 2131231087;
    public static final int tooltip_frame_dark = 2131231088;
    public static final int tooltip_frame_light = 2131231089;

    /**
     * The constructor is private, so no code outside this class can create an instance; all access
     * goes through the static fields.
     */
    private R$drawable() {}
}
