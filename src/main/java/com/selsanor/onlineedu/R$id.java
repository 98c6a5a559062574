/*
 * Declares 872 int constants, each a fixed number laid out in the Android resource-ID form, for
 * other code to read by name. Every field is static, final and set once from a hex literal, so the
 * class holds no state that changes and has no methods. The values run without a gap from
 * 0x7f0a0000 to 0x7f0a0367. They follow the character-code order of the field names, so each value
 * equals 0x7f0a0000 plus the field's zero-based position in the list.
 */
package com.selsanor.onlineedu;

/**
 * The class is final and has only static members, so there is nothing to extend or override and no
 * instance data. Each field is an int initialised from a constant expression, which makes it a
 * compile-time constant: the Java compiler copies the number into every class that reads it. A
 * value changed here therefore reaches other classes only once they are recompiled too.
 */
public final class R$id {
  /**
   * First entry. 0x7f0a0000 is 2,131,361,792 in decimal, a positive int below Integer.MAX_VALUE
   * (2,147,483,647). In the Android resource-ID layout, the top byte 0x7f is the package byte and
   * the next byte 0x0a is the type byte, which every field here shares. The low 16 bits, 0x0000,
   * are the entry index, and each later field adds exactly one to it.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Names that begin with an upper-case letter come first because the order is by character code.
   * 'A' to 'Z' (0x41 to 0x5A) sort before 'a' to 'z' (0x61 to 0x7A), so BOTTOM_END at entry 1 and
   * BOTTOM_START at entry 2 precede every lower-case name.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The BaseQuickAdapter_ names sort after BOTTOM_START because at the second character 'O' (0x4F)
   * is below 'a' (0x61). They sort before CTRL because 'B' is below 'C' at the first character.
   * The four of them therefore take entries 3 to 6.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  /**
   * CTRL is entry 7. The upper-case names continue through TOP_START at entry 17 (0x11). The other
   * 854 entries, from accelerate at 18 up to zoom at 871, all begin with a lower-case letter.
   */
  public static final int CTRL = 0x7f0a0007;

  public static final int FUNCTION = 0x7f0a0008;

  public static final int META = 0x7f0a0009;

  public static final int NO_DEBUG = 0x7f0a000a;

  public static final int SHIFT = 0x7f0a000b;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take entries 12, 13 and 14. After the shared SHOW_, 'A'
   * sorts before 'P'. Between the two P names, the next letters 'A' (PATH) and 'R' (PROGRESS)
   * decide.
   */
  public static final int SHOW_ALL = 0x7f0a000c;

  public static final int SHOW_PATH = 0x7f0a000d;

  public static final int SHOW_PROGRESS = 0x7f0a000e;

  public static final int SYM = 0x7f0a000f;

  public static final int TOP_END = 0x7f0a0010;

  public static final int TOP_START = 0x7f0a0011;

  /**
   * First lower-case name, entry 18. 0x7f0a0012 minus 0x7f0a0000 is 0x12, which is 1×16 + 2 = 18.
   * Subtracting that shared base the same way gives any field's position in the list.
   */
  public static final int accelerate = 0x7f0a0012;

  /**
   * accessibility_action_clickable_span comes before every accessibility_custom_action_ name. At
   * the first character where they differ, 'a' sorts below 'c'.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0013;

  /**
   * The 32 accessibility_custom_action_N fields run from entry 20 (_0) to entry 51 (_9, 0x33).
   * They are in string order, not numeric order: _0, _1, _10 to _19, _2, _20 to _29, _3, _30, _31,
   * then _4 to _9. Adding n to accessibility_custom_action_0 reaches _10 at n = 2, not _2, so pick
   * these values by name.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0014;

  public static final int accessibility_custom_action_1 = 0x7f0a0015;

  public static final int accessibility_custom_action_10 = 0x7f0a0016;

  public static final int accessibility_custom_action_11 = 0x7f0a0017;

  public static final int accessibility_custom_action_12 = 0x7f0a0018;

  public static final int accessibility_custom_action_13 = 0x7f0a0019;

  public static final int accessibility_custom_action_14 = 0x7f0a001a;

  public static final int accessibility_custom_action_15 = 0x7f0a001b;

  public static final int accessibility_custom_action_16 = 0x7f0a001c;

  public static final int accessibility_custom_action_17 = 0x7f0a001d;

  public static final int accessibility_custom_action_18 = 0x7f0a001e;

  public static final int accessibility_custom_action_19 = 0x7f0a001f;

  /**
   * Worked example of the string order: _0, _1 and the ten names _10 to _19 fill entries 20 to 31.
   * _2 therefore lands on 32, which is 0x20 and gives 0x7f0a0020.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0020;

  public static final int accessibility_custom_action_20 = 0x7f0a0021;

  public static final int accessibility_custom_action_21 = 0x7f0a0022;

  public static final int accessibility_custom_action_22 = 0x7f0a0023;

  public static final int accessibility_custom_action_23 = 0x7f0a0024;

  public static final int accessibility_custom_action_24 = 0x7f0a0025;

  public static final int accessibility_custom_action_25 = 0x7f0a0026;

  public static final int accessibility_custom_action_26 = 0x7f0a0027;

  public static final int accessibility_custom_action_27 = 0x7f0a0028;

  public static final int accessibility_custom_action_28 = 0x7f0a0029;

  public static final int accessibility_custom_action_29 = 0x7f0a002a;

  /**
   * _3 is entry 43 (0x2b), because _20 to _29 fill entries 33 to 42 after _2. Then _30 and _31
   * take 44 and 45, and _4 to _9 take 46 to 51.
   */
  public static final int accessibility_custom_action_3 = 0x7f0a002b;

  public static final int accessibility_custom_action_30 = 0x7f0a002c;

  public static final int accessibility_custom_action_31 = 0x7f0a002d;

  public static final int accessibility_custom_action_4 = 0x7f0a002e;

  public static final int accessibility_custom_action_5 = 0x7f0a002f;

  public static final int accessibility_custom_action_6 = 0x7f0a0030;

  public static final int accessibility_custom_action_7 = 0x7f0a0031;

  public static final int accessibility_custom_action_8 = 0x7f0a0032;

  public static final int accessibility_custom_action_9 = 0x7f0a0033;

  /**
   * action0 (entry 52) sorts before action_bar because the digit '0' (0x30) is below the
   * underscore (0x5F). The underscore falls between the upper-case and lower-case letters, and
   * that position decides many of the neighbours further down.
   */
  public static final int action0 = 0x7f0a0034;

  public static final int action_bar = 0x7f0a0035;

  public static final int action_bar_activity_content = 0x7f0a0036;

  public static final int action_bar_container = 0x7f0a0037;

  public static final int action_bar_root = 0x7f0a0038;

  public static final int action_bar_spinner = 0x7f0a0039;

  public static final int action_bar_subtitle = 0x7f0a003a;

  public static final int action_bar_title = 0x7f0a003b;

  public static final int action_container = 0x7f0a003c;

  public static final int action_context_bar = 0x7f0a003d;

  public static final int action_divider = 0x7f0a003e;

  public static final int action_image = 0x7f0a003f;

  public static final int action_menu_divider = 0x7f0a0040;

  public static final int action_menu_presenter = 0x7f0a0041;

  public static final int action_mode_bar = 0x7f0a0042;

  public static final int action_mode_bar_stub = 0x7f0a0043;

  public static final int action_mode_close_button = 0x7f0a0044;

  public static final int action_text = 0x7f0a0045;

