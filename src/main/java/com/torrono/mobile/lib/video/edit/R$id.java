/*
 * Defines a holder of 596 public static final int fields, each binding a fixed name to its own
 * positive value, with no methods and no run-time logic. Every field is initialised from a
 * literal, so each one is a compile-time constant. The values rise strictly from the first field
 * to the last, so no two fields share a number. The class is final and its only constructor is
 * private, so callers reach the values only as static fields such as R$id.fill.
 */
package com.torrono.mobile.lib.video.edit;

/**
 * The values run from 2131361807 (FILL) to 2131364411 (x_right), a difference of 2604 covering
 * only 596 names, so they are not contiguous. Code must refer to each field by name and must not
 * derive one identifier from another by adding an offset.
 */
public final class R$id {
    /**
     * FILL and the lowercase fill further down are separate fields because Java names are
     * case-sensitive. FILL holds 2131361807 and fill holds 2131362374, so writing one for the
     * other still compiles but yields a different number.
     */
    public static final int FILL = 2131361807;
    public static final int NO_DEBUG = 2131361819;
    /**
     * SHOW_ALL, SHOW_PATH, SHOW_PROGRESS and STROKE take four consecutive values, 2131361826
     * through 2131361829. The gap of 7 before SHOW_ALL (2131361826 - 2131361819) shows that being
     * next to each other in the list does not promise adjacent numbers.
     */
    public static final int SHOW_ALL = 2131361826;
    public static final int SHOW_PATH = 2131361827;
    public static final int SHOW_PROGRESS = 2131361828;
    public static final int STROKE = 2131361829;
    /**
     * The names beginning with uppercase letters come before the lowercase ones, as in code-point
     * order, where 'Z' sorts before 'a'. The value jumps by 13 here, from STROKE's 2131361829 to
     * 2131361842.
     */
    public static final int accelerate = 2131361842;
    public static final int accessibility_action_clickable_span = 2131361843;
    /**
     * The 32 accessibility_custom_action fields take the consecutive values 2131361844 to
     * 2131361875, but they follow their names as text, not their numeric suffix. _0 is 2131361844
     * and _1 is 2131361845, then _10 follows at 2131361846. Adding an index to the _0 value
     * therefore picks the wrong field: 2131361844 + 2 gives 2131361846, which is _10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361844;
    public static final int accessibility_custom_action_1 = 2131361845;
    public static final int accessibility_custom_action_10 = 2131361846;
    public static final int accessibility_custom_action_11 = 2131361847;
    public static final int accessibility_custom_action_12 = 2131361848;
    public static final int accessibility_custom_action_13 = 2131361849;
    public static final int accessibility_custom_action_14 = 2131361850;
    public static final int accessibility_custom_action_15 = 2131361851;
    public static final int accessibility_custom_action_16 = 2131361852;
    public static final int accessibility_custom_action_17 = 2131361853;
    public static final int accessibility_custom_action_18 = 2131361854;
    public static final int accessibility_custom_action_19 = 2131361855;
    /**
     * The field _2 comes after _19 (2131361855) because, compared character by character, '2'
     * sorts after '1'. Its value, 2131361856, is 12 above _0, not 2.
     */
    public static final int accessibility_custom_action_2 = 2131361856;
    public static final int accessibility_custom_action_20 = 2131361857;
    public static final int accessibility_custom_action_21 = 2131361858;
    public static final int accessibility_custom_action_22 = 2131361859;
    public static final int accessibility_custom_action_23 = 2131361860;
    public static final int accessibility_custom_action_24 = 2131361861;
    public static final int accessibility_custom_action_25 = 2131361862;
    public static final int accessibility_custom_action_26 = 2131361863;
    public static final int accessibility_custom_action_27 = 2131361864;
    public static final int accessibility_custom_action_28 = 2131361865;
    public static final int accessibility_custom_action_29 = 2131361866;
    public static final int accessibility_custom_action_3 = 2131361867;
    public static final int accessibility_custom_action_30 = 2131361868;
    public static final int accessibility_custom_action_31 = 2131361869;
    /**
     * From _4 onward the single-digit suffixes are again one apart, with _4 through _9 taking
     * 2131361870 to 2131361875. No two-digit names that start with those digits fall between them,
     * while _3 is split from _4 by _30 and _31 (2131361868 and 2131361869).
     */
    public static final int accessibility_custom_action_4 = 2131361870;
    public static final int accessibility_custom_action_5 = 2131361871;
    public static final int accessibility_custom_action_6 = 2131361872;
    public static final int accessibility_custom_action_7 = 2131361873;
    public static final int accessibility_custom_action_8 = 2131361874;
    public static final int accessibility_custom_action_9 = 2131361875;
    /**
     * action0 sorts ahead of actionDown because the digit '0' precedes every letter, and both
     * precede action_bar because '_' follows the uppercase letters. The values still rise with
     * position: 2131361877 for action0, 2131361878 to 2131361880 for the
     * actionDown/actionDownUp/actionUp trio, then 2131361881 for action_bar.
     */
    public static final int action0 = 2131361877;
    public static final int actionDown = 2131361878;
    public static final int actionDownUp = 2131361879;
    public static final int actionUp = 2131361880;
    public static final int action_bar = 2131361881;
    public static final int action_bar_activity_content = 2131361882;
    public static final int action_bar_container = 2131361883;
    public static final int action_bar_root = 2131361884;
    public static final int action_bar_spinner = 2131361885;
    public static final int action_bar_subtitle = 2131361886;
    public static final int action_bar_title = 2131361887;
    public static final int action_container = 2131361888;
    public static final int action_context_bar = 2131361889;
    public static final int action_divider = 2131361890;
    public static final int action_image = 2131361891;
    public static final int action_menu_divider = 2131361892;
    public static final int action_menu_presenter = 2131361893;
    public static final int action_mode_bar = 2131361894;
    public static final int action_mode_bar_stub = 2131361895;
    public static final int action_mode_close_button = 2131361896;
    public static final int action_text = 2131361898;
    public static final int actions = 2131361899;
    public static final int activity_chooser_view_content = 2131361900;
    public static final int add = 2131361901;
    public static final int alertTitle = 2131361906;
    public static final int aligned = 2131361907;
    public static final int allStates = 2131361909;
    public static final int always = 2131361912;
    public static final int animateToEnd = 2131361913;
    public static final int animateToStart = 2131361914;
    public static final int antiClockwise = 2131361915;
    public static final int anticipate = 2131361916;
    public static final int asConfigured = 2131361923;
    public static final int async = 2131361924;
    public static final int auto = 2131361925;
    public static final int autoComplete = 2131361926;
    public static final int autoCompleteToEnd = 2131361927;
    public static final int autoCompleteToStart = 2131361928;
    /**
     * background and every other field here is a constant expression, so a class that uses it gets
     * the value 2131361932 copied into its own compiled code. Changing the number here without
     * recompiling those classes leaves them holding the old value.
     */
    public static final int background = 2131361932;
    public static final int baseline = 2131361944;
    public static final int beginning = 2131361947;
    public static final int bestChoice = 2131361948;
    public static final int bevel = 2131361949;
    public static final int blocking = 2131361951;
    public static final int bottom = 2131361954;
    public static final int bounce = 2131361964;
    /**
     * Each field is a compile-time constant with a value no other field shares, so any of them can
     * serve as a case label in a switch over an int without two labels clashing. For example,
     * btn_cancel (2131361981) and btn_close (2131361986) can sit in the same switch.
     */
    public static final int btn_cancel = 2131361981;
    public static final int btn_close = 2131361986;
    public static final int btn_complete = 2131361988;
    public static final int btn_confirm = 2131361990;
    public static final int btn_cut_close = 2131361992;
    public static final int btn_cut_ok = 2131361993;
    public static final int btn_delete_last = 2131361995;
    public static final int btn_flash = 2131362004;
    public static final int btn_ok = 2131362035;
    public static final int btn_proportion = 2131362040;
    public static final int btn_record_complete = 2131362041;
    public static final int btn_record_video = 2131362042;
    public static final int btn_save = 2131362046;
    public static final int btn_switch_camera = 2131362058;
    public static final int btn_take_photo = 2131362059;
    public static final int buttonPanel = 2131362072;
    public static final int callMeasure = 2131362079;
    public static final int cancel_action = 2131362088;
    public static final int carryVelocity = 2131362091;
    public static final int cb_send_origin_pic = 2131362102;
    public static final int center = 2131362103;
    public static final int chain = 2131362110;
    public static final int chain2 = 2131362111;
    public static final int checkbox = 2131362123;
    public static final int checked = 2131362124;
    public static final int chronometer = 2131362130;
    public static final int circle = 2131362131;
    public static final int cl_add_text = 2131362139;
    public static final int cl_bottom = 2131362140;
    public static final int cl_delete_area = 2131362145;
    public static final int clockwise = 2131362163;
    public static final int closest = 2131362164;
    public static final int collapseActionView = 2131362166;
    public static final int color_pick_menu = 2131362168;
    public static final int color_picker_view = 2131362169;
    /**
     * color_view_1 to color_view_8 take eight consecutive values, 2131362170 to 2131362177, so
     * here the value minus 2131362169 equals the suffix: color_view_5 gives 2131362174 -
     * 2131362169 = 5. That relation holds only for these numbers and not for
     * accessibility_custom_action.
     */
    public static final int color_view_1 = 2131362170;
    public static final int color_view_2 = 2131362171;
    public static final int color_view_3 = 2131362172;
    public static final int color_view_4 = 2131362173;
    public static final int color_view_5 = 2131362174;
    public static final int color_view_6 = 2131362175;
    public static final int color_view_7 = 2131362176;
    public static final int color_view_8 = 2131362177;
    public static final int constraint = 2131362190;
    public static final int container = 2131362193;
    public static final int content = 2131362194;
    public static final int contentPanel = 2131362195;
    public static final int continuousVelocity = 2131362198;
    public static final int controls_shadow = 2131362199;
    public static final int controls_wrapper = 2131362200;
    public static final int coordinator = 2131362201;
    public static final int cos = 2131362202;
    public static final int currentState = 2131362210;
    public static final int custom = 2131362212;
    public static final int customPanel = 2131362213;
    public static final int cut_out_menu_view = 2131362216;
    public static final int decelerate = 2131362225;
    public static final int decelerateAndComplete = 2131362226;
    public static final int decor_content_parent = 2131362230;
    public static final int default_activity_button = 2131362231;
    public static final int deltaRelative = 2131362234;
    public static final int design_bottom_sheet = 2131362239;
    public static final int design_menu_item_action_area = 2131362240;
    public static final int design_menu_item_action_area_stub = 2131362241;
    public static final int design_menu_item_text = 2131362242;
    public static final int design_navigation_view = 2131362243;
    public static final int dialog_button = 2131362245;
    public static final int disableHome = 2131362249;
    /**
     * The eight drag-prefixed fields, from dragAnticlockwise to dragUp, take the consecutive
     * values 2131362258 to 2131362265. They follow their names as text (Anticlockwise, Clockwise,
     * Down, End, Left, Right, Start, Up), not any direction order.
     */
    public static final int dragAnticlockwise = 2131362258;
    public static final int dragClockwise = 2131362259;
    public static final int dragDown = 2131362260;
    public static final int dragEnd = 2131362261;
    public static final int dragLeft = 2131362262;
    public static final int dragRight = 2131362263;
    public static final int dragStart = 2131362264;
    public static final int dragUp = 2131362265;
    public static final int easeIn = 2131362267;
    public static final int easeInOut = 2131362268;
    public static final int easeOut = 2131362269;
    public static final int east = 2131362270;
    public static final int edit_query = 2131362271;
    public static final int edt_text = 2131362279;
    public static final int end = 2131362286;
    public static final int end_padder = 2131362288;
    public static final int expand_activities_button = 2131362367;
    public static final int expanded_menu = 2131362369;
    public static final int fill = 2131362374;
    public static final int filled = 2131362377;
    public static final int fixed = 2131362390;
    public static final int fl_add_text_time_container = 2131362399;
    public static final int fl_container = 2131362401;
    public static final int flip = 2131362418;
    public static final int foreground = 2131362423;
    public static final int forever = 2131362424;
    public static final int fragment_container = 2131362429;
    public static final int fragment_container_view_tag = 2131362430;
    public static final int frame_view = 2131362433;
    public static final int frost = 2131362435;
    public static final int ghost_view = 2131362437;
    public static final int ghost_view_holder = 2131362438;
    public static final int glide_custom_view_target_tag = 2131362440;
    public static final int gone = 2131362451;
    public static final int group_divider = 2131362457;
    public static final int home = 2131362474;
    public static final int homeAsUp = 2131362475;
    public static final int honorRequest = 2131362476;
    public static final int horizontal = 2131362477;
    public static final int horizontal_only = 2131362479;
    public static final int ib_close = 2131362484;
    public static final int ib_no_replace_bg = 2131362485;
    public static final int ib_ok = 2131362486;
    /**
     * ib_proportion_1_1, ib_proportion_3_4 and ib_proportion_4_3 are separate fields from the
     * iv_proportion_ ones below. They hold 2131362487 to 2131362489, while iv_proportion_1_1 to
     * iv_proportion_4_3 hold 2131362749 to 2131362751, so the ib or iv prefix decides which number
     * a reference gets.
     */
    public static final int ib_proportion_1_1 = 2131362487;
    public static final int ib_proportion_3_4 = 2131362488;
    public static final int ib_proportion_4_3 = 2131362489;
    public static final int ib_redo = 2131362490;
    public static final int ib_undo = 2131362491;
    public static final int icon = 2131362492;
    public static final int icon_group = 2131362493;
    public static final int ifRoom = 2131362497;
    public static final int ignore = 2131362498;
    public static final int ignoreRequest = 2131362499;
    public static final int image = 2131362501;
    /**
     * The five image_view_ fields take 2131362514 to 2131362518. The state_aspect_ratio,
     * state_rotate and state_scale fields further down reuse part of these names but hold
     * 2131363468 to 2131363470, so the image_view_ prefix must be kept as written.
     */
    public static final int image_view_crop = 2131362514;
    public static final int image_view_logo = 2131362515;
    public static final int image_view_state_aspect_ratio = 2131362516;
    public static final int image_view_state_rotate = 2131362517;
    public static final int image_view_state_scale = 2131362518;
    public static final int immediateStop = 2131362593;
    public static final int immersion_fits_layout_overlap = 2131362594;
    public static final int immersion_navigation_bar_view = 2131362595;
    public static final int immersion_status_bar_view = 2131362596;
    public static final int included = 2131362598;
    public static final int info = 2131362603;
    public static final int invisible = 2131362605;
    public static final int italic = 2131362611;
    public static final int item_touch_helper_previous_elevation = 2131362632;
    public static final int iv_add_video = 2131362649;
    public static final int iv_back = 2131362657;
    public static final int iv_bg = 2131362660;
    public static final int iv_border = 2131362662;
    public static final int iv_close = 2131362667;
    public static final int iv_color = 2131362670;
    public static final int iv_cover = 2131362674;
    public static final int iv_curr_pic = 2131362675;
    public static final int iv_cut = 2131362676;
    public static final int iv_delete = 2131362677;
    public static final int iv_delete_icon = 2131362678;
    public static final int iv_drag_copy = 2131362684;
    public static final int iv_filter = 2131362688;
    public static final int iv_frame = 2131362689;
    public static final int iv_hide = 2131362701;
    public static final int iv_loading = 2131362721;
    public static final int iv_loading_bmp = 2131362722;
    public static final int iv_ok = 2131362733;
    public static final int iv_photo = 2131362735;
    public static final int iv_photo_rotate = 2131362738;
    public static final int iv_picture = 2131362739;
    public static final int iv_picture_add_clip = 2131362740;
    public static final int iv_picture_cut = 2131362741;
    public static final int iv_picture_del_clip = 2131362742;
    public static final int iv_play = 2131362743;
    public static final int iv_play_center = 2131362744;
    public static final int iv_proportion_16_9 = 2131362748;
    public static final int iv_proportion_1_1 = 2131362749;
    public static final int iv_proportion_3_4 = 2131362750;
    public static final int iv_proportion_4_3 = 2131362751;
    public static final int iv_proportion_all = 2131362752;
    /**
     * The nine iv_puzzle fields have single-digit suffixes, so their text order and numeric order
     * agree. Their values, 2131362753 to 2131362761, rise with the suffix, unlike the
     * accessibility_custom_action group, where two-digit suffixes are interleaved.
     */
    public static final int iv_puzzle_1 = 2131362753;
    public static final int iv_puzzle_2 = 2131362754;
    public static final int iv_puzzle_3 = 2131362755;
    public static final int iv_puzzle_4 = 2131362756;
    public static final int iv_puzzle_5 = 2131362757;
    public static final int iv_puzzle_6 = 2131362758;
    public static final int iv_puzzle_7 = 2131362759;
    public static final int iv_puzzle_8 = 2131362760;
    public static final int iv_puzzle_9 = 2131362761;
    public static final int iv_revert = 2131362765;
    public static final int iv_select = 2131362767;
    public static final int iv_sticker = 2131362773;
    public static final int iv_template = 2131362782;
    public static final int iv_text = 2131362783;
    public static final int iv_thumbnail = 2131362785;
    public static final int jumpToEnd = 2131362794;
    public static final int jumpToStart = 2131362795;
    public static final int labeled = 2131362797;
    public static final int layout = 2131362800;
    public static final int layout_aspect_ratio = 2131362805;
    public static final int layout_menu = 2131362831;
    public static final int layout_rotate_wheel = 2131362843;
    public static final int layout_scale_wheel = 2131362844;
    public static final int layout_text_input_top = 2131362853;
    public static final int left = 2131362860;
    public static final int line = 2131362866;
    public static final int line1 = 2131362867;
    public static final int line3 = 2131362869;
    public static final int line_progress_view = 2131362878;
    public static final int linear = 2131362886;
    public static final int listMode = 2131362887;
    public static final int list_item = 2131362888;
    /**
     * mask_view sits 96 above list_item (2131362984 - 2131362888), one of the wide gaps in the
     * list. Neither of these two values can be reached from the other by small offsets.
     */
    public static final int mask_view = 2131362984;
    public static final int masked = 2131362985;
    public static final int match_constraint = 2131362986;
    public static final int match_parent = 2131362987;
    public static final int media_actions = 2131363008;
    public static final int menu_crop = 2131363011;
    public static final int menu_loader = 2131363013;
    public static final int message = 2131363014;
    public static final int middle = 2131363015;
    public static final int mini = 2131363018;
    public static final int miter = 2131363067;
    public static final int motion_base = 2131363085;
    public static final int mtrl_child_content_container = 2131363096;
    public static final int mtrl_internal_children_alpha_tag = 2131363097;
    public static final int multiply = 2131363110;
    public static final int navigation_header_container = 2131363117;
    public static final int never = 2131363120;
    public static final int neverCompleteToEnd = 2131363121;
    public static final int neverCompleteToStart = 2131363122;
    public static final int noState = 2131363124;
    public static final int none = 2131363125;
    public static final int normal = 2131363126;
    public static final int north = 2131363127;
    public static final int notification_background = 2131363129;
    public static final int notification_main_column = 2131363130;
    public static final int notification_main_column_container = 2131363131;
    public static final int off = 2131363135;
    public static final int on = 2131363136;
    public static final int outline = 2131363146;
    public static final int oval = 2131363148;
    public static final int overlay_cancel = 2131363149;
    public static final int overlay_content_text = 2131363150;
    public static final int overlay_mirror = 2131363151;
    public static final int overlay_text_label = 2131363152;
    public static final int overlay_transform = 2131363153;
    public static final int overshoot = 2131363154;
    public static final int packed = 2131363155;
    public static final int parallax = 2131363158;
    public static final int parent = 2131363159;
    public static final int parentPanel = 2131363160;
    public static final int parentRelative = 2131363161;
    public static final int parent_matrix = 2131363162;
    public static final int path = 2131363164;
    public static final int pathRelative = 2131363165;
    public static final int percent = 2131363172;
    public static final int pic_cut_mask_view = 2131363174;
    public static final int pic_menu_cut = 2131363175;
    public static final int pic_menu_main = 2131363176;
    public static final int pin = 2131363190;
    /**
     * position, transition_position and tv_position are three separate fields holding 2131363193,
     * 2131363622 and 2131363969. The prefix is part of the name, so each reference picks exactly
     * one of them.
     */
    public static final int position = 2131363193;
    public static final int postLayout = 2131363194;
    public static final int preview = 2131363196;
    public static final int progress_circular = 2131363202;
    public static final int progress_horizontal = 2131363203;
    public static final int puzzle_edit_menu = 2131363222;
    public static final int puzzle_template_menu = 2131363223;
    public static final int radio = 2131363225;
    public static final int rb_draw = 2131363229;
    public static final int rb_eraser = 2131363230;
    public static final int rect = 2131363238;
    public static final int rectangles = 2131363240;
    public static final int recycler_gallery = 2131363247;
    public static final int replace_bg_menu = 2131363256;
    public static final int resizing_surface = 2131363257;
    public static final int reverseSawtooth = 2131363262;
    public static final int rg_mode = 2131363263;
    public static final int right = 2131363265;
    public static final int right_icon = 2131363268;
    public static final int right_side = 2131363269;
    public static final int ring = 2131363270;
    public static final int rotate_scroll_wheel = 2131363318;
    public static final int round = 2131363319;
    public static final int round_progress_bar = 2131363320;
    public static final int rv_bg_pic = 2131363327;
    public static final int rv_color_list = 2131363330;
    public static final int rv_cover = 2131363333;
    public static final int rv_filter = 2131363336;
    public static final int rv_frame = 2131363337;
    public static final int rv_list = 2131363341;
    public static final int rv_media = 2131363343;
    public static final int rv_picture = 2131363348;
    public static final int rv_stoke_list = 2131363351;
    public static final int rv_template = 2131363352;
    public static final int save_non_transition_alpha = 2131363357;
    public static final int save_overlay_view = 2131363358;
    public static final int sawtooth = 2131363359;
    public static final int sb_hardness = 2131363360;
    public static final int sb_size = 2131363361;
    public static final int scale_scroll_wheel = 2131363363;
    public static final int screen = 2131363364;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView come before scrollable because the
     * uppercase 'I' and 'V' sort before the lowercase 'a'. Their values, 2131363367 to 2131363369,
     * still rise with position, and scrollable follows at 2131363373.
     */
    public static final int scrollIndicatorDown = 2131363367;
    public static final int scrollIndicatorUp = 2131363368;
    public static final int scrollView = 2131363369;
    public static final int scrollable = 2131363373;
    /**
     * The ten search_ fields take the consecutive values 2131363381 to 2131363390, from
     * search_badge to search_voice_btn. seek_bar follows at 2131363392, so that run ends one value
     * short of it.
     */
    public static final int search_badge = 2131363381;
    public static final int search_bar = 2131363382;
    public static final int search_button = 2131363383;
    public static final int search_close_btn = 2131363384;
    public static final int search_edit_frame = 2131363385;
    public static final int search_go_btn = 2131363386;
    public static final int search_mag_icon = 2131363387;
    public static final int search_plate = 2131363388;
    public static final int search_src_text = 2131363389;
    public static final int search_voice_btn = 2131363390;
    public static final int seek_bar = 2131363392;
    public static final int select_dialog_listview = 2131363396;
    public static final int selected = 2131363397;
    public static final int sharedValueSet = 2131363411;
    public static final int sharedValueUnset = 2131363412;
    public static final int shortcut = 2131363418;
    public static final int showCustom = 2131363419;
    public static final int showHome = 2131363420;
    public static final int showTitle = 2131363421;
    public static final int sin = 2131363424;
    public static final int size = 2131363426;
    public static final int skipped = 2131363428;
    public static final int snackbar_action = 2131363430;
    public static final int snackbar_text = 2131363431;
    public static final int south = 2131363435;
    public static final int spacer = 2131363440;
    public static final int special_effects_controller_view_tag = 2131363442;
    public static final int spline = 2131363445;
    public static final int split_action_bar = 2131363446;
    public static final int spread = 2131363448;
    public static final int spread_inside = 2131363449;
    public static final int spring = 2131363450;
    public static final int square = 2131363451;
    public static final int src_atop = 2131363452;
    public static final int src_in = 2131363453;
    public static final int src_over = 2131363454;
    public static final int standard = 2131363460;
    public static final int start = 2131363461;
    public static final int startHorizontal = 2131363462;
    public static final int startVertical = 2131363464;
    public static final int state_aspect_ratio = 2131363468;
    public static final int state_rotate = 2131363469;
    public static final int state_scale = 2131363470;
    public static final int staticLayout = 2131363471;
    public static final int staticPostLayout = 2131363472;
    public static final int status_bar_latest_event_content = 2131363473;
    public static final int sticker_input_view = 2131363475;
    public static final int sticker_view = 2131363476;
    public static final int stop = 2131363477;
    public static final int stretch = 2131363478;
    public static final int submenuarrow = 2131363479;
    public static final int submit_area = 2131363480;
    public static final int surface_view = 2131363486;
    public static final int tabMode = 2131363511;
    /**
     * The thirteen tag_ fields take the consecutive values 2131363513 to 2131363525. Because every
     * value is distinct, no two of these tags can stand for the same number when used as int keys.
     */
    public static final int tag_accessibility_actions = 2131363513;
    public static final int tag_accessibility_clickable_spans = 2131363514;
    public static final int tag_accessibility_heading = 2131363515;
    public static final int tag_accessibility_pane_title = 2131363516;
    public static final int tag_on_apply_window_listener = 2131363517;
    public static final int tag_on_receive_content_listener = 2131363518;
    public static final int tag_on_receive_content_mime_types = 2131363519;
    public static final int tag_screen_reader_focusable = 2131363520;
    public static final int tag_state_description = 2131363521;
    public static final int tag_transition_group = 2131363522;
    public static final int tag_unhandled_key_event_manager = 2131363523;
    public static final int tag_unhandled_key_listeners = 2131363524;
    public static final int tag_window_insets_animation_callback = 2131363525;
    public static final int take_photo_mask_view = 2131363526;
    public static final int template_view = 2131363527;
    public static final int text = 2131363532;
    public static final int text2 = 2131363533;
    public static final int textSpacerNoButtons = 2131363535;
    public static final int textSpacerNoTitle = 2131363536;
    public static final int text_toast = 2131363550;
    public static final int text_view_crop = 2131363552;
    public static final int text_view_rotate = 2131363553;
    public static final int text_view_scale = 2131363554;
    public static final int textinput_counter = 2131363555;
    public static final int textinput_error = 2131363556;
    public static final int textinput_helper_text = 2131363557;
    public static final int texture_view = 2131363561;
    public static final int time = 2131363564;
    public static final int time_line_view = 2131363565;
    public static final int title = 2131363568;
    public static final int titleDividerNoCustom = 2131363569;
    public static final int title_template = 2131363573;
    public static final int toolbar = 2131363579;
    public static final int toolbar_title = 2131363582;
    public static final int top = 2131363584;
    public static final int topPanel = 2131363585;
    public static final int touch_outside = 2131363601;
    /**
     * tran_shaft_view_n and ver_shaft_view_n share suffixes 1 to 8 but not values.
     * tran_shaft_view_3 is 2131363612 while ver_shaft_view_3 is 2131364329, a difference of 717,
     * so code that switches between the two sets must name the fields directly.
     */
    public static final int tran_shaft_view_1 = 2131363610;
    public static final int tran_shaft_view_2 = 2131363611;
    public static final int tran_shaft_view_3 = 2131363612;
    public static final int tran_shaft_view_4 = 2131363613;
    public static final int tran_shaft_view_5 = 2131363614;
    public static final int tran_shaft_view_6 = 2131363615;
    public static final int tran_shaft_view_7 = 2131363616;
    public static final int tran_shaft_view_8 = 2131363617;
    public static final int transition_current_scene = 2131363620;
    public static final int transition_layout_save = 2131363621;
    public static final int transition_position = 2131363622;
    public static final int transition_scene_layoutid_cache = 2131363623;
    public static final int transition_transform = 2131363624;
    public static final int triangle = 2131363625;
    public static final int tv_add_sticker = 2131363638;
    public static final int tv_add_text_duration_hint = 2131363639;
    public static final int tv_all = 2131363646;
    public static final int tv_cancel = 2131363676;
    public static final int tv_confirm = 2131363691;
    public static final int tv_curr_time = 2131363718;
    public static final int tv_cut = 2131363721;
    public static final int tv_delete = 2131363728;
    public static final int tv_delete_last_hint = 2131363730;
    public static final int tv_duration = 2131363749;
    public static final int tv_filter = 2131363770;
    public static final int tv_flip_horizontal = 2131363771;
    public static final int tv_flip_vertical = 2131363772;
    public static final int tv_hardness = 2131363801;
    public static final int tv_hint = 2131363806;
    public static final int tv_media_select = 2131363874;
    public static final int tv_mode_hint = 2131363896;
    public static final int tv_ok = 2131363932;
    public static final int tv_photo = 2131363952;
    public static final int tv_photo_album = 2131363953;
    public static final int tv_photo_cut = 2131363954;
    public static final int tv_picture_cut = 2131363961;
    public static final int tv_picture_cutout = 2131363962;
    public static final int tv_picture_puzzle = 2131363963;
    public static final int tv_position = 2131363969;
    public static final int tv_preview = 2131363977;
    public static final int tv_progress = 2131363979;
    /**
     * tv_ratio_1_1, tv_ratio_3_4, tv_ratio_4_3 and tv_ratio_origin take 2131363982 to 2131363985.
     * They are distinct from the ib_proportion and iv_proportion fields, which carry similar
     * suffixes.
     */
    public static final int tv_ratio_1_1 = 2131363982;
    public static final int tv_ratio_3_4 = 2131363983;
    public static final int tv_ratio_4_3 = 2131363984;
    public static final int tv_ratio_origin = 2131363985;
    public static final int tv_record_complete_hint = 2131363990;
    public static final int tv_record_video = 2131363992;
    public static final int tv_replace = 2131363994;
    public static final int tv_rotate = 2131364000;
    public static final int tv_select_count = 2131364006;
    public static final int tv_size = 2131364010;
    public static final int tv_sticker = 2131364022;
    public static final int tv_take_photo = 2131364041;
    public static final int tv_text = 2131364051;
    public static final int tv_time = 2131364054;
    public static final int tv_title = 2131364061;
    public static final int tv_total_time = 2131364076;
    public static final int tv_video = 2131364091;
    public static final int txt_cancel = 2131364119;
    public static final int txt_color = 2131364124;
    public static final int txt_count = 2131364133;
    public static final int txt_counter = 2131364134;
    /**
     * txt_stroke sits 108 above txt_counter (2131364242 - 2131364134). It is also distinct from
     * the uppercase STROKE (2131361829).
     */
    public static final int txt_stroke = 2131364242;
    public static final int txt_tips = 2131364266;
    public static final int ucrop = 2131364289;
    public static final int ucrop_frame = 2131364290;
    public static final int ucrop_multiple = 2131364291;
    public static final int ucrop_photobox = 2131364292;
    public static final int unchecked = 2131364293;
    public static final int uniform = 2131364294;
    public static final int unlabeled = 2131364297;
    public static final int up = 2131364299;
    public static final int useLogo = 2131364302;
    public static final int utvBottomIconView = 2131364304;
    public static final int utvLeftIconView = 2131364305;
    public static final int utvRightIconView = 2131364306;
    public static final int utvTopIconView = 2131364307;
    public static final int v_bg = 2131364308;
    public static final int v_box = 2131364309;
    public static final int v_camera_area = 2131364310;
    public static final int v_left = 2131364311;
    public static final int v_left_hand = 2131364312;
    public static final int v_line = 2131364313;
    public static final int v_line_vertical = 2131364314;
    public static final int v_mask = 2131364315;
    public static final int v_mask_bottom = 2131364316;
    public static final int v_mask_top = 2131364317;
    public static final int v_ok_area = 2131364321;
    public static final int v_right = 2131364323;
    public static final int v_right_hand = 2131364324;
    public static final int v_select_box = 2131364325;
    public static final int v_tab_line = 2131364326;
    public static final int ver_shaft_view_1 = 2131364327;
    public static final int ver_shaft_view_2 = 2131364328;
    public static final int ver_shaft_view_3 = 2131364329;
    public static final int ver_shaft_view_4 = 2131364330;
    public static final int ver_shaft_view_5 = 2131364331;
    public static final int ver_shaft_view_6 = 2131364332;
    public static final int ver_shaft_view_7 = 2131364333;
    public static final int ver_shaft_view_8 = 2131364334;
    public static final int vertical = 2131364335;
    public static final int vertical_only = 2131364336;
    public static final int video_menu_add_text = 2131364340;
    public static final int video_menu_cut = 2131364341;
    public static final int view_current_select = 2131364351;
    public static final int view_offset_helper = 2131364362;
    public static final int view_overlay = 2131364363;
    public static final int view_pager = 2131364364;
    public static final int view_transition = 2131364377;
    public static final int view_tree_lifecycle_owner = 2131364378;
    public static final int view_tree_saved_state_registry_owner = 2131364379;
    public static final int view_tree_view_model_store_owner = 2131364380;
    public static final int visible = 2131364385;
    public static final int visible_removing_fragment_view_tag = 2131364386;
    public static final int vp_media = 2131364388;
    public static final int west = 2131364397;
    public static final int withText = 2131364400;
    /**
     * wrap, wrap_content and wrap_content_constrained take 2131364402 to 2131364404. A shared
     * prefix here gives no shared value, so each needs its own reference.
     */
    public static final int wrap = 2131364402;
    public static final int wrap_content = 2131364403;
    public static final int wrap_content_constrained = 2131364404;
    /**
     * The four wrapper_ fields take 2131364406 to 2131364409, and x_left and x_right close the
     * list at 2131364410 and 2131364411.
     */
    public static final int wrapper_controls = 2131364406;
    public static final int wrapper_reset_rotate = 2131364407;
    public static final int wrapper_rotate_by_angle = 2131364408;
    public static final int wrapper_states = 2131364409;
    /**
     * The highest value, 2131364411, is 16119236 below Integer.MAX_VALUE (2147483647). Every field
     * is therefore a positive int, and comparing or storing these values never involves a sign
     * change or overflow.
     */
    public static final int x_left = 2131364410;
    public static final int x_right = 2131364411;

    /**
     * The private empty constructor replaces the default public one, so new R$id() does not
     * compile outside this class. With no instance fields, an instance would carry nothing anyway.
     */
    private R$id() {}
}