  /**
   * actions follows action_text and every other action_ name. After the shared 'action', 's'
   * (0x73) is above '_' (0x5F).
   */
  public static final int actions = 0x7f0a0046;

  public static final int activity_chooser_view_content = 0x7f0a0047;

  public static final int add = 0x7f0a0048;

  public static final int alertTitle = 0x7f0a0049;

  public static final int aligned = 0x7f0a004a;

  public static final int all = 0x7f0a004b;

  public static final int always = 0x7f0a004c;

  public static final int animateToEnd = 0x7f0a004d;

  public static final int animateToStart = 0x7f0a004e;

  public static final int asConfigured = 0x7f0a004f;

  public static final int async = 0x7f0a0050;

  public static final int auto = 0x7f0a0051;

  public static final int autoComplete = 0x7f0a0052;

  public static final int autoCompleteToEnd = 0x7f0a0053;

  public static final int autoCompleteToStart = 0x7f0a0054;

  public static final int barrier = 0x7f0a0055;

  public static final int baseline = 0x7f0a0056;

  public static final int beginOnFirstDraw = 0x7f0a0057;

  public static final int beginning = 0x7f0a0058;

  public static final int blocking = 0x7f0a0059;

  public static final int both_month_week_view = 0x7f0a005a;

  public static final int bottom = 0x7f0a005b;

  public static final int bottom_live_layout = 0x7f0a005c;

  public static final int bounce = 0x7f0a005d;

  public static final int buttonPanel = 0x7f0a005e;

  public static final int calendarView = 0x7f0a005f;

  public static final int calendarView_state = 0x7f0a0060;

  public static final int cancel_action = 0x7f0a0061;

  public static final int cancel_button = 0x7f0a0062;

  public static final int capture_album = 0x7f0a0063;

  public static final int capture_imageview_back = 0x7f0a0064;

  public static final int center = 0x7f0a0065;

  public static final int center_horizontal = 0x7f0a0066;

  public static final int center_vertical = 0x7f0a0067;

  public static final int chain = 0x7f0a0068;

  public static final int chains = 0x7f0a0069;

  public static final int change_default_name_cancel = 0x7f0a006a;

  public static final int change_default_name_clear_edit = 0x7f0a006b;

  public static final int change_default_name_submit = 0x7f0a006c;

  public static final int change_mobile_button = 0x7f0a006d;

  public static final int change_mobile_clear_edit = 0x7f0a006e;

  public static final int change_mobile_toast_image = 0x7f0a006f;

  public static final int change_name_ok = 0x7f0a0070;

  public static final int change_pass1 = 0x7f0a0071;

  public static final int change_pass2 = 0x7f0a0072;

  public static final int change_pass_button = 0x7f0a0073;

  public static final int change_pass_first_toast_image = 0x7f0a0074;

  public static final int change_pass_second_toast_image = 0x7f0a0075;

  public static final int check_mobile_button = 0x7f0a0076;

  public static final int check_mobile_clear_edit = 0x7f0a0077;

  public static final int check_mobile_toast_image = 0x7f0a0078;

  public static final int checkbox = 0x7f0a0079;

  public static final int checked = 0x7f0a007a;

  public static final int chip = 0x7f0a007b;

  /**
   * chip, chip1, chip2, chip3 and chip_group take entries 123 to 127 (0x7b to 0x7f). The bare chip
   * comes first because a proper prefix sorts before any longer name that starts with it. The
   * digits 1 to 3 (0x31 to 0x33) then sort before the underscore.
   */
  public static final int chip1 = 0x7f0a007c;

  public static final int chip2 = 0x7f0a007d;

  public static final int chip3 = 0x7f0a007e;

  public static final int chip_group = 0x7f0a007f;

  public static final int chronometer = 0x7f0a0080;

  public static final int clear_text = 0x7f0a0081;

  public static final int clip_horizontal = 0x7f0a0082;

  public static final int clip_vertical = 0x7f0a0083;

  public static final int cloud_video = 0x7f0a0084;

  public static final int collapseActionView = 0x7f0a0085;

  public static final int confirm_button = 0x7f0a0086;

  public static final int confirmation_code_button = 0x7f0a0087;

  public static final int confirmation_code_edit = 0x7f0a0088;

  public static final int confirmation_code_prompt = 0x7f0a0089;

  public static final int confirmation_code_text = 0x7f0a008a;

  /**
   * container, content and contentPanel take entries 139 to 141 (0x8b to 0x8d). 'a' below 'e' puts
   * container first. contentPanel follows content because the shorter name is a proper prefix of
   * it.
   */
  public static final int container = 0x7f0a008b;

  public static final int content = 0x7f0a008c;

  public static final int contentPanel = 0x7f0a008d;

  public static final int controller = 0x7f0a008e;

  public static final int controller_root_view = 0x7f0a008f;

  public static final int coordinator = 0x7f0a0090;

  public static final int cos = 0x7f0a0091;

  public static final int course_calender_back = 0x7f0a0092;

  public static final int course_calender_change_month = 0x7f0a0093;

  public static final int course_calender_current_day = 0x7f0a0094;

  public static final int course_calender_last_month = 0x7f0a0095;

  public static final int course_calender_next_month = 0x7f0a0096;

  public static final int course_list_button_back = 0x7f0a0097;

  public static final int course_list_button_ico = 0x7f0a0098;

  public static final int course_list_empty = 0x7f0a0099;

  public static final int course_list_enhance_tab_layout = 0x7f0a009a;

  public static final int course_list_live_calendar = 0x7f0a009b;

  public static final int course_list_live_date = 0x7f0a009c;

  public static final int course_list_live_week = 0x7f0a009d;

  public static final int course_list_mechanism = 0x7f0a009e;

  public static final int course_list_public_ico = 0x7f0a009f;

  public static final int course_list_public_title = 0x7f0a00a0;

  public static final int course_list_recycle = 0x7f0a00a1;

  public static final int course_list_school_name = 0x7f0a00a2;

  public static final int course_list_state = 0x7f0a00a3;

  public static final int course_list_swipe = 0x7f0a00a4;

  public static final int course_list_time = 0x7f0a00a5;

  public static final int course_list_title = 0x7f0a00a6;

  public static final int course_list_viewpager2 = 0x7f0a00a7;

  public static final int course_net_error = 0x7f0a00a8;

  public static final int course_title = 0x7f0a00a9;

  public static final int course_ware_info_title = 0x7f0a00aa;

  public static final int custom = 0x7f0a00ab;

  public static final int customPanel = 0x7f0a00ac;

  public static final int cut = 0x7f0a00ad;

  public static final int danmu_icon = 0x7f0a00ae;

  public static final int danmu_item_root = 0x7f0a00af;

  public static final int danmu_text = 0x7f0a00b0;

  public static final int date_picker_actions = 0x7f0a00b1;

  public static final int decelerate = 0x7f0a00b2;

  public static final int decelerateAndComplete = 0x7f0a00b3;

  public static final int decode = 0x7f0a00b4;

  public static final int decode_failed = 0x7f0a00b5;

  public static final int decode_succeeded = 0x7f0a00b6;

  public static final int decor_content_parent = 0x7f0a00b7;

  public static final int default_activity_button = 0x7f0a00b8;

  public static final int default_mode = 0x7f0a00b9;

  public static final int deltaRelative = 0x7f0a00ba;

  public static final int design_bottom_sheet = 0x7f0a00bb;

  public static final int design_menu_item_action_area = 0x7f0a00bc;

  public static final int design_menu_item_action_area_stub = 0x7f0a00bd;

  public static final int design_menu_item_text = 0x7f0a00be;

  public static final int design_navigation_view = 0x7f0a00bf;

  public static final int dialog_button = 0x7f0a00c0;

  public static final int dialog_close = 0x7f0a00c1;

  public static final int dialog_layout = 0x7f0a00c2;

  public static final int dialog_lecture_hint = 0x7f0a00c3;

  public static final int dialog_lecture_view = 0x7f0a00c4;

  public static final int dialog_loading_view = 0x7f0a00c5;

  public static final int dialog_mess = 0x7f0a00c6;

  public static final int dimensions = 0x7f0a00c7;

  public static final int direct = 0x7f0a00c8;

  public static final int disableHome = 0x7f0a00c9;

  public static final int disablePostScroll = 0x7f0a00ca;

  public static final int disableScroll = 0x7f0a00cb;

  /**
   * disableHome, disablePostScroll and disableScroll come before disabled. Their capitals H, P and
   * S (0x48, 0x50, 0x53) all sort below 'd' (0x64). The four take entries 201 to 204.
   */
  public static final int disabled = 0x7f0a00cc;

  /**
   * The six drag names follow the order of their capitalised endings: Down, End, Left, Right,
   * Start, Up. They occupy entries 205 to 210 (0xcd to 0xd2).
   */
  public static final int dragDown = 0x7f0a00cd;

  public static final int dragEnd = 0x7f0a00ce;

  public static final int dragLeft = 0x7f0a00cf;

  public static final int dragRight = 0x7f0a00d0;

  public static final int dragStart = 0x7f0a00d1;

  public static final int dragUp = 0x7f0a00d2;

  public static final int dropdown_menu = 0x7f0a00d3;

  public static final int easeIn = 0x7f0a00d4;

  public static final int easeInOut = 0x7f0a00d5;

  public static final int easeOut = 0x7f0a00d6;

  public static final int edit = 0x7f0a00d7;

  public static final int edit_live_chat_comment = 0x7f0a00d8;

  public static final int edit_query = 0x7f0a00d9;

  public static final int ef_imagepicker_fragment_placeholder = 0x7f0a00da;

  public static final int ef_item_file_type_indicator = 0x7f0a00db;

  public static final int ef_snackbar = 0x7f0a00dc;

  public static final int ef_snackbar_btn_action = 0x7f0a00dd;

  public static final int ef_snackbar_txt_bottom_caption = 0x7f0a00de;

  public static final int end = 0x7f0a00df;

  public static final int end_padder = 0x7f0a00e0;

  public static final int enhance_tab_view = 0x7f0a00e1;

  public static final int enterAlways = 0x7f0a00e2;

  public static final int enterAlwaysCollapsed = 0x7f0a00e3;

  public static final int exitUntilCollapsed = 0x7f0a00e4;

  /**
   * The exo_ names form one unbroken block from entry 229 (0xe5) to exo_vr at 276 (0x114), 48
   * constants in all. No other name sorts between them. Within the block, a shorter name comes
   * before its extensions, as with exo_ffwd and exo_ffwd_with_amount, or exo_play and
   * exo_play_pause.
   */
  public static final int exo_ad_overlay = 0x7f0a00e5;

  public static final int exo_artwork = 0x7f0a00e6;

  public static final int exo_basic_controls = 0x7f0a00e7;

  public static final int exo_bottom_bar = 0x7f0a00e8;

  public static final int exo_buffering = 0x7f0a00e9;

  public static final int exo_center_view = 0x7f0a00ea;

  public static final int exo_center_view_background = 0x7f0a00eb;

  public static final int exo_check = 0x7f0a00ec;

  public static final int exo_content_frame = 0x7f0a00ed;

  public static final int exo_controller = 0x7f0a00ee;

  public static final int exo_controller_placeholder = 0x7f0a00ef;

  public static final int exo_duration = 0x7f0a00f0;

  public static final int exo_embedded_transport_controls = 0x7f0a00f1;

  public static final int exo_error_message = 0x7f0a00f2;

  public static final int exo_extra_controls = 0x7f0a00f3;

  public static final int exo_extra_controls_scroll_view = 0x7f0a00f4;

  public static final int exo_ffwd = 0x7f0a00f5;

  public static final int exo_ffwd_with_amount = 0x7f0a00f6;

  public static final int exo_fullscreen = 0x7f0a00f7;

  public static final int exo_icon = 0x7f0a00f8;

  public static final int exo_main_text = 0x7f0a00f9;

  public static final int exo_minimal_controls = 0x7f0a00fa;

  public static final int exo_next = 0x7f0a00fb;

  public static final int exo_overflow_hide = 0x7f0a00fc;

  public static final int exo_overflow_show = 0x7f0a00fd;

  public static final int exo_overlay = 0x7f0a00fe;

  public static final int exo_pause = 0x7f0a00ff;

  public static final int exo_play = 0x7f0a0100;

  public static final int exo_play_pause = 0x7f0a0101;

  public static final int exo_position = 0x7f0a0102;

  public static final int exo_prev = 0x7f0a0103;

  public static final int exo_progress = 0x7f0a0104;

  public static final int exo_progress_placeholder = 0x7f0a0105;

  public static final int exo_repeat_toggle = 0x7f0a0106;

  public static final int exo_rew = 0x7f0a0107;

  public static final int exo_rew_with_amount = 0x7f0a0108;

  public static final int exo_settings = 0x7f0a0109;

  public static final int exo_settings_listview = 0x7f0a010a;

  public static final int exo_shuffle = 0x7f0a010b;

  public static final int exo_shutter = 0x7f0a010c;

  public static final int exo_sub_text = 0x7f0a010d;

  public static final int exo_subtitle = 0x7f0a010e;

  public static final int exo_subtitles = 0x7f0a010f;

  public static final int exo_text = 0x7f0a0110;

  public static final int exo_time = 0x7f0a0111;

  public static final int exo_track_selection_view = 0x7f0a0112;

  public static final int exo_video_view = 0x7f0a0113;

  public static final int exo_vr = 0x7f0a0114;

  /**
   * expand comes right after exo_vr. Comparing 'exo' with 'exp', 'o' (0x6F) is below 'p' (0x70),
   * so the whole exo_ block sorts first.
   */
  public static final int expand = 0x7f0a0115;

  public static final int expand_activities_button = 0x7f0a0116;

  public static final int expanded_menu = 0x7f0a0117;

  public static final int fade = 0x7f0a0118;

  public static final int fake_status_bar_view = 0x7f0a0119;

  public static final int feed_back_add_image = 0x7f0a011a;

  public static final int feed_back_edit = 0x7f0a011b;

  public static final int feed_back_edit_delimiter = 0x7f0a011c;

  public static final int feed_back_edit_size = 0x7f0a011d;

  public static final int feed_back_image = 0x7f0a011e;

  public static final int feed_back_image_delete = 0x7f0a011f;

  public static final int feed_back_radio1 = 0x7f0a0120;

  public static final int feed_back_radio2 = 0x7f0a0121;

  public static final int feed_back_radio3 = 0x7f0a0122;

  public static final int feed_back_radio_group = 0x7f0a0123;

  public static final int feed_back_recycle = 0x7f0a0124;

  public static final int feed_back_submit = 0x7f0a0125;

  public static final int fill = 0x7f0a0126;

  public static final int fill_horizontal = 0x7f0a0127;

  public static final int fill_vertical = 0x7f0a0128;

  public static final int filled = 0x7f0a0129;

  public static final int find_enhance_tab_layout = 0x7f0a012a;

  public static final int find_list_empty = 0x7f0a012b;

  public static final int find_list_recycle = 0x7f0a012c;

  public static final int find_list_swipe = 0x7f0a012d;

  public static final int find_net_error = 0x7f0a012e;

  public static final int find_state_button = 0x7f0a012f;

  public static final int find_teacher = 0x7f0a0130;

  public static final int find_time = 0x7f0a0131;

  public static final int find_title = 0x7f0a0132;

  public static final int first_day_of_month = 0x7f0a0133;

  public static final int fit = 0x7f0a0134;

  public static final int fitToContents = 0x7f0a0135;

  public static final int fixed = 0x7f0a0136;

  public static final int fixed_height = 0x7f0a0137;

  public static final int fixed_width = 0x7f0a0138;

  public static final int flip = 0x7f0a0139;

  public static final int floating = 0x7f0a013a;

  public static final int forever = 0x7f0a013b;

  public static final int frameContent = 0x7f0a013c;

  public static final int ghost_view = 0x7f0a013d;

  public static final int ghost_view_holder = 0x7f0a013e;

  public static final int glide_custom_view_target_tag = 0x7f0a013f;

  public static final int gone = 0x7f0a0140;

  public static final int graph = 0x7f0a0141;

  public static final int graph_wrap = 0x7f0a0142;

  public static final int group_divider = 0x7f0a0143;

  public static final int groups = 0x7f0a0144;

  public static final int handout_recycleView = 0x7f0a0145;

  public static final int handout_root = 0x7f0a0146;

  public static final int handout_title = 0x7f0a0147;

  public static final int handout_type = 0x7f0a0148;

  public static final int hello = 0x7f0a0149;

  public static final int hideable = 0x7f0a014a;

  public static final int history_list = 0x7f0a014b;

  public static final int history_size = 0x7f0a014c;

  /**
   * home is entry 333 (0x14d). homeAsUp, homeViewpager2 and then the home_radio_ names follow it,
   * because the capitals 'A' (0x41) and 'V' (0x56) both sort below the underscore (0x5F).
   */
  public static final int home = 0x7f0a014d;

  public static final int homeAsUp = 0x7f0a014e;

  public static final int homeViewpager2 = 0x7f0a014f;

  public static final int home_radio_course = 0x7f0a0150;

  public static final int home_radio_find = 0x7f0a0151;

  public static final int home_radio_me = 0x7f0a0152;

  public static final int home_radio_root = 0x7f0a0153;

  public static final int honorRequest = 0x7f0a0154;

  public static final int icon = 0x7f0a0155;

  public static final int icon_group = 0x7f0a0156;

  public static final int ifRoom = 0x7f0a0157;

  public static final int ignore = 0x7f0a0158;

  public static final int ignoreRequest = 0x7f0a0159;

  public static final int image = 0x7f0a015a;

  public static final int image_avatar = 0x7f0a015b;

  public static final int image_back = 0x7f0a015c;

  public static final int image_background = 0x7f0a015d;

  public static final int image_comment_hot = 0x7f0a015e;

  public static final int image_full_placard_close = 0x7f0a015f;

  public static final int image_lecture_type = 0x7f0a0160;

  public static final int image_link = 0x7f0a0161;

  public static final int image_live_device = 0x7f0a0162;

  public static final int image_live_lecture = 0x7f0a0163;

  public static final int image_live_link = 0x7f0a0164;

  public static final int image_live_placard = 0x7f0a0165;

  public static final int image_live_placard_close = 0x7f0a0166;

  public static final int image_mess_status = 0x7f0a0167;

  public static final int image_people = 0x7f0a0168;

  public static final int image_switch_audio = 0x7f0a0169;

  public static final int image_switch_camera = 0x7f0a016a;

  public static final int image_view = 0x7f0a016b;

  public static final int image_volume = 0x7f0a016c;

  public static final int individual_course_empty = 0x7f0a016d;

  public static final int individual_course_error = 0x7f0a016e;

  public static final int individual_course_list_swipe = 0x7f0a016f;

  public static final int individual_course_recycle = 0x7f0a0170;

  public static final int info = 0x7f0a0171;

  public static final int invisible = 0x7f0a0172;

  public static final int italic = 0x7f0a0173;

  public static final int item_touch_helper_previous_elevation = 0x7f0a0174;

  public static final int iv_webview_back = 0x7f0a0175;

  public static final int jumpToEnd = 0x7f0a0176;

  public static final int jumpToStart = 0x7f0a0177;

  public static final int labeled = 0x7f0a0178;

  public static final int largeLabel = 0x7f0a0179;

  public static final int last_select_day = 0x7f0a017a;

  public static final int last_select_day_ignore_current = 0x7f0a017b;

  public static final int launch_product_query = 0x7f0a017c;

  /**
   * layout, entry 381 (0x17d), is the shortest of the layout names and so comes first. The layout_
   * fields follow it through layout_webview at entry 401 (0x191).
   */
  public static final int layout = 0x7f0a017d;

  public static final int layout_cancel_root = 0x7f0a017e;

  public static final int layout_cancel_view = 0x7f0a017f;

  public static final int layout_chat = 0x7f0a0180;

  public static final int layout_chat_space = 0x7f0a0181;

  public static final int layout_full_placard = 0x7f0a0182;

  public static final int layout_hot = 0x7f0a0183;

  public static final int layout_live_device = 0x7f0a0184;

  public static final int layout_live_lecture = 0x7f0a0185;

  public static final int layout_live_link = 0x7f0a0186;

  public static final int layout_mess = 0x7f0a0187;

  public static final int layout_placard = 0x7f0a0188;

  public static final int layout_refresh = 0x7f0a0189;

  public static final int layout_refresh_chat = 0x7f0a018a;

  public static final int layout_refresh_full_cat = 0x7f0a018b;

  public static final int layout_show = 0x7f0a018c;

  public static final int layout_switch = 0x7f0a018d;

  public static final int layout_title = 0x7f0a018e;

  public static final int layout_video_link = 0x7f0a018f;

  public static final int layout_video_link_full = 0x7f0a0190;

  public static final int layout_webview = 0x7f0a0191;

  /**
   * The lbv_controller_ and lbv_full_ names sort before the lbv_window_ names because 'c' and 'f'
   * precede 'w'. The same rule puts names with a common prefix next to each other everywhere in
   * the list, which is why the constants appear in runs.
   */
  public static final int lbv_controller_full = 0x7f0a0192;

  public static final int lbv_controller_window = 0x7f0a0193;

  public static final int lbv_full_desc = 0x7f0a0194;

  public static final int lbv_full_shadow = 0x7f0a0195;

  public static final int lbv_full_time = 0x7f0a0196;

  public static final int lbv_full_title = 0x7f0a0197;

  public static final int lbv_window_change = 0x7f0a0198;

  public static final int lbv_window_desc = 0x7f0a0199;

  public static final int lbv_window_refresh = 0x7f0a019a;

  public static final int lbv_window_shadow = 0x7f0a019b;

  public static final int lbv_window_shadow_bottom = 0x7f0a019c;

  public static final int lbv_window_shadow_top = 0x7f0a019d;

  public static final int lbv_window_time = 0x7f0a019e;

  public static final int lbv_window_title = 0x7f0a019f;

  public static final int left = 0x7f0a01a0;

  /**
   * line, line1, line3 and linear hold entries 417 to 420. The digits (0x31, 0x33) sort before the
   * letter 'a' (0x61). No field sorts between line1 and line3, so their values are adjacent.
   */
  public static final int line = 0x7f0a01a1;

  public static final int line1 = 0x7f0a01a2;

  /**
   * The values are dense, so neighbours have no unused number between them. A new name that sorts
   * between line1 (418) and line3 (419) could get a value only if every later field moved up by
   * one. Classes compiled against the old numbers would keep those numbers until rebuilt.
   */
  public static final int line3 = 0x7f0a01a3;

  public static final int linear = 0x7f0a01a4;

  public static final int listMode = 0x7f0a01a5;

  public static final int list_item = 0x7f0a01a6;

  public static final int live_history_delimiter = 0x7f0a01a7;

  public static final int live_list_empty = 0x7f0a01a8;

  public static final int live_list_radio_1 = 0x7f0a01a9;

  public static final int live_list_radio_2 = 0x7f0a01aa;

  public static final int live_list_radio_3 = 0x7f0a01ab;

  public static final int live_list_radio_root = 0x7f0a01ac;

  public static final int live_list_recycle = 0x7f0a01ad;

  public static final int live_list_size = 0x7f0a01ae;

  public static final int live_list_swipe = 0x7f0a01af;

  public static final int live_list_title = 0x7f0a01b0;

  public static final int live_net_error = 0x7f0a01b1;

  public static final int live_room = 0x7f0a01b2;

  public static final int live_start_time = 0x7f0a01b3;

  public static final int live_state_button = 0x7f0a01b4;

  public static final int live_state_ic = 0x7f0a01b5;

  public static final int live_state_living = 0x7f0a01b6;

  public static final int live_teacher = 0x7f0a01b7;

  public static final int live_teacher_title = 0x7f0a01b8;

  public static final int live_time = 0x7f0a01b9;

  public static final int live_title = 0x7f0a01ba;

  public static final int ll_user_delete = 0x7f0a01bb;

  public static final int ll_week = 0x7f0a01bc;

  public static final int load_more_load_complete_view = 0x7f0a01bd;

  public static final int load_more_load_end_view = 0x7f0a01be;

  public static final int load_more_load_fail_view = 0x7f0a01bf;

  public static final int load_more_loading_view = 0x7f0a01c0;

  public static final int loading_progress = 0x7f0a01c1;

  public static final int loading_text = 0x7f0a01c2;

  public static final int log_back_button = 0x7f0a01c3;

  public static final int log_clear_edit = 0x7f0a01c4;

  public static final int log_in_button = 0x7f0a01c5;

  public static final int log_phone = 0x7f0a01c6;

  public static final int log_verify_code_button = 0x7f0a01c7;

  public static final int log_verify_code_edit = 0x7f0a01c8;

  public static final int login_forget_passWord_button = 0x7f0a01c9;

  public static final int login_fragment_root = 0x7f0a01ca;

  public static final int login_passWord_toast_image = 0x7f0a01cb;

  public static final int login_password_button = 0x7f0a01cc;

  public static final int login_password_edit = 0x7f0a01cd;

  public static final int login_password_login = 0x7f0a01ce;

  public static final int login_password_show_type = 0x7f0a01cf;

  public static final int login_phone_edit = 0x7f0a01d0;

  public static final int login_phone_toast_image = 0x7f0a01d1;

  public static final int login_root = 0x7f0a01d2;

  public static final int login_toast_image = 0x7f0a01d3;

  public static final int login_toast_text = 0x7f0a01d4;

  public static final int main = 0x7f0a01d5;

  public static final int main_super_player_view = 0x7f0a01d6;

  public static final int masked = 0x7f0a01d7;

  public static final int me_change_name = 0x7f0a01d8;

  public static final int me_change_pass = 0x7f0a01d9;

  public static final int me_change_tel = 0x7f0a01da;

  public static final int me_feed_back = 0x7f0a01db;

  public static final int me_head = 0x7f0a01dc;

  public static final int me_logout = 0x7f0a01dd;

  public static final int me_name = 0x7f0a01de;

  public static final int me_pass_word = 0x7f0a01df;

  /**
   * The trailing underscore is part of this field's name as declared, and callers must spell it
   * exactly so. In order it falls between me_pass_word and me_scan_qr.
   */
  public static final int me_privacy_policy_ = 0x7f0a01e0;

  public static final int me_scan_qr = 0x7f0a01e1;

  public static final int me_service_policy = 0x7f0a01e2;

  public static final int me_show_pop = 0x7f0a01e3;

  public static final int me_tel = 0x7f0a01e4;

  public static final int me_version = 0x7f0a01e5;

  public static final int media_actions = 0x7f0a01e6;

  public static final int menu_camera = 0x7f0a01e7;

  public static final int menu_done = 0x7f0a01e8;

  public static final int message = 0x7f0a01e9;

  public static final int middle = 0x7f0a01ea;

  public static final int mini = 0x7f0a01eb;

  public static final int mode_all = 0x7f0a01ec;

  public static final int mode_fix = 0x7f0a01ed;

  /**
   * mode_fix (493, 0x1ed) comes before mode_fixed (494, 0x1ee) as a proper prefix. They are
   * separate constants, and because both are plain ints, using one where the other is meant
   * compiles without any error.
   */
  public static final int mode_fixed = 0x7f0a01ee;

  public static final int mode_only_current = 0x7f0a01ef;

  public static final int mode_scrollable = 0x7f0a01f0;

  public static final int mon = 0x7f0a01f1;

  public static final int month_grid = 0x7f0a01f2;

  public static final int month_navigation_bar = 0x7f0a01f3;

  public static final int month_navigation_fragment_toggle = 0x7f0a01f4;

  public static final int month_navigation_next = 0x7f0a01f5;

  public static final int month_navigation_previous = 0x7f0a01f6;

  public static final int month_title = 0x7f0a01f7;

  public static final int motion_base = 0x7f0a01f8;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a01f9;

  public static final int mtrl_calendar_days_of_week = 0x7f0a01fa;

  public static final int mtrl_calendar_frame = 0x7f0a01fb;

  public static final int mtrl_calendar_main_pane = 0x7f0a01fc;

  public static final int mtrl_calendar_months = 0x7f0a01fd;

  public static final int mtrl_calendar_selection_frame = 0x7f0a01fe;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a01ff;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a0200;

  public static final int mtrl_card_checked_layer_id = 0x7f0a0201;

  public static final int mtrl_child_content_container = 0x7f0a0202;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a0203;

  public static final int mtrl_motion_snapshot_view = 0x7f0a0204;

  public static final int mtrl_picker_fullscreen = 0x7f0a0205;

  public static final int mtrl_picker_header = 0x7f0a0206;

  public static final int mtrl_picker_header_selection_text = 0x7f0a0207;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a0208;

  public static final int mtrl_picker_header_toggle = 0x7f0a0209;

  public static final int mtrl_picker_text_input_date = 0x7f0a020a;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a020b;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a020c;

  public static final int mtrl_picker_title_text = 0x7f0a020d;

  public static final int multi_mode = 0x7f0a020e;

  public static final int multiply = 0x7f0a020f;

  public static final int my_course_empty = 0x7f0a0210;

  public static final int my_course_error = 0x7f0a0211;

  public static final int my_course_list_swipe = 0x7f0a0212;

  public static final int my_course_recycle = 0x7f0a0213;

  public static final int name_ic = 0x7f0a0214;

  public static final int navigation_header_container = 0x7f0a0215;

  public static final int nestedScrollView = 0x7f0a0216;

  public static final int net_error_ok = 0x7f0a0217;

  public static final int never = 0x7f0a0218;

  public static final int noScroll = 0x7f0a0219;

  public static final int none = 0x7f0a021a;

  public static final int normal = 0x7f0a021b;

  public static final int notification_background = 0x7f0a021c;

  public static final int notification_main_column = 0x7f0a021d;

  public static final int notification_main_column_container = 0x7f0a021e;

  public static final int number = 0x7f0a021f;

  public static final int numberPassword = 0x7f0a0220;

  public static final int off = 0x7f0a0221;

  public static final int on = 0x7f0a0222;

  public static final int one = 0x7f0a0223;

  public static final int only_month_view = 0x7f0a0224;

  public static final int only_week_view = 0x7f0a0225;

  public static final int outline = 0x7f0a0226;

  public static final int packed = 0x7f0a0227;

  public static final int parallax = 0x7f0a0228;

  public static final int parent = 0x7f0a0229;

  public static final int parentPanel = 0x7f0a022a;

  public static final int parentRelative = 0x7f0a022b;

  public static final int parent_matrix = 0x7f0a022c;

  public static final int pass_ic = 0x7f0a022d;

  public static final int password_toggle = 0x7f0a022e;

  public static final int path = 0x7f0a022f;

  public static final int pathRelative = 0x7f0a0230;

  public static final int peekHeight = 0x7f0a0231;

  public static final int percent = 0x7f0a0232;

  public static final int pin = 0x7f0a0233;

  public static final int play_bottom_root = 0x7f0a0234;

  public static final int play_course_empty = 0x7f0a0235;

  public static final int play_course_title_root = 0x7f0a0236;

  public static final int play_course_ware_list = 0x7f0a0237;

  public static final int play_enhance_tab_layout = 0x7f0a0238;

  public static final int play_history_danMu = 0x7f0a0239;

  public static final int play_history_replay = 0x7f0a023a;

  public static final int play_history_white_board = 0x7f0a023b;

  public static final int play_root_frame = 0x7f0a023c;

  public static final int play_title = 0x7f0a023d;

  public static final int play_title_empty = 0x7f0a023e;

  public static final int play_viewpager = 0x7f0a023f;

  public static final int position = 0x7f0a0240;

  public static final int postLayout = 0x7f0a0241;

  public static final int preview_view = 0x7f0a0242;

  public static final int progress_bar = 0x7f0a0243;

  public static final int progress_circular = 0x7f0a0244;

  public static final int progress_horizontal = 0x7f0a0245;

  public static final int protocol_agree = 0x7f0a0246;

  public static final int protocol_disagree = 0x7f0a0247;

  public static final int protocol_title = 0x7f0a0248;

  public static final int qr_login_ok = 0x7f0a0249;

  public static final int quit = 0x7f0a024a;

  public static final int radio = 0x7f0a024b;

  public static final int range_mode = 0x7f0a024c;

  public static final int ratio = 0x7f0a024d;

  public static final int rectangles = 0x7f0a024e;

  /**
   * recyclerView, entry 591 (0x24f), comes before recycler_chat and recycler_full_chat because 'V'
   * (0x56) is below '_' (0x5F). Those two come before recycler_view, since after 'recycler_' the
   * letters c, f and v decide.
   */
  public static final int recyclerView = 0x7f0a024f;

  public static final int recycler_chat = 0x7f0a0250;

  public static final int recycler_full_chat = 0x7f0a0251;

  public static final int recycler_view = 0x7f0a0252;

  public static final int reset_pass_button = 0x7f0a0253;

  public static final int reset_pass_clear_edit = 0x7f0a0254;

  public static final int reset_pass_toast_image = 0x7f0a0255;

  public static final int restart_preview = 0x7f0a0256;

  public static final int return_scan_result = 0x7f0a0257;

  public static final int reverseSawtooth = 0x7f0a0258;

  public static final int right = 0x7f0a0259;

  public static final int right_icon = 0x7f0a025a;

  public static final int right_side = 0x7f0a025b;

  public static final int rl_live_ppt_item = 0x7f0a025c;

  public static final int root_layout = 0x7f0a025d;

  public static final int rounded = 0x7f0a025e;

  public static final int row_index_key = 0x7f0a025f;

  public static final int sat = 0x7f0a0260;

  public static final int save_non_transition_alpha = 0x7f0a0261;

  public static final int save_overlay_view = 0x7f0a0262;

  public static final int sawtooth = 0x7f0a0263;

  public static final int scale = 0x7f0a0264;

  public static final int scan_code_class_button = 0x7f0a0265;

  public static final int scan_code_class_img = 0x7f0a0266;

  public static final int scan_code_class_text = 0x7f0a0267;

  public static final int screen = 0x7f0a0268;

  /**
   * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scrollView_link and scrollable run
   * from entry 617 to 622 (0x269 to 0x26e). scrollView_link sorts before scrollable because the
   * characters after 'scroll' compare as 'V' (0x56) against 'a' (0x61).
   */
  public static final int scroll = 0x7f0a0269;

  public static final int scrollIndicatorDown = 0x7f0a026a;

  public static final int scrollIndicatorUp = 0x7f0a026b;

  public static final int scrollView = 0x7f0a026c;

  public static final int scrollView_link = 0x7f0a026d;

  public static final int scrollable = 0x7f0a026e;

  public static final int search_badge = 0x7f0a026f;

  public static final int search_bar = 0x7f0a0270;

  public static final int search_button = 0x7f0a0271;

  public static final int search_close_btn = 0x7f0a0272;

  public static final int search_edit_frame = 0x7f0a0273;

  public static final int search_go_btn = 0x7f0a0274;

  public static final int search_mag_icon = 0x7f0a0275;

  public static final int search_plate = 0x7f0a0276;

  public static final int search_src_text = 0x7f0a0277;

  public static final int search_voice_btn = 0x7f0a0278;

  /**
   * selectLayout (633), select_dialog_listview (634) and selected (635) follow from 'L' (0x4C),
   * '_' (0x5F) and 'e' (0x65), which rise in that order.
   */
  public static final int selectLayout = 0x7f0a0279;

  public static final int select_dialog_listview = 0x7f0a027a;

  public static final int selected = 0x7f0a027b;

  public static final int set_new_pass_first_toast_image = 0x7f0a027c;

  public static final int set_new_pass_login_button = 0x7f0a027d;

  public static final int set_new_pass_pass1 = 0x7f0a027e;

  public static final int set_new_pass_pass2 = 0x7f0a027f;

  public static final int set_new_pass_second_toast_image = 0x7f0a0280;

  public static final int set_pass_first_toast_image = 0x7f0a0281;

  public static final int set_pass_login_button = 0x7f0a0282;

  public static final int set_pass_pass1 = 0x7f0a0283;

  public static final int set_pass_pass2 = 0x7f0a0284;

  public static final int set_pass_protocol_check = 0x7f0a0285;

  public static final int set_pass_protocol_text = 0x7f0a0286;

  public static final int set_pass_second_toast_image = 0x7f0a0287;

  public static final int shadow = 0x7f0a0288;

  public static final int shortcut = 0x7f0a0289;

  public static final int showCustom = 0x7f0a028a;

  public static final int showHome = 0x7f0a028b;

  public static final int showTitle = 0x7f0a028c;

  public static final int shrink = 0x7f0a028d;

  public static final int sin = 0x7f0a028e;

  public static final int single_mode = 0x7f0a028f;

  public static final int skipCollapsed = 0x7f0a0290;

  public static final int slide = 0x7f0a0291;

  public static final int smallLabel = 0x7f0a0292;

  public static final int snackbar_action = 0x7f0a0293;

  public static final int snackbar_text = 0x7f0a0294;

  public static final int snap = 0x7f0a0295;

  public static final int snapMargins = 0x7f0a0296;

  public static final int spacer = 0x7f0a0297;

  public static final int spherical_gl_surface_view = 0x7f0a0298;

  public static final int spline = 0x7f0a0299;

  public static final int split_action_bar = 0x7f0a029a;

  public static final int spread = 0x7f0a029b;

  public static final int spread_inside = 0x7f0a029c;

  public static final int square = 0x7f0a029d;

  public static final int src_atop = 0x7f0a029e;

  public static final int src_in = 0x7f0a029f;

  public static final int src_over = 0x7f0a02a0;

  public static final int standard = 0x7f0a02a1;

  /**
   * start, startHorizontal and startVertical take entries 674 to 676, and staticLayout follows at
   * 677. After 'sta', 'r' (0x72) is below 't' (0x74).
   */
  public static final int start = 0x7f0a02a2;

  public static final int startHorizontal = 0x7f0a02a3;

  public static final int startVertical = 0x7f0a02a4;

  public static final int staticLayout = 0x7f0a02a5;

  public static final int staticPostLayout = 0x7f0a02a6;

  public static final int status_bar_latest_event_content = 0x7f0a02a7;

  public static final int stop = 0x7f0a02a8;

  public static final int stretch = 0x7f0a02a9;

  public static final int submenuarrow = 0x7f0a02aa;

  public static final int submit_area = 0x7f0a02ab;

  public static final int sun = 0x7f0a02ac;

  /**
   * superVodPlayerView (685) and super_player_pb_live (686) both precede the superplayer_ block.
   * That block runs from superplayer_clarity_adjuset at 687 to superplayer_vod_quality at 762
   * (0x2fa). The order holds because after 'super', both 'V' and '_' sort below 'p'.
   */
  public static final int superVodPlayerView = 0x7f0a02ad;

  public static final int super_player_pb_live = 0x7f0a02ae;

  public static final int superplayer_clarity_adjuset = 0x7f0a02af;

  public static final int superplayer_clarity_first = 0x7f0a02b0;

  public static final int superplayer_clarity_open = 0x7f0a02b1;

  public static final int superplayer_clarity_second = 0x7f0a02b2;

  public static final int superplayer_clarity_third = 0x7f0a02b3;

  public static final int superplayer_cloud_video_view = 0x7f0a02b4;

  public static final int superplayer_controller_float = 0x7f0a02b5;

  public static final int superplayer_controller_large = 0x7f0a02b6;

  public static final int superplayer_controller_small = 0x7f0a02b7;

  public static final int superplayer_danmuku_open = 0x7f0a02b8;

  public static final int superplayer_danmuku_view = 0x7f0a02b9;

  public static final int superplayer_float_cloud_video_view = 0x7f0a02ba;

  public static final int superplayer_gesture_progress = 0x7f0a02bb;

  public static final int superplayer_handout = 0x7f0a02bc;

  public static final int superplayer_handout_info = 0x7f0a02bd;

  public static final int superplayer_handout_info_back = 0x7f0a02be;

  public static final int superplayer_handout_info_title = 0x7f0a02bf;

  public static final int superplayer_handout_open = 0x7f0a02c0;

  public static final int superplayer_handout_webView = 0x7f0a02c1;

  public static final int superplayer_head_pic = 0x7f0a02c2;

  public static final int superplayer_iv = 0x7f0a02c3;

  public static final int superplayer_iv_back = 0x7f0a02c4;

  public static final int superplayer_iv_center = 0x7f0a02c5;

  public static final int superplayer_iv_close = 0x7f0a02c6;

  public static final int superplayer_iv_danmuku = 0x7f0a02c7;

  public static final int superplayer_iv_fullscreen = 0x7f0a02c8;

  public static final int superplayer_iv_lock = 0x7f0a02c9;

  public static final int superplayer_iv_more = 0x7f0a02ca;

  public static final int superplayer_iv_pause = 0x7f0a02cb;

  public static final int superplayer_iv_progress_thumbnail = 0x7f0a02cc;

  public static final int superplayer_iv_replay = 0x7f0a02cd;

  public static final int superplayer_iv_snap = 0x7f0a02ce;

  public static final int superplayer_iv_snapshot = 0x7f0a02cf;

  public static final int superplayer_large_iv_water_mark = 0x7f0a02d0;

  public static final int superplayer_large_tv_vtt_text = 0x7f0a02d1;

  public static final int superplayer_ll_bottom = 0x7f0a02d2;

  public static final int superplayer_ll_enable_accelerate = 0x7f0a02d3;

  public static final int superplayer_ll_mirror = 0x7f0a02d4;

  public static final int superplayer_ll_progress_head = 0x7f0a02d5;

  public static final int superplayer_ll_replay = 0x7f0a02d6;

  public static final int superplayer_ll_speed = 0x7f0a02d7;

  public static final int superplayer_lv_quality = 0x7f0a02d8;

  /**
   * superplayer_pb_live (729, 0x2d9) and super_player_pb_live (686) differ only by one underscore,
   * yet they are distinct values. Reading one where the other is meant still compiles.
   */
  public static final int superplayer_pb_live = 0x7f0a02d9;

  public static final int superplayer_pb_progress_bar = 0x7f0a02da;

  /**
   * superplayer_rb_speed1, speed125, speed15 and speed2 take entries 731 to 734 (0x2db to 0x2de).
   * The order is by character: the bare 1 comes first as a prefix, then '12' before '15' because
   * '2' is below '5', then '2'.
   */
  public static final int superplayer_rb_speed1 = 0x7f0a02db;

  public static final int superplayer_rb_speed125 = 0x7f0a02dc;

  public static final int superplayer_rb_speed15 = 0x7f0a02dd;

  public static final int superplayer_rb_speed2 = 0x7f0a02de;

  public static final int superplayer_rg = 0x7f0a02df;

  public static final int superplayer_rl_top = 0x7f0a02e0;

  public static final int superplayer_sb_audio = 0x7f0a02e1;

  public static final int superplayer_sb_light = 0x7f0a02e2;

  public static final int superplayer_screen = 0x7f0a02e3;

  public static final int superplayer_seekbar_progress = 0x7f0a02e4;

  public static final int superplayer_small_iv_background = 0x7f0a02e5;

  public static final int superplayer_small_iv_water_mark = 0x7f0a02e6;

  public static final int superplayer_speed_adjuset = 0x7f0a02e7;

  public static final int superplayer_speed_fifth = 0x7f0a02e8;

  public static final int superplayer_speed_first = 0x7f0a02e9;

  public static final int superplayer_speed_fourth = 0x7f0a02ea;

  public static final int superplayer_speed_open = 0x7f0a02eb;

  public static final int superplayer_speed_root = 0x7f0a02ec;

  public static final int superplayer_speed_second = 0x7f0a02ed;

  public static final int superplayer_speed_third = 0x7f0a02ee;

  public static final int superplayer_switch_accelerate = 0x7f0a02ef;

  public static final int superplayer_switch_mirror = 0x7f0a02f0;

  public static final int superplayer_tv = 0x7f0a02f1;

  public static final int superplayer_tv_back_to_live = 0x7f0a02f2;

  public static final int superplayer_tv_current = 0x7f0a02f3;

  public static final int superplayer_tv_duration = 0x7f0a02f4;

  public static final int superplayer_tv_progress_time = 0x7f0a02f5;

  public static final int superplayer_tv_quality = 0x7f0a02f6;

  public static final int superplayer_tv_title = 0x7f0a02f7;

  public static final int superplayer_video_progress_layout = 0x7f0a02f8;

  public static final int superplayer_vod_more = 0x7f0a02f9;

  public static final int superplayer_vod_quality = 0x7f0a02fa;

  public static final int surface_view = 0x7f0a02fb;

  public static final int tabMode = 0x7f0a02fc;

  public static final int tab_item_indicator = 0x7f0a02fd;

  public static final int tab_item_text = 0x7f0a02fe;

  public static final int tag_accessibility_actions = 0x7f0a02ff;

  public static final int tag_accessibility_clickable_spans = 0x7f0a0300;

  public static final int tag_accessibility_heading = 0x7f0a0301;

  public static final int tag_accessibility_pane_title = 0x7f0a0302;

  public static final int tag_screen_reader_focusable = 0x7f0a0303;

  public static final int tag_transition_group = 0x7f0a0304;

  public static final int tag_unhandled_key_event_manager = 0x7f0a0305;

  public static final int tag_unhandled_key_listeners = 0x7f0a0306;

  public static final int tel_ic = 0x7f0a0307;

  public static final int test_checkbox_android_button_tint = 0x7f0a0308;

  public static final int test_checkbox_app_button_tint = 0x7f0a0309;

  public static final int test_radiobutton_android_button_tint = 0x7f0a030a;

  public static final int test_radiobutton_app_button_tint = 0x7f0a030b;

  /**
   * text, entry 780 (0x30c), heads a run in a fixed sequence. First comes text2. Next are the
   * capital-led textEnd, textPassword, textSpacerNoButtons, textSpacerNoTitle and textStart. The
   * text_ names follow from entry 787, and textinput_ from 803. That matches the rising codes of
   * digit, capitals, underscore and 'i'.
   */
  public static final int text = 0x7f0a030c;

  public static final int text2 = 0x7f0a030d;

  public static final int textEnd = 0x7f0a030e;

  public static final int textPassword = 0x7f0a030f;

  public static final int textSpacerNoButtons = 0x7f0a0310;

  public static final int textSpacerNoTitle = 0x7f0a0311;

  public static final int textStart = 0x7f0a0312;

  public static final int text_chat_hot = 0x7f0a0313;

  public static final int text_chat_mess = 0x7f0a0314;

  public static final int text_full_placard = 0x7f0a0315;

  public static final int text_input_end_icon = 0x7f0a0316;

  public static final int text_input_start_icon = 0x7f0a0317;

  public static final int text_live_link = 0x7f0a0318;

  public static final int text_mess_status = 0x7f0a0319;

  public static final int text_name = 0x7f0a031a;

  public static final int text_people_number = 0x7f0a031b;

  public static final int text_placard_desc = 0x7f0a031c;

  public static final int text_protocol = 0x7f0a031d;

  public static final int text_protocol_confirm = 0x7f0a031e;

  public static final int text_send = 0x7f0a031f;

  public static final int text_user_join = 0x7f0a0320;

  public static final int text_user_join_full = 0x7f0a0321;

  public static final int text_yes = 0x7f0a0322;

  public static final int textinput_counter = 0x7f0a0323;

  public static final int textinput_error = 0x7f0a0324;

  public static final int textinput_helper_text = 0x7f0a0325;

  public static final int textinput_placeholder = 0x7f0a0326;

  public static final int textinput_prefix_text = 0x7f0a0327;

  public static final int textinput_suffix_text = 0x7f0a0328;

  /**
   * texture_view, entry 809 (0x329), comes after textinput_suffix_text because after 'text', 'i'
   * (0x69) is below 'u' (0x75).
   */
  public static final int texture_view = 0x7f0a0329;

  public static final int time = 0x7f0a032a;

  public static final int title = 0x7f0a032b;

  public static final int titleDividerNoCustom = 0x7f0a032c;

  public static final int title_template = 0x7f0a032d;

  public static final int toast_tv = 0x7f0a032e;

  public static final int toggle = 0x7f0a032f;

  public static final int toolbar = 0x7f0a0330;

  public static final int top = 0x7f0a0331;

  public static final int topPanel = 0x7f0a0332;

  public static final int touch_outside = 0x7f0a0333;

  public static final int transitionToEnd = 0x7f0a0334;

  public static final int transitionToStart = 0x7f0a0335;

  public static final int transition_current_scene = 0x7f0a0336;

  public static final int transition_layout_save = 0x7f0a0337;

  public static final int transition_position = 0x7f0a0338;

  public static final int transition_scene_layoutid_cache = 0x7f0a0339;

  public static final int transition_transform = 0x7f0a033a;

  public static final int triangle = 0x7f0a033b;

  public static final int tv_album = 0x7f0a033c;

  public static final int tv_camera = 0x7f0a033d;

  public static final int tv_cancel = 0x7f0a033e;

  public static final int tv_empty_images = 0x7f0a033f;

  public static final int tv_live_ppt_name = 0x7f0a0340;

  public static final int tv_name = 0x7f0a0341;

  public static final int tv_number = 0x7f0a0342;

  public static final int tv_prompt = 0x7f0a0343;

  public static final int tv_recycler_unread = 0x7f0a0344;

  public static final int tv_recycler_unread_full = 0x7f0a0345;

  public static final int tv_webview_title = 0x7f0a0346;

  public static final int unchecked = 0x7f0a0347;

  public static final int uniform = 0x7f0a0348;

  public static final int unlabeled = 0x7f0a0349;

  public static final int up = 0x7f0a034a;

  public static final int useLogo = 0x7f0a034b;

  public static final int utvBottomIconView = 0x7f0a034c;

  public static final int utvLeftIconView = 0x7f0a034d;

  public static final int utvRightIconView = 0x7f0a034e;

  public static final int utvTopIconView = 0x7f0a034f;

  public static final int version_prompt_progressBar = 0x7f0a0350;

  public static final int version_prompt_progress_ico = 0x7f0a0351;

  public static final int version_prompt_progress_text = 0x7f0a0352;

  public static final int video_decoder_gl_surface_view = 0x7f0a0353;

  public static final int view_alpha = 0x7f0a0354;

  public static final int view_chat_hot_line = 0x7f0a0355;

  public static final int view_lecture_item = 0x7f0a0356;

  public static final int view_line = 0x7f0a0357;

  public static final int view_offset_helper = 0x7f0a0358;

  public static final int viewfinder_view = 0x7f0a0359;

  public static final int visible = 0x7f0a035a;

  public static final int vp_month = 0x7f0a035b;

  public static final int vp_week = 0x7f0a035c;

  public static final int webview_ppt = 0x7f0a035d;

  public static final int webview_protocol = 0x7f0a035e;

  public static final int when_playing = 0x7f0a035f;

  public static final int white_board = 0x7f0a0360;

  public static final int white_video = 0x7f0a0361;

  public static final int withText = 0x7f0a0362;

  public static final int withinBounds = 0x7f0a0363;

  public static final int wrap = 0x7f0a0364;

  public static final int wrap_content = 0x7f0a0365;

  public static final int zero_corner_chip = 0x7f0a0366;

  /**
   * Last entry. 0x7f0a0367 minus 0x7f0a0000 is 0x367, which is 871. So the class declares 872
   * constants with entries 0 to 871, none repeated and none skipped. The largest value is
   * 2,131,362,663 in decimal.
   */
  public static final int zoom = 0x7f0a0367;

  /**
   * The constructor is private and empty, so no instance can be made from outside the class. Every
   * field is static, so an instance would hold nothing, and all reads go through the class name,
   * as in R$id.zoom.
   */
  private R$id() {}
}
