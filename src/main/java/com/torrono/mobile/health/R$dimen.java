/*
 * Declares a fixed table of named int constants, one per dimension entry, so other code can refer
 * to each entry by name instead of by number. Nothing here runs: the class holds only static final
 * fields and a private constructor, so there is no state, no call order and nothing to set up.
 * Each field is a constant variable under Java rules, so the compiler copies its value into every
 * class that reads it, and a changed value here reaches those callers only when they are
 * recompiled too. The values rise by one in the sorted order of the names, from 2131165184 for
 * WheelIndicatorSize to 2131167844 for video_surface_bottom_margin, giving 2661 distinct numbers.
 */
package com.torrono.mobile.health;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside, and its fields are reached only as R$dimen.name. Every field is a
 * compile-time constant, so any of them can serve as a case label in a switch. Because the values
 * are distinct, no two such labels can collide.
 */
public final class R$dimen {
  /**
   * This is the lowest value in the table. Each later field is this number plus its position in
   * sort order, so video_surface_bottom_margin, the 2661st name, is 2131165184 + 2660 =
   * 2131167844.
   */
  public static final int WheelIndicatorSize = 2131165184;
  
  public static final int WheelItemHeightSpace = 2131165185;
  
  public static final int WheelItemSpace = 2131165186;
  
  public static final int WheelItemTextSize = 2131165187;
  
  public static final int WheelItemWidthSpace = 2131165188;
  
  public static final int WheelMargins = 2131165189;
  
  /**
   * Names that start with an upper-case letter come first because the sort compares character
   * codes. 'W' (87) is less than 'a' (97), so WheelSelectedItemTextSize gets 2131165190 and the
   * next name, abc_action_bar_content_inset_material, gets 2131165191.
   */
  public static final int WheelSelectedItemTextSize = 2131165190;
  
  public static final int abc_action_bar_content_inset_material = 2131165191;
  
  public static final int abc_action_bar_content_inset_with_nav = 2131165192;
  
  public static final int abc_action_bar_default_height_material = 2131165193;
  
  public static final int abc_action_bar_default_padding_end_material = 2131165194;
  
  public static final int abc_action_bar_default_padding_start_material = 2131165195;
  
  public static final int abc_action_bar_elevation_material = 2131165196;
  
  public static final int abc_action_bar_icon_vertical_padding_material = 2131165197;
  
  public static final int abc_action_bar_overflow_padding_end_material = 2131165198;
  
  public static final int abc_action_bar_overflow_padding_start_material = 2131165199;
  
  public static final int abc_action_bar_stacked_max_height = 2131165200;
  
  public static final int abc_action_bar_stacked_tab_max_width = 2131165201;
  
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165202;
  
  public static final int abc_action_bar_subtitle_top_margin_material = 2131165203;
  
  public static final int abc_action_button_min_height_material = 2131165204;
  
  public static final int abc_action_button_min_width_material = 2131165205;
  
  public static final int abc_action_button_min_width_overflow_material = 2131165206;
  
  public static final int abc_alert_dialog_button_bar_height = 2131165207;
  
  public static final int abc_alert_dialog_button_dimen = 2131165208;
  
  public static final int abc_button_inset_horizontal_material = 2131165209;
  
  public static final int abc_button_inset_vertical_material = 2131165210;
  
  public static final int abc_button_padding_horizontal_material = 2131165211;
  
  public static final int abc_button_padding_vertical_material = 2131165212;
  
  public static final int abc_cascading_menus_min_smallest_width = 2131165213;
  
  public static final int abc_config_prefDialogWidth = 2131165214;
  
  public static final int abc_control_corner_material = 2131165215;
  
  public static final int abc_control_inset_material = 2131165216;
  
  public static final int abc_control_padding_material = 2131165217;
  
  public static final int abc_dialog_corner_radius_material = 2131165218;
  
  public static final int abc_dialog_fixed_height_major = 2131165219;
  
  public static final int abc_dialog_fixed_height_minor = 2131165220;
  
  public static final int abc_dialog_fixed_width_major = 2131165221;
  
  public static final int abc_dialog_fixed_width_minor = 2131165222;
  
  public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165223;
  
  public static final int abc_dialog_list_padding_top_no_title = 2131165224;
  
  public static final int abc_dialog_min_width_major = 2131165225;
  
  public static final int abc_dialog_min_width_minor = 2131165226;
  
  public static final int abc_dialog_padding_material = 2131165227;
  
  public static final int abc_dialog_padding_top_material = 2131165228;
  
  public static final int abc_dialog_title_divider_material = 2131165229;
  
  /**
   * The first character that differs decides the order. '_dark' against '_light' compares 'd' with
   * 'l', so this field is 2131165230 and the light variant is 2131165231.
   */
  public static final int abc_disabled_alpha_material_dark = 2131165230;
  
  public static final int abc_disabled_alpha_material_light = 2131165231;
  
  public static final int abc_dropdownitem_icon_width = 2131165232;
  
  public static final int abc_dropdownitem_text_padding_left = 2131165233;
  
  public static final int abc_dropdownitem_text_padding_right = 2131165234;
  
  public static final int abc_edit_text_inset_bottom_material = 2131165235;
  
  public static final int abc_edit_text_inset_horizontal_material = 2131165236;
  
  public static final int abc_edit_text_inset_top_material = 2131165237;
  
  public static final int abc_floating_window_z = 2131165238;
  
  public static final int abc_list_item_height_large_material = 2131165239;
  
  public static final int abc_list_item_height_material = 2131165240;
  
  public static final int abc_list_item_height_small_material = 2131165241;
  
  public static final int abc_list_item_padding_horizontal_material = 2131165242;
  
  public static final int abc_panel_menu_list_width = 2131165243;
  
  public static final int abc_progress_bar_height_material = 2131165244;
  
  public static final int abc_search_view_preferred_height = 2131165245;
  
  public static final int abc_search_view_preferred_width = 2131165246;
  
  public static final int abc_seekbar_track_background_height_material = 2131165247;
  
  public static final int abc_seekbar_track_progress_height_material = 2131165248;
  
  public static final int abc_select_dialog_padding_start_material = 2131165249;
  
  public static final int abc_star_big = 2131165250;
  
  public static final int abc_star_medium = 2131165251;
  
  public static final int abc_star_small = 2131165252;
  
  public static final int abc_switch_padding = 2131165253;
  
  public static final int abc_text_size_body_1_material = 2131165254;
  
  public static final int abc_text_size_body_2_material = 2131165255;
  
  public static final int abc_text_size_button_material = 2131165256;
  
  public static final int abc_text_size_caption_material = 2131165257;
  
  public static final int abc_text_size_display_1_material = 2131165258;
  
  public static final int abc_text_size_display_2_material = 2131165259;
  
  public static final int abc_text_size_display_3_material = 2131165260;
  
  public static final int abc_text_size_display_4_material = 2131165261;
  
  public static final int abc_text_size_headline_material = 2131165262;
  
  public static final int abc_text_size_large_material = 2131165263;
  
  public static final int abc_text_size_medium_material = 2131165264;
  
  public static final int abc_text_size_menu_header_material = 2131165265;
  
  public static final int abc_text_size_menu_material = 2131165266;
  
  public static final int abc_text_size_small_material = 2131165267;
  
  public static final int abc_text_size_subhead_material = 2131165268;
  
  public static final int abc_text_size_subtitle_material_toolbar = 2131165269;
  
  /**
   * abc_text_size_title_material is a prefix of this name, and a prefix sorts first. So the
   * shorter name holds 2131165270 and this longer one takes the next value, 2131165271.
   */
  public static final int abc_text_size_title_material = 2131165270;
  
  public static final int abc_text_size_title_material_toolbar = 2131165271;
  
  public static final int action_bar_size = 2131165272;
  
  public static final int action_height = 2131165273;
  
  public static final int activity_horizontal_margin = 2131165274;
  
  public static final int activity_vertical_margin = 2131165275;
  
  public static final int album_item_height = 2131165276;
  
  public static final int androids_api27_config_minScalingSpan = 2131165277;
  
  public static final int appcompat_dialog_background_inset = 2131165278;
  
  public static final int badge_corner_radius = 2131165279;
  
  public static final int badge_height_padding = 2131165280;
  
  public static final int badge_text_size = 2131165281;
  
  public static final int badge_top_margin = 2131165282;
  
  public static final int badge_width_padding = 2131165283;
  
  /**
   * The private constructor blocks instantiation. Field declarations continue after it, and their
   * values carry straight on from 2131165283 (badge_width_padding) to 2131165284
   * (bga_adapter_divider_size).
   */
  private R$dimen() {}
  
    /**
     * The bga_ names keep the same one-step sequence as the fields around them. Their deeper
     * indentation has no effect on their values or visibility.
     */
    public static final int bga_adapter_divider_size = 2131165284;
    
    public static final int bga_adapter_empty_view_icon_size = 2131165285;
    
    public static final int bga_adapter_empty_view_msg_textSize = 2131165286;
    
    public static final int bga_adapter_empty_view_space = 2131165287;
    
    public static final int bga_adapter_horizontal_margin = 2131165288;
    
    public static final int bga_adapter_line_size = 2131165289;
    
    public static final int bga_adapter_vertical_margin = 2131165290;
    
    public static final int bga_pp_size_delete_padding = 2131165291;
    
    public static final int bga_pp_size_level1 = 2131165292;
    
    public static final int bga_pp_size_level2 = 2131165293;
    
    public static final int bga_pp_size_level3 = 2131165294;
    
    public static final int bga_pp_size_level4 = 2131165295;
    
    /**
     * bga_pp_size_level4 (2131165295) comes before this field (2131165296) because, after the
     * shared bga_pp_size_ prefix, 'l' sorts before 'p'.
     */
    public static final int bga_pp_size_photo_divider = 2131165296;
    
    public static final int bga_pp_textSize_level1 = 2131165297;
    
    public static final int bga_pp_textSize_level2 = 2131165298;
  
  public static final int border_width = 2131165299;
  
  public static final int bottom_navigation_elevation = 2131165300;
  
  public static final int bottom_navigation_height = 2131165301;
  
  public static final int bottom_navigation_padded_height = 2131165302;
  
  public static final int bottom_navigation_top_margin_correction = 2131165303;
  
  public static final int cardview_compat_inset_shadow = 2131165304;
  
  public static final int cardview_default_elevation = 2131165305;
  
  public static final int cardview_default_radius = 2131165306;
  
  public static final int clock_face_margin_start = 2131165307;
  
  public static final int compat_button_inset_horizontal_material = 2131165308;
  
  public static final int compat_button_inset_vertical_material = 2131165309;
  
  public static final int compat_button_padding_horizontal_material = 2131165310;
  
  public static final int compat_button_padding_vertical_material = 2131165311;
  
  public static final int compat_control_corner_material = 2131165312;
  
  public static final int compat_notification_large_icon_max_height = 2131165313;
  
  public static final int compat_notification_large_icon_max_width = 2131165314;
  
  public static final int controller_height = 2131165315;
  
  public static final int controller_icon_padding = 2131165316;
  
  public static final int controller_seekbar_size_nromal = 2131165317;
  
  public static final int controller_seekbar_size_pressed = 2131165318;
  
  public static final int def_height = 2131165319;
  
  public static final int default_dimension = 2131165320;
  
  public static final int design_appbar_elevation = 2131165321;
  
  public static final int design_bottom_navigation_active_item_max_width = 2131165322;
  
  public static final int design_bottom_navigation_active_item_min_width = 2131165323;
  
  public static final int design_bottom_navigation_active_text_size = 2131165324;
  
  public static final int design_bottom_navigation_elevation = 2131165325;
  
  public static final int design_bottom_navigation_height = 2131165326;
  
  public static final int design_bottom_navigation_icon_size = 2131165327;
  
  public static final int design_bottom_navigation_item_max_width = 2131165328;
  
  public static final int design_bottom_navigation_item_min_width = 2131165329;
  
  public static final int design_bottom_navigation_label_padding = 2131165330;
  
  public static final int design_bottom_navigation_margin = 2131165331;
  
  public static final int design_bottom_navigation_shadow_height = 2131165332;
  
  public static final int design_bottom_navigation_text_size = 2131165333;
  
  public static final int design_bottom_sheet_elevation = 2131165334;
  
  public static final int design_bottom_sheet_modal_elevation = 2131165335;
  
  public static final int design_bottom_sheet_peek_height_min = 2131165336;
  
  public static final int design_fab_border_width = 2131165337;
  
  public static final int design_fab_elevation = 2131165338;
  
  public static final int design_fab_image_size = 2131165339;
  
  public static final int design_fab_size_mini = 2131165340;
  
  public static final int design_fab_size_normal = 2131165341;
  
  public static final int design_fab_translation_z_hovered_focused = 2131165342;
  
  public static final int design_fab_translation_z_pressed = 2131165343;
  
  public static final int design_navigation_elevation = 2131165344;
  
  public static final int design_navigation_icon_padding = 2131165345;
  
  public static final int design_navigation_icon_size = 2131165346;
  
  public static final int design_navigation_item_horizontal_padding = 2131165347;
  
  public static final int design_navigation_item_icon_padding = 2131165348;
  
  public static final int design_navigation_max_width = 2131165349;
  
  public static final int design_navigation_padding_bottom = 2131165350;
  
  public static final int design_navigation_separator_vertical_padding = 2131165351;
  
  public static final int design_snackbar_action_inline_max_width = 2131165352;
  
  public static final int design_snackbar_action_text_color_alpha = 2131165353;
  
  public static final int design_snackbar_background_corner_radius = 2131165354;
  
  public static final int design_snackbar_elevation = 2131165355;
  
  public static final int design_snackbar_extra_spacing_horizontal = 2131165356;
  
  public static final int design_snackbar_max_width = 2131165357;
  
  public static final int design_snackbar_min_width = 2131165358;
  
  public static final int design_snackbar_padding_horizontal = 2131165359;
  
  public static final int design_snackbar_padding_vertical = 2131165360;
  
  /**
   * design_snackbar_padding_vertical is a prefix of this name, so it holds 2131165360 and this
   * longer name takes the next value, 2131165361.
   */
  public static final int design_snackbar_padding_vertical_2lines = 2131165361;
  
  public static final int design_snackbar_text_size = 2131165362;
  
  public static final int design_tab_max_width = 2131165363;
  
  public static final int design_tab_scrollable_min_width = 2131165364;
  
  public static final int design_tab_text_size = 2131165365;
  
  public static final int design_tab_text_size_2line = 2131165366;
  
  public static final int design_textinput_caption_translate_y = 2131165367;
  
  public static final int disabled_alpha_material_dark = 2131165368;
  
  public static final int disabled_alpha_material_light = 2131165369;
  
  public static final int doodle_btn_pen_size = 2131165370;
  
  public static final int doodle_btn_shape_size = 2131165371;
  
  public static final int doodle_margin = 2131165372;
  
  public static final int doodle_title_bar_height = 2131165373;
  
  /**
   * Digits are compared one character at a time, not as whole numbers. dp_066 gets 2131165374,
   * ahead of dp_10 at 2131165375, because '0' sorts before '1'.
   */
  public static final int dp_066 = 2131165374;
  
  public static final int dp_10 = 2131165375;
  
  public static final int dp_14 = 2131165376;
  
  public static final int dp_18 = 2131165377;
  
  public static final int dp_22 = 2131165378;
  
  public static final int dp_36 = 2131165379;
  
  /**
   * dp_4 lands at 2131165380, after dp_36 (2131165379) and before dp_40 (2131165381). Its first
   * digit '4' is greater than '3', and as the shorter name it sorts ahead of dp_40.
   */
  public static final int dp_4 = 2131165380;
  
  public static final int dp_40 = 2131165381;
  
  public static final int dp_57 = 2131165382;
  
  public static final int dp_6 = 2131165383;
  
  public static final int dp_60 = 2131165384;
  
  public static final int dp_72 = 2131165385;
  
  public static final int edit_item_width = 2131165386;
  
  public static final int exo_error_message_height = 2131165387;
  
  public static final int exo_error_message_margin_bottom = 2131165388;
  
  public static final int exo_error_message_text_padding_horizontal = 2131165389;
  
  public static final int exo_error_message_text_padding_vertical = 2131165390;
  
  public static final int exo_error_message_text_size = 2131165391;
  
  public static final int exo_icon_horizontal_margin = 2131165392;
  
  public static final int exo_icon_padding = 2131165393;
  
  public static final int exo_icon_padding_bottom = 2131165394;
  
  public static final int exo_icon_size = 2131165395;
  
  public static final int exo_icon_text_size = 2131165396;
  
  public static final int exo_media_button_height = 2131165397;
  
  public static final int exo_media_button_width = 2131165398;
  
  /**
   * exo_setting_width (2131165399) sorts before exo_settings_height (2131165400). At the first
   * position where they differ, '_' (95) is less than 's' (115).
   */
  public static final int exo_setting_width = 2131165399;
  
  public static final int exo_settings_height = 2131165400;
  
  public static final int exo_settings_icon_size = 2131165401;
  
  public static final int exo_settings_main_text_size = 2131165402;
  
  public static final int exo_settings_offset = 2131165403;
  
  public static final int exo_settings_sub_text_size = 2131165404;
  
  public static final int exo_settings_text_height = 2131165405;
  
  public static final int exo_small_icon_height = 2131165406;
  
  public static final int exo_small_icon_horizontal_margin = 2131165407;
  
  public static final int exo_small_icon_padding_horizontal = 2131165408;
  
  public static final int exo_small_icon_padding_vertical = 2131165409;
  
  public static final int exo_small_icon_width = 2131165410;
  
  public static final int exo_styled_bottom_bar_height = 2131165411;
  
  public static final int exo_styled_bottom_bar_margin_top = 2131165412;
  
  public static final int exo_styled_bottom_bar_time_padding = 2131165413;
  
  public static final int exo_styled_controls_padding = 2131165414;
  
  public static final int exo_styled_minimal_controls_margin_bottom = 2131165415;
  
  public static final int exo_styled_progress_bar_height = 2131165416;
  
  public static final int exo_styled_progress_dragged_thumb_size = 2131165417;
  
  public static final int exo_styled_progress_enabled_thumb_size = 2131165418;
  
  public static final int exo_styled_progress_layout_height = 2131165419;
  
  public static final int exo_styled_progress_margin_bottom = 2131165420;
  
  public static final int exo_styled_progress_touch_target_height = 2131165421;
  
  public static final int fastscroll_default_thickness = 2131165422;
  
  public static final int fastscroll_margin = 2131165423;
  
  public static final int fastscroll_minimum_range = 2131165424;
  
  /**
   * fixed_height is the prefix of the fixed_height_* names that follow, so it comes first among
   * them, at 2131165425.
   */
  public static final int fixed_height = 2131165425;
  
  public static final int fixed_height_bottom_padding = 2131165426;
  
  public static final int fixed_height_top_padding_active = 2131165427;
  
  public static final int fixed_height_top_padding_inactive = 2131165428;
  
  public static final int fixed_icon_badge_grid_height = 2131165429;
  
  public static final int fixed_icon_badge_grid_width = 2131165430;
  
  public static final int fixed_icon_grid = 2131165431;
  
  public static final int fixed_label_active = 2131165432;
  
  public static final int fixed_label_active_to_inactive_ratio = 2131165433;
  
  public static final int fixed_label_inactive = 2131165434;
  
  public static final int fixed_max_width = 2131165435;
  
  public static final int fixed_min_width = 2131165436;
  
  public static final int fixed_min_width_small_views = 2131165437;
  
  public static final int fixed_no_title_icon_container_height = 2131165438;
  
  public static final int fixed_no_title_icon_container_width = 2131165439;
  
  public static final int fixed_no_title_icon_height = 2131165440;
  
  public static final int fixed_no_title_icon_width = 2131165441;
  
  public static final int fixed_width_padding = 2131165442;
  
  public static final int grid_border_bold_size = 2131165443;
  
  public static final int grid_border_size = 2131165444;
  
  public static final int half_padding = 2131165445;
  
  public static final int header_height = 2131165446;
  
  public static final int header_padding = 2131165447;
  
  public static final int highlight_alpha_material_colored = 2131165448;
  
  public static final int highlight_alpha_material_dark = 2131165449;
  
  public static final int highlight_alpha_material_light = 2131165450;
  
  public static final int hint_alpha_material_dark = 2131165451;
  
  public static final int hint_alpha_material_light = 2131165452;
  
  public static final int hint_pressed_alpha_material_dark = 2131165453;
  
  public static final int hint_pressed_alpha_material_light = 2131165454;
  
  public static final int item_name_text_size = 2131165455;
  
  public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165456;
  
  public static final int item_touch_helper_swipe_escape_max_velocity = 2131165457;
  
  public static final int item_touch_helper_swipe_escape_velocity = 2131165458;
  
  public static final int keyboard_label_text_size = 2131165459;
  
  public static final int margin_status_bar = 2131165460;
  
  public static final int mask_border_inner_width = 2131165461;
  
  public static final int mask_border_margin = 2131165462;
  
  public static final int mask_border_width = 2131165463;
  
  public static final int material_bottom_sheet_max_width = 2131165464;
  
  public static final int material_clock_display_padding = 2131165465;
  
  public static final int material_clock_face_margin_top = 2131165466;
  
  public static final int material_clock_hand_center_dot_radius = 2131165467;
  
  public static final int material_clock_hand_padding = 2131165468;
  
  public static final int material_clock_hand_stroke_width = 2131165469;
  
  public static final int material_clock_number_text_size = 2131165470;
  
  public static final int material_clock_period_toggle_height = 2131165471;
  
  public static final int material_clock_period_toggle_margin_left = 2131165472;
  
  public static final int material_clock_period_toggle_width = 2131165473;
  
  public static final int material_clock_size = 2131165474;
  
  public static final int material_cursor_inset_bottom = 2131165475;
  
  public static final int material_cursor_inset_top = 2131165476;
  
  public static final int material_cursor_width = 2131165477;
  
  public static final int material_emphasis_disabled = 2131165478;
  
  public static final int material_emphasis_high_type = 2131165479;
  
  public static final int material_emphasis_medium = 2131165480;
  
  public static final int material_filled_edittext_font_1_3_padding_bottom = 2131165481;
  
  public static final int material_filled_edittext_font_1_3_padding_top = 2131165482;
  
  public static final int material_filled_edittext_font_2_0_padding_bottom = 2131165483;
  
  public static final int material_filled_edittext_font_2_0_padding_top = 2131165484;
  
  public static final int material_font_1_3_box_collapsed_padding_top = 2131165485;
  
  public static final int material_font_2_0_box_collapsed_padding_top = 2131165486;
  
  public static final int material_helper_text_default_padding_top = 2131165487;
  
  public static final int material_helper_text_font_1_3_padding_horizontal = 2131165488;
  
  public static final int material_helper_text_font_1_3_padding_top = 2131165489;
  
  public static final int material_input_text_to_prefix_suffix_padding = 2131165490;
  
  public static final int material_text_view_test_line_height = 2131165491;
  
  public static final int material_text_view_test_line_height_override = 2131165492;
  
  public static final int material_textinput_default_width = 2131165493;
  
  public static final int material_textinput_max_width = 2131165494;
  
  public static final int material_textinput_min_width = 2131165495;
  
  public static final int material_time_picker_minimum_screen_height = 2131165496;
  
  public static final int material_time_picker_minimum_screen_width = 2131165497;
  
  public static final int material_timepicker_dialog_buttons_margin_top = 2131165498;
  
  public static final int media_grid_size = 2131165499;
  
  public static final int media_grid_spacing = 2131165500;
  
  public static final int media_item_space = 2131165501;
  
  public static final int mine_top_item_text_size = 2131165502;
  
  public static final int mtrl_alert_dialog_background_inset_bottom = 2131165503;
  
  public static final int mtrl_alert_dialog_background_inset_end = 2131165504;
  
  public static final int mtrl_alert_dialog_background_inset_start = 2131165505;
  
  public static final int mtrl_alert_dialog_background_inset_top = 2131165506;
  
  public static final int mtrl_alert_dialog_picker_background_inset = 2131165507;
  
  public static final int mtrl_badge_horizontal_edge_offset = 2131165508;
  
  public static final int mtrl_badge_long_text_horizontal_padding = 2131165509;
  
  public static final int mtrl_badge_radius = 2131165510;
  
  public static final int mtrl_badge_text_horizontal_edge_offset = 2131165511;
  
  public static final int mtrl_badge_text_size = 2131165512;
  
  public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131165513;
  
  public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131165514;
  
  public static final int mtrl_badge_with_text_radius = 2131165515;
  
  /**
   * A capital letter inside a name also sorts early. Here the character after 'fab' is 'O' (79),
   * which is below the '_' (95) in mtrl_bottomappbar_fab_bottom_margin. So this field takes
   * 2131165516 and that one takes 2131165517.
   */
  public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165516;
  
  public static final int mtrl_bottomappbar_fab_bottom_margin = 2131165517;
  
  public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165518;
  
  public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165519;
  
  public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165520;
  
  public static final int mtrl_bottomappbar_height = 2131165521;
  
  public static final int mtrl_btn_corner_radius = 2131165522;
  
  public static final int mtrl_btn_dialog_btn_min_width = 2131165523;
  
  public static final int mtrl_btn_disabled_elevation = 2131165524;
  
  public static final int mtrl_btn_disabled_z = 2131165525;
  
  public static final int mtrl_btn_elevation = 2131165526;
  
  public static final int mtrl_btn_focused_z = 2131165527;
  
  public static final int mtrl_btn_hovered_z = 2131165528;
  
  public static final int mtrl_btn_icon_btn_padding_left = 2131165529;
  
  public static final int mtrl_btn_icon_padding = 2131165530;
  
  public static final int mtrl_btn_inset = 2131165531;
  
  public static final int mtrl_btn_letter_spacing = 2131165532;
  
  public static final int mtrl_btn_max_width = 2131165533;
  
  public static final int mtrl_btn_padding_bottom = 2131165534;
  
  public static final int mtrl_btn_padding_left = 2131165535;
  
  public static final int mtrl_btn_padding_right = 2131165536;
  
  public static final int mtrl_btn_padding_top = 2131165537;
  
  public static final int mtrl_btn_pressed_z = 2131165538;
  
  public static final int mtrl_btn_snackbar_margin_horizontal = 2131165539;
  
  public static final int mtrl_btn_stroke_size = 2131165540;
  
  public static final int mtrl_btn_text_btn_icon_padding = 2131165541;
  
  public static final int mtrl_btn_text_btn_padding_left = 2131165542;
  
  public static final int mtrl_btn_text_btn_padding_right = 2131165543;
  
  public static final int mtrl_btn_text_size = 2131165544;
  
  public static final int mtrl_btn_z = 2131165545;
  
  public static final int mtrl_calendar_action_confirm_button_min_width = 2131165546;
  
  public static final int mtrl_calendar_action_height = 2131165547;
  
  public static final int mtrl_calendar_action_padding = 2131165548;
  
  public static final int mtrl_calendar_bottom_padding = 2131165549;
  
  public static final int mtrl_calendar_content_padding = 2131165550;
  
  public static final int mtrl_calendar_day_corner = 2131165551;
  
  public static final int mtrl_calendar_day_height = 2131165552;
  
  public static final int mtrl_calendar_day_horizontal_padding = 2131165553;
  
  public static final int mtrl_calendar_day_today_stroke = 2131165554;
  
  public static final int mtrl_calendar_day_vertical_padding = 2131165555;
  
  public static final int mtrl_calendar_day_width = 2131165556;
  
  public static final int mtrl_calendar_days_of_week_height = 2131165557;
  
  public static final int mtrl_calendar_dialog_background_inset = 2131165558;
  
  public static final int mtrl_calendar_header_content_padding = 2131165559;
  
  public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165560;
  
  public static final int mtrl_calendar_header_divider_thickness = 2131165561;
  
  public static final int mtrl_calendar_header_height = 2131165562;
  
  public static final int mtrl_calendar_header_height_fullscreen = 2131165563;
  
  public static final int mtrl_calendar_header_selection_line_height = 2131165564;
  
  public static final int mtrl_calendar_header_text_padding = 2131165565;
  
  public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165566;
  
  public static final int mtrl_calendar_header_toggle_margin_top = 2131165567;
  
  public static final int mtrl_calendar_landscape_header_width = 2131165568;
  
  public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165569;
  
  public static final int mtrl_calendar_month_horizontal_padding = 2131165570;
  
  public static final int mtrl_calendar_month_vertical_padding = 2131165571;
  
  public static final int mtrl_calendar_navigation_bottom_padding = 2131165572;
  
  public static final int mtrl_calendar_navigation_height = 2131165573;
  
  public static final int mtrl_calendar_navigation_top_padding = 2131165574;
  
  public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165575;
  
  public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165576;
  
  public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165577;
  
  public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165578;
  
  public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165579;
  
  public static final int mtrl_calendar_text_input_padding_top = 2131165580;
  
  public static final int mtrl_calendar_title_baseline_to_top = 2131165581;
  
  public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165582;
  
  public static final int mtrl_calendar_year_corner = 2131165583;
  
  public static final int mtrl_calendar_year_height = 2131165584;
  
  public static final int mtrl_calendar_year_horizontal_padding = 2131165585;
  
  public static final int mtrl_calendar_year_vertical_padding = 2131165586;
  
  public static final int mtrl_calendar_year_width = 2131165587;
  
  public static final int mtrl_card_checked_icon_margin = 2131165588;
  
  public static final int mtrl_card_checked_icon_size = 2131165589;
  
  public static final int mtrl_card_corner_radius = 2131165590;
  
  public static final int mtrl_card_dragged_z = 2131165591;
  
  public static final int mtrl_card_elevation = 2131165592;
  
  public static final int mtrl_card_spacing = 2131165593;
  
  public static final int mtrl_chip_pressed_translation_z = 2131165594;
  
  public static final int mtrl_chip_text_size = 2131165595;
  
  public static final int mtrl_edittext_rectangle_top_offset = 2131165596;
  
  public static final int mtrl_exposed_dropdown_menu_popup_elevation = 2131165597;
  
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165598;
  
  public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165599;
  
  public static final int mtrl_extended_fab_bottom_padding = 2131165600;
  
  public static final int mtrl_extended_fab_corner_radius = 2131165601;
  
  public static final int mtrl_extended_fab_disabled_elevation = 2131165602;
  
  public static final int mtrl_extended_fab_disabled_translation_z = 2131165603;
  
  public static final int mtrl_extended_fab_elevation = 2131165604;
  
  public static final int mtrl_extended_fab_end_padding = 2131165605;
  
  public static final int mtrl_extended_fab_end_padding_icon = 2131165606;
  
  public static final int mtrl_extended_fab_icon_size = 2131165607;
  
  public static final int mtrl_extended_fab_icon_text_spacing = 2131165608;
  
  public static final int mtrl_extended_fab_min_height = 2131165609;
  
  public static final int mtrl_extended_fab_min_width = 2131165610;
  
  public static final int mtrl_extended_fab_start_padding = 2131165611;
  
  public static final int mtrl_extended_fab_start_padding_icon = 2131165612;
  
  public static final int mtrl_extended_fab_top_padding = 2131165613;
  
  public static final int mtrl_extended_fab_translation_z_base = 2131165614;
  
  public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165615;
  
  public static final int mtrl_extended_fab_translation_z_pressed = 2131165616;
  
  public static final int mtrl_fab_elevation = 2131165617;
  
  public static final int mtrl_fab_min_touch_target = 2131165618;
  
  public static final int mtrl_fab_translation_z_hovered_focused = 2131165619;
  
  public static final int mtrl_fab_translation_z_pressed = 2131165620;
  
  public static final int mtrl_high_ripple_default_alpha = 2131165621;
  
  public static final int mtrl_high_ripple_focused_alpha = 2131165622;
  
  public static final int mtrl_high_ripple_hovered_alpha = 2131165623;
  
  public static final int mtrl_high_ripple_pressed_alpha = 2131165624;
  
  public static final int mtrl_large_touch_target = 2131165625;
  
  public static final int mtrl_low_ripple_default_alpha = 2131165626;
  
  public static final int mtrl_low_ripple_focused_alpha = 2131165627;
  
  public static final int mtrl_low_ripple_hovered_alpha = 2131165628;
  
  public static final int mtrl_low_ripple_pressed_alpha = 2131165629;
  
  public static final int mtrl_min_touch_target_size = 2131165630;
  
  public static final int mtrl_navigation_bar_item_default_icon_size = 2131165631;
  
  public static final int mtrl_navigation_bar_item_default_margin = 2131165632;
  
  public static final int mtrl_navigation_elevation = 2131165633;
  
  public static final int mtrl_navigation_item_horizontal_padding = 2131165634;
  
  public static final int mtrl_navigation_item_icon_padding = 2131165635;
  
  public static final int mtrl_navigation_item_icon_size = 2131165636;
  
  public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165637;
  
  public static final int mtrl_navigation_item_shape_vertical_margin = 2131165638;
  
  public static final int mtrl_navigation_rail_active_text_size = 2131165639;
  
  public static final int mtrl_navigation_rail_compact_width = 2131165640;
  
  public static final int mtrl_navigation_rail_default_width = 2131165641;
  
  public static final int mtrl_navigation_rail_elevation = 2131165642;
  
  public static final int mtrl_navigation_rail_icon_margin = 2131165643;
  
  public static final int mtrl_navigation_rail_icon_size = 2131165644;
  
  public static final int mtrl_navigation_rail_margin = 2131165645;
  
  public static final int mtrl_navigation_rail_text_bottom_margin = 2131165646;
  
  public static final int mtrl_navigation_rail_text_size = 2131165647;
  
  public static final int mtrl_progress_circular_inset = 2131165648;
  
  public static final int mtrl_progress_circular_inset_extra_small = 2131165649;
  
  public static final int mtrl_progress_circular_inset_medium = 2131165650;
  
  public static final int mtrl_progress_circular_inset_small = 2131165651;
  
  public static final int mtrl_progress_circular_radius = 2131165652;
  
  public static final int mtrl_progress_circular_size = 2131165653;
  
  public static final int mtrl_progress_circular_size_extra_small = 2131165654;
  
  public static final int mtrl_progress_circular_size_medium = 2131165655;
  
  public static final int mtrl_progress_circular_size_small = 2131165656;
  
  public static final int mtrl_progress_circular_track_thickness_extra_small = 2131165657;
  
  public static final int mtrl_progress_circular_track_thickness_medium = 2131165658;
  
  public static final int mtrl_progress_circular_track_thickness_small = 2131165659;
  
  public static final int mtrl_progress_indicator_full_rounded_corner_radius = 2131165660;
  
  public static final int mtrl_progress_track_thickness = 2131165661;
  
  public static final int mtrl_shape_corner_size_large_component = 2131165662;
  
  public static final int mtrl_shape_corner_size_medium_component = 2131165663;
  
  public static final int mtrl_shape_corner_size_small_component = 2131165664;
  
  public static final int mtrl_slider_halo_radius = 2131165665;
  
  public static final int mtrl_slider_label_padding = 2131165666;
  
  public static final int mtrl_slider_label_radius = 2131165667;
  
  public static final int mtrl_slider_label_square_side = 2131165668;
  
  public static final int mtrl_slider_thumb_elevation = 2131165669;
  
  public static final int mtrl_slider_thumb_radius = 2131165670;
  
  public static final int mtrl_slider_track_height = 2131165671;
  
  public static final int mtrl_slider_track_side_padding = 2131165672;
  
  public static final int mtrl_slider_track_top = 2131165673;
  
  public static final int mtrl_slider_widget_height = 2131165674;
  
  public static final int mtrl_snackbar_action_text_color_alpha = 2131165675;
  
  public static final int mtrl_snackbar_background_corner_radius = 2131165676;
  
  public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165677;
  
  public static final int mtrl_snackbar_margin = 2131165678;
  
  public static final int mtrl_snackbar_message_margin_horizontal = 2131165679;
  
  public static final int mtrl_snackbar_padding_horizontal = 2131165680;
  
  public static final int mtrl_switch_thumb_elevation = 2131165681;
  
  public static final int mtrl_textinput_box_corner_radius_medium = 2131165682;
  
  public static final int mtrl_textinput_box_corner_radius_small = 2131165683;
  
  public static final int mtrl_textinput_box_label_cutout_padding = 2131165684;
  
  public static final int mtrl_textinput_box_stroke_width_default = 2131165685;
  
  public static final int mtrl_textinput_box_stroke_width_focused = 2131165686;
  
  public static final int mtrl_textinput_counter_margin_start = 2131165687;
  
  public static final int mtrl_textinput_end_icon_margin_start = 2131165688;
  
  public static final int mtrl_textinput_outline_box_expanded_padding = 2131165689;
  
  public static final int mtrl_textinput_start_icon_margin_end = 2131165690;
  
  public static final int mtrl_toolbar_default_height = 2131165691;
  
  /**
   * The mtrl_tooltip_ names are ordered by the first characters after their shared prefix: 'a',
   * 'c', 'm', 'm' and 'p'. That puts arrowSize at 2131165692 and padding at 2131165696. minHeight
   * comes before minWidth because 'H' is less than 'W'.
   */
  public static final int mtrl_tooltip_arrowSize = 2131165692;
  
  public static final int mtrl_tooltip_cornerSize = 2131165693;
  
  public static final int mtrl_tooltip_minHeight = 2131165694;
  
  public static final int mtrl_tooltip_minWidth = 2131165695;
  
  public static final int mtrl_tooltip_padding = 2131165696;
  
  public static final int mtrl_transition_shared_axis_slide_distance = 2131165697;
  
  public static final int navigation_text_size = 2131165698;
  
  public static final int notification_action_icon_size = 2131165699;
  
  public static final int notification_action_text_size = 2131165700;
  
  public static final int notification_big_circle_margin = 2131165701;
  
  public static final int notification_content_margin_start = 2131165702;
  
  public static final int notification_large_icon_height = 2131165703;
  
  public static final int notification_large_icon_width = 2131165704;
  
  public static final int notification_main_column_padding_top = 2131165705;
  
  public static final int notification_media_narrow_margin = 2131165706;
  
  public static final int notification_right_icon_size = 2131165707;
  
  public static final int notification_right_side_padding_top = 2131165708;
  
  public static final int notification_small_icon_background_padding = 2131165709;
  
  public static final int notification_small_icon_size_as_large = 2131165710;
  
  public static final int notification_subtext_size = 2131165711;
  
  public static final int notification_top_pad = 2131165712;
  
  public static final int notification_top_pad_large_text = 2131165713;
  
  public static final int paylist_round_corner = 2131165714;
  
  public static final int picture_item_corner = 2131165715;
  
  public static final int picture_item_space = 2131165716;
  
  public static final int plates_height = 2131165717;
  
  public static final int plates_height_data = 2131165718;
  
  public static final int player_default_spacing = 2131165719;
  
  public static final int player_play_btn_size = 2131165720;
  
  public static final int puzzle_menu_max_height = 2131165721;
  
  public static final int puzzle_menu_min_height = 2131165722;
  
  /**
   * px0 starts the px names at 2131165723, and px999 ends them at 2131167723, 2000 steps later, so
   * the run holds 2001 names. Because the digits sort as text, rising values do not follow the
   * numbers in the names.
   */
  public static final int px0 = 2131165723;
  
  /**
   * px1 is 2131165724, and the next three values go to px10, px100 and px1000 (2131165725,
   * 2131165726 and 2131165727). Each longer name has px1 as a prefix, and a prefix sorts first.
   */
  public static final int px1 = 2131165724;
  
  public static final int px10 = 2131165725;
  
  public static final int px100 = 2131165726;
  
  public static final int px1000 = 2131165727;
  
  public static final int px1001 = 2131165728;
  
  public static final int px1002 = 2131165729;
  
  public static final int px1003 = 2131165730;
  
  public static final int px1004 = 2131165731;
  
  public static final int px1005 = 2131165732;
  
  public static final int px1006 = 2131165733;
  
  public static final int px1007 = 2131165734;
  
  public static final int px1008 = 2131165735;
  
  public static final int px1009 = 2131165736;
  
  /**
   * px101 (2131165737) comes only after px1000 through px1009, which fill 2131165727 to
   * 2131165736. At the fifth character, the '0' in px1000 is less than the '1' in px101.
   */
  public static final int px101 = 2131165737;
  
  public static final int px1010 = 2131165738;
  
  public static final int px1011 = 2131165739;
  
  public static final int px1012 = 2131165740;
  
  public static final int px1013 = 2131165741;
  
  public static final int px1014 = 2131165742;
  
  public static final int px1015 = 2131165743;
  
  public static final int px1016 = 2131165744;
  
  public static final int px1017 = 2131165745;
  
  public static final int px1018 = 2131165746;
  
  public static final int px1019 = 2131165747;
  
  public static final int px102 = 2131165748;
  
  public static final int px1020 = 2131165749;
  
  public static final int px1021 = 2131165750;
  
  public static final int px1022 = 2131165751;
  
  public static final int px1023 = 2131165752;
  
  public static final int px1024 = 2131165753;
  
  public static final int px1025 = 2131165754;
  
  public static final int px1026 = 2131165755;
  
  public static final int px1027 = 2131165756;
  
  public static final int px1028 = 2131165757;
  
  public static final int px1029 = 2131165758;
  
  public static final int px103 = 2131165759;
  
  public static final int px1030 = 2131165760;
  
  public static final int px1031 = 2131165761;
  
  public static final int px1032 = 2131165762;
  
  public static final int px1033 = 2131165763;
  
  public static final int px1034 = 2131165764;
  
  public static final int px1035 = 2131165765;
  
  public static final int px1036 = 2131165766;
  
  public static final int px1037 = 2131165767;
  
  public static final int px1038 = 2131165768;
  
  public static final int px1039 = 2131165769;
  
  public static final int px104 = 2131165770;
  
  public static final int px1040 = 2131165771;
  
  public static final int px1041 = 2131165772;
  
  public static final int px1042 = 2131165773;
  
  public static final int px1043 = 2131165774;
  
  public static final int px1044 = 2131165775;
  
  public static final int px1045 = 2131165776;
  
  public static final int px1046 = 2131165777;
  
  public static final int px1047 = 2131165778;
  
  public static final int px1048 = 2131165779;
  
  public static final int px1049 = 2131165780;
  
  public static final int px105 = 2131165781;
  
  public static final int px1050 = 2131165782;
  
  public static final int px1051 = 2131165783;
  
  public static final int px1052 = 2131165784;
  
  public static final int px1053 = 2131165785;
  
  public static final int px1054 = 2131165786;
  
  public static final int px1055 = 2131165787;
  
  public static final int px1056 = 2131165788;
  
  public static final int px1057 = 2131165789;
  
  public static final int px1058 = 2131165790;
  
  public static final int px1059 = 2131165791;
  
  public static final int px106 = 2131165792;
  
  public static final int px1060 = 2131165793;
  
  public static final int px1061 = 2131165794;
  
  public static final int px1062 = 2131165795;
  
  public static final int px1063 = 2131165796;
  
  public static final int px1064 = 2131165797;
  
  public static final int px1065 = 2131165798;
  
  public static final int px1066 = 2131165799;
  
  public static final int px1067 = 2131165800;
  
  public static final int px1068 = 2131165801;
  
  public static final int px1069 = 2131165802;
  
  public static final int px107 = 2131165803;
  
  public static final int px1070 = 2131165804;
  
  public static final int px1071 = 2131165805;
  
  public static final int px1072 = 2131165806;
  
  public static final int px1073 = 2131165807;
  
  public static final int px1074 = 2131165808;
  
  public static final int px1075 = 2131165809;
  
  public static final int px1076 = 2131165810;
  
  public static final int px1077 = 2131165811;
  
  public static final int px1078 = 2131165812;
  
  public static final int px1079 = 2131165813;
  
  public static final int px108 = 2131165814;
  
  public static final int px1080 = 2131165815;
  
  public static final int px1081 = 2131165816;
  
  public static final int px1082 = 2131165817;
  
  public static final int px1083 = 2131165818;
  
  public static final int px1084 = 2131165819;
  
  public static final int px1085 = 2131165820;
  
  public static final int px1086 = 2131165821;
  
  public static final int px1087 = 2131165822;
  
  public static final int px1088 = 2131165823;
  
  public static final int px1089 = 2131165824;
  
  public static final int px109 = 2131165825;
  
  public static final int px1090 = 2131165826;
  
  public static final int px1091 = 2131165827;
  
  public static final int px1092 = 2131165828;
  
  public static final int px1093 = 2131165829;
  
  public static final int px1094 = 2131165830;
  
  public static final int px1095 = 2131165831;
  
  public static final int px1096 = 2131165832;
  
  public static final int px1097 = 2131165833;
  
  public static final int px1098 = 2131165834;
  
  public static final int px1099 = 2131165835;
  
  /**
   * px11 gets 2131165836, right after px1099 (2131165835). px110 and px1100 then follow at
   * 2131165837 and 2131165838, the same prefix pattern that places px10, px100 and px1000.
   */
  public static final int px11 = 2131165836;
  
  public static final int px110 = 2131165837;
  
  public static final int px1100 = 2131165838;
  
  public static final int px1101 = 2131165839;
  
  public static final int px1102 = 2131165840;
  
  public static final int px1103 = 2131165841;
  
  public static final int px1104 = 2131165842;
  
  public static final int px1105 = 2131165843;
  
  public static final int px1106 = 2131165844;
  
  public static final int px1107 = 2131165845;
  
  public static final int px1108 = 2131165846;
  
  public static final int px1109 = 2131165847;
  
  public static final int px111 = 2131165848;
  
  public static final int px1110 = 2131165849;
  
  public static final int px1111 = 2131165850;
  
  public static final int px1112 = 2131165851;
  
  public static final int px1113 = 2131165852;
  
  public static final int px1114 = 2131165853;
  
  public static final int px1115 = 2131165854;
  
  public static final int px1116 = 2131165855;
  
  public static final int px1117 = 2131165856;
  
  public static final int px1118 = 2131165857;
  
  public static final int px1119 = 2131165858;
  
  public static final int px112 = 2131165859;
  
  public static final int px1120 = 2131165860;
  
  public static final int px1121 = 2131165861;
  
  public static final int px1122 = 2131165862;
  
  public static final int px1123 = 2131165863;
  
  public static final int px1124 = 2131165864;
  
  public static final int px1125 = 2131165865;
  
  public static final int px1126 = 2131165866;
  
  public static final int px1127 = 2131165867;
  
  public static final int px1128 = 2131165868;
  
  public static final int px1129 = 2131165869;
  
  public static final int px113 = 2131165870;
  
  public static final int px1130 = 2131165871;
  
  public static final int px1131 = 2131165872;
  
  public static final int px1132 = 2131165873;
  
  public static final int px1133 = 2131165874;
  
  public static final int px1134 = 2131165875;
  
  public static final int px1135 = 2131165876;
  
  public static final int px1136 = 2131165877;
  
  public static final int px1137 = 2131165878;
  
  public static final int px1138 = 2131165879;
  
  public static final int px1139 = 2131165880;
  
  public static final int px114 = 2131165881;
  
  public static final int px1140 = 2131165882;
  
  public static final int px1141 = 2131165883;
  
  public static final int px1142 = 2131165884;
  
  public static final int px1143 = 2131165885;
  
  public static final int px1144 = 2131165886;
  
  public static final int px1145 = 2131165887;
  
  public static final int px1146 = 2131165888;
  
  public static final int px1147 = 2131165889;
  
  public static final int px1148 = 2131165890;
  
  public static final int px1149 = 2131165891;
  
  public static final int px115 = 2131165892;
  
  public static final int px1150 = 2131165893;
  
  public static final int px1151 = 2131165894;
  
  public static final int px1152 = 2131165895;
  
  public static final int px1153 = 2131165896;
  
  public static final int px1154 = 2131165897;
  
  public static final int px1155 = 2131165898;
  
  public static final int px1156 = 2131165899;
  
  public static final int px1157 = 2131165900;
  
  public static final int px1158 = 2131165901;
  
  public static final int px1159 = 2131165902;
  
  public static final int px116 = 2131165903;
  
  public static final int px1160 = 2131165904;
  
  public static final int px1161 = 2131165905;
  
  public static final int px1162 = 2131165906;
  
  public static final int px1163 = 2131165907;
  
  public static final int px1164 = 2131165908;
  
  public static final int px1165 = 2131165909;
  
  public static final int px1166 = 2131165910;
  
  public static final int px1167 = 2131165911;
  
  public static final int px1168 = 2131165912;
  
  public static final int px1169 = 2131165913;
  
  public static final int px117 = 2131165914;
  
  public static final int px1170 = 2131165915;
  
  public static final int px1171 = 2131165916;
  
  public static final int px1172 = 2131165917;
  
  public static final int px1173 = 2131165918;
  
  public static final int px1174 = 2131165919;
  
  public static final int px1175 = 2131165920;
  
  public static final int px1176 = 2131165921;
  
  public static final int px1177 = 2131165922;
  
  public static final int px1178 = 2131165923;
  
  public static final int px1179 = 2131165924;
  
  public static final int px118 = 2131165925;
  
  public static final int px1180 = 2131165926;
  
  public static final int px1181 = 2131165927;
  
  public static final int px1182 = 2131165928;
  
  public static final int px1183 = 2131165929;
  
  public static final int px1184 = 2131165930;
  
  public static final int px1185 = 2131165931;
  
  public static final int px1186 = 2131165932;
  
  public static final int px1187 = 2131165933;
  
  public static final int px1188 = 2131165934;
  
  public static final int px1189 = 2131165935;
  
  public static final int px119 = 2131165936;
  
  public static final int px1190 = 2131165937;
  
  public static final int px1191 = 2131165938;
  
  public static final int px1192 = 2131165939;
  
  public static final int px1193 = 2131165940;
  
  public static final int px1194 = 2131165941;
  
  public static final int px1195 = 2131165942;
  
  public static final int px1196 = 2131165943;
  
  public static final int px1197 = 2131165944;
  
  public static final int px1198 = 2131165945;
  
  public static final int px1199 = 2131165946;
  
  /**
   * px12 is 2131165947, one past px1199 at 2131165946. Each px1N block holds 111 names: px1N
   * itself, then ten three-digit names, each followed by ten four-digit names, and 1 + 10 × 11 =
   * 111.
   */
  public static final int px12 = 2131165947;
  
  public static final int px120 = 2131165948;
  
  public static final int px1200 = 2131165949;
  
  public static final int px1201 = 2131165950;
  
  public static final int px1202 = 2131165951;
  
  public static final int px1203 = 2131165952;
  
  public static final int px1204 = 2131165953;
  
  public static final int px1205 = 2131165954;
  
  public static final int px1206 = 2131165955;
  
  public static final int px1207 = 2131165956;
  
  public static final int px1208 = 2131165957;
  
  public static final int px1209 = 2131165958;
  
  public static final int px121 = 2131165959;
  
  public static final int px1210 = 2131165960;
  
  public static final int px1211 = 2131165961;
  
  public static final int px1212 = 2131165962;
  
  public static final int px1213 = 2131165963;
  
  public static final int px1214 = 2131165964;
  
  public static final int px1215 = 2131165965;
  
  public static final int px1216 = 2131165966;
  
  public static final int px1217 = 2131165967;
  
  public static final int px1218 = 2131165968;
  
  public static final int px1219 = 2131165969;
  
  public static final int px122 = 2131165970;
  
  public static final int px1220 = 2131165971;
  
  public static final int px1221 = 2131165972;
  
  public static final int px1222 = 2131165973;
  
  public static final int px1223 = 2131165974;
  
  public static final int px1224 = 2131165975;
  
  public static final int px1225 = 2131165976;
  
  public static final int px1226 = 2131165977;
  
  public static final int px1227 = 2131165978;
  
  public static final int px1228 = 2131165979;
  
  public static final int px1229 = 2131165980;
  
  public static final int px123 = 2131165981;
  
  public static final int px1230 = 2131165982;
  
  public static final int px1231 = 2131165983;
  
  public static final int px1232 = 2131165984;
  
  public static final int px1233 = 2131165985;
  
  public static final int px1234 = 2131165986;
  
  public static final int px1235 = 2131165987;
  
  public static final int px1236 = 2131165988;
  
  public static final int px1237 = 2131165989;
  
  public static final int px1238 = 2131165990;
  
  public static final int px1239 = 2131165991;
  
  public static final int px124 = 2131165992;
  
  public static final int px1240 = 2131165993;
  
  public static final int px1241 = 2131165994;
  
  public static final int px1242 = 2131165995;
  
  public static final int px1243 = 2131165996;
  
  public static final int px1244 = 2131165997;
  
  public static final int px1245 = 2131165998;
  
  public static final int px1246 = 2131165999;
  
  public static final int px1247 = 2131166000;
  
  public static final int px1248 = 2131166001;
  
  public static final int px1249 = 2131166002;
  
  public static final int px125 = 2131166003;
  
  public static final int px1250 = 2131166004;
  
  public static final int px1251 = 2131166005;
  
  public static final int px1252 = 2131166006;
  
  public static final int px1253 = 2131166007;
  
  public static final int px1254 = 2131166008;
  
  public static final int px1255 = 2131166009;
  
  public static final int px1256 = 2131166010;
  
  public static final int px1257 = 2131166011;
  
  public static final int px1258 = 2131166012;
  
  public static final int px1259 = 2131166013;
  
  public static final int px126 = 2131166014;
  
  public static final int px1260 = 2131166015;
  
  public static final int px1261 = 2131166016;
  
  public static final int px1262 = 2131166017;
  
  public static final int px1263 = 2131166018;
  
  public static final int px1264 = 2131166019;
  
  public static final int px1265 = 2131166020;
  
  public static final int px1266 = 2131166021;
  
  public static final int px1267 = 2131166022;
  
  public static final int px1268 = 2131166023;
  
  public static final int px1269 = 2131166024;
  
  public static final int px127 = 2131166025;
  
  public static final int px1270 = 2131166026;
  
  public static final int px1271 = 2131166027;
  
  public static final int px1272 = 2131166028;
  
  public static final int px1273 = 2131166029;
  
  public static final int px1274 = 2131166030;
  
  public static final int px1275 = 2131166031;
  
  public static final int px1276 = 2131166032;
  
  public static final int px1277 = 2131166033;
  
  public static final int px1278 = 2131166034;
  
  public static final int px1279 = 2131166035;
  
  public static final int px128 = 2131166036;
  
  public static final int px1280 = 2131166037;
  
  public static final int px1281 = 2131166038;
  
  public static final int px1282 = 2131166039;
  
  public static final int px1283 = 2131166040;
  
  public static final int px1284 = 2131166041;
  
  public static final int px1285 = 2131166042;
  
  public static final int px1286 = 2131166043;
  
  public static final int px1287 = 2131166044;
  
  public static final int px1288 = 2131166045;
  
  public static final int px1289 = 2131166046;
  
  public static final int px129 = 2131166047;
  
  public static final int px1290 = 2131166048;
  
  public static final int px1291 = 2131166049;
  
  public static final int px1292 = 2131166050;
  
  public static final int px1293 = 2131166051;
  
  public static final int px1294 = 2131166052;
  
  public static final int px1295 = 2131166053;
  
  public static final int px1296 = 2131166054;
  
  public static final int px1297 = 2131166055;
  
  public static final int px1298 = 2131166056;
  
  public static final int px1299 = 2131166057;
  
  /**
   * Following that block size, px13 = px12 + 111 = 2131165947 + 111 = 2131166058.
   */
  public static final int px13 = 2131166058;
  
  public static final int px130 = 2131166059;
  
  public static final int px1300 = 2131166060;
  
  public static final int px1301 = 2131166061;
  
  public static final int px1302 = 2131166062;
  
  public static final int px1303 = 2131166063;
  
  public static final int px1304 = 2131166064;
  
  public static final int px1305 = 2131166065;
  
  public static final int px1306 = 2131166066;
  
  public static final int px1307 = 2131166067;
  
  public static final int px1308 = 2131166068;
  
  public static final int px1309 = 2131166069;
  
  public static final int px131 = 2131166070;
  
  public static final int px1310 = 2131166071;
  
  public static final int px1311 = 2131166072;
  
  public static final int px1312 = 2131166073;
  
  public static final int px1313 = 2131166074;
  
  public static final int px1314 = 2131166075;
  
  public static final int px1315 = 2131166076;
  
  public static final int px1316 = 2131166077;
  
  public static final int px1317 = 2131166078;
  
  public static final int px1318 = 2131166079;
  
  public static final int px1319 = 2131166080;
  
  public static final int px132 = 2131166081;
  
  public static final int px1320 = 2131166082;
  
  public static final int px1321 = 2131166083;
  
  public static final int px1322 = 2131166084;
  
  public static final int px1323 = 2131166085;
  
  public static final int px1324 = 2131166086;
  
  public static final int px1325 = 2131166087;
  
  public static final int px1326 = 2131166088;
  
  public static final int px1327 = 2131166089;
  
  public static final int px1328 = 2131166090;
  
  public static final int px1329 = 2131166091;
  
  public static final int px133 = 2131166092;
  
  public static final int px1330 = 2131166093;
  
  public static final int px1331 = 2131166094;
  
  public static final int px1332 = 2131166095;
  
  public static final int px1333 = 2131166096;
  
  public static final int px1334 = 2131166097;
  
  public static final int px1335 = 2131166098;
  
  public static final int px1336 = 2131166099;
  
  public static final int px1337 = 2131166100;
  
  public static final int px1338 = 2131166101;
  
  public static final int px1339 = 2131166102;
  
  public static final int px134 = 2131166103;
  
  public static final int px1340 = 2131166104;
  
  public static final int px1341 = 2131166105;
  
  public static final int px1342 = 2131166106;
  
  public static final int px1343 = 2131166107;
  
  public static final int px1344 = 2131166108;
  
  public static final int px1345 = 2131166109;
  
  public static final int px1346 = 2131166110;
  
  public static final int px1347 = 2131166111;
  
  public static final int px1348 = 2131166112;
  
  public static final int px1349 = 2131166113;
  
  public static final int px135 = 2131166114;
  
  public static final int px1350 = 2131166115;
  
  public static final int px1351 = 2131166116;
  
  public static final int px1352 = 2131166117;
  
  public static final int px1353 = 2131166118;
  
  public static final int px1354 = 2131166119;
  
  public static final int px1355 = 2131166120;
  
  public static final int px1356 = 2131166121;
  
  public static final int px1357 = 2131166122;
  
  public static final int px1358 = 2131166123;
  
  public static final int px1359 = 2131166124;
  
  public static final int px136 = 2131166125;
  
  public static final int px1360 = 2131166126;
  
  public static final int px1361 = 2131166127;
  
  public static final int px1362 = 2131166128;
  
  public static final int px1363 = 2131166129;
  
  public static final int px1364 = 2131166130;
  
  public static final int px1365 = 2131166131;
  
  public static final int px1366 = 2131166132;
  
  public static final int px1367 = 2131166133;
  
  public static final int px1368 = 2131166134;
  
  public static final int px1369 = 2131166135;
  
  public static final int px137 = 2131166136;
  
  public static final int px1370 = 2131166137;
  
  public static final int px1371 = 2131166138;
  
  public static final int px1372 = 2131166139;
  
  public static final int px1373 = 2131166140;
  
  public static final int px1374 = 2131166141;
  
  public static final int px1375 = 2131166142;
  
  public static final int px1376 = 2131166143;
  
  public static final int px1377 = 2131166144;
  
  public static final int px1378 = 2131166145;
  
  public static final int px1379 = 2131166146;
  
  public static final int px138 = 2131166147;
  
  public static final int px1380 = 2131166148;
  
  public static final int px1381 = 2131166149;
  
  public static final int px1382 = 2131166150;
  
  public static final int px1383 = 2131166151;
  
  public static final int px1384 = 2131166152;
  
  public static final int px1385 = 2131166153;
  
  public static final int px1386 = 2131166154;
  
  public static final int px1387 = 2131166155;
  
  public static final int px1388 = 2131166156;
  
  public static final int px1389 = 2131166157;
  
  public static final int px139 = 2131166158;
  
  public static final int px1390 = 2131166159;
  
  public static final int px1391 = 2131166160;
  
  public static final int px1392 = 2131166161;
  
  public static final int px1393 = 2131166162;
  
  public static final int px1394 = 2131166163;
  
  public static final int px1395 = 2131166164;
  
  public static final int px1396 = 2131166165;
  
  public static final int px1397 = 2131166166;
  
  public static final int px1398 = 2131166167;
  
  public static final int px1399 = 2131166168;
  
  public static final int px14 = 2131166169;
  
  public static final int px140 = 2131166170;
  
  public static final int px1400 = 2131166171;
  
  public static final int px1401 = 2131166172;
  
  public static final int px1402 = 2131166173;
  
  public static final int px1403 = 2131166174;
  
  public static final int px1404 = 2131166175;
  
  public static final int px1405 = 2131166176;
  
  public static final int px1406 = 2131166177;
  
  public static final int px1407 = 2131166178;
  
  public static final int px1408 = 2131166179;
  
  public static final int px1409 = 2131166180;
  
  public static final int px141 = 2131166181;
  
  public static final int px1410 = 2131166182;
  
  public static final int px1411 = 2131166183;
  
  public static final int px1412 = 2131166184;
  
  public static final int px1413 = 2131166185;
  
  public static final int px1414 = 2131166186;
  
  public static final int px1415 = 2131166187;
  
  public static final int px1416 = 2131166188;
  
  public static final int px1417 = 2131166189;
  
  public static final int px1418 = 2131166190;
  
  public static final int px1419 = 2131166191;
  
  public static final int px142 = 2131166192;
  
  public static final int px1420 = 2131166193;
  
  public static final int px1421 = 2131166194;
  
  public static final int px1422 = 2131166195;
  
  public static final int px1423 = 2131166196;
  
  public static final int px1424 = 2131166197;
  
  public static final int px1425 = 2131166198;
  
  public static final int px1426 = 2131166199;
  
  public static final int px1427 = 2131166200;
  
  public static final int px1428 = 2131166201;
  
  public static final int px1429 = 2131166202;
  
  public static final int px143 = 2131166203;
  
  public static final int px1430 = 2131166204;
  
  public static final int px1431 = 2131166205;
  
  public static final int px1432 = 2131166206;
  
  public static final int px1433 = 2131166207;
  
  public static final int px1434 = 2131166208;
  
  public static final int px1435 = 2131166209;
  
  public static final int px1436 = 2131166210;
  
  public static final int px1437 = 2131166211;
  
  public static final int px1438 = 2131166212;
  
  public static final int px1439 = 2131166213;
  
  public static final int px144 = 2131166214;
  
  public static final int px1440 = 2131166215;
  
  public static final int px1441 = 2131166216;
  
  public static final int px1442 = 2131166217;
  
  public static final int px1443 = 2131166218;
  
  public static final int px1444 = 2131166219;
  
  public static final int px1445 = 2131166220;
  
  public static final int px1446 = 2131166221;
  
  public static final int px1447 = 2131166222;
  
  public static final int px1448 = 2131166223;
  
  public static final int px1449 = 2131166224;
  
  public static final int px145 = 2131166225;
  
  public static final int px1450 = 2131166226;
  
  public static final int px1451 = 2131166227;
  
  public static final int px1452 = 2131166228;
  
  public static final int px1453 = 2131166229;
  
  public static final int px1454 = 2131166230;
  
  public static final int px1455 = 2131166231;
  
  public static final int px1456 = 2131166232;
  
  public static final int px1457 = 2131166233;
  
  public static final int px1458 = 2131166234;
  
  public static final int px1459 = 2131166235;
  
  public static final int px146 = 2131166236;
  
  public static final int px1460 = 2131166237;
  
  public static final int px1461 = 2131166238;
  
  public static final int px1462 = 2131166239;
  
  public static final int px1463 = 2131166240;
  
  public static final int px1464 = 2131166241;
  
  public static final int px1465 = 2131166242;
  
  public static final int px1466 = 2131166243;
  
  public static final int px1467 = 2131166244;
  
  public static final int px1468 = 2131166245;
  
  public static final int px1469 = 2131166246;
  
  public static final int px147 = 2131166247;
  
  public static final int px1470 = 2131166248;
  
  public static final int px1471 = 2131166249;
  
  public static final int px1472 = 2131166250;
  
  public static final int px1473 = 2131166251;
  
  public static final int px1474 = 2131166252;
  
  public static final int px1475 = 2131166253;
  
  public static final int px1476 = 2131166254;
  
  public static final int px1477 = 2131166255;
  
  public static final int px1478 = 2131166256;
  
  public static final int px1479 = 2131166257;
  
  public static final int px148 = 2131166258;
  
  public static final int px1480 = 2131166259;
  
  public static final int px1481 = 2131166260;
  
  public static final int px1482 = 2131166261;
  
  public static final int px1483 = 2131166262;
  
  public static final int px1484 = 2131166263;
  
  public static final int px1485 = 2131166264;
  
  public static final int px1486 = 2131166265;
  
  public static final int px1487 = 2131166266;
  
  public static final int px1488 = 2131166267;
  
  public static final int px1489 = 2131166268;
  
  public static final int px149 = 2131166269;
  
  public static final int px1490 = 2131166270;
  
  public static final int px1491 = 2131166271;
  
  public static final int px1492 = 2131166272;
  
  public static final int px1493 = 2131166273;
  
  public static final int px1494 = 2131166274;
  
  public static final int px1495 = 2131166275;
  
  public static final int px1496 = 2131166276;
  
  public static final int px1497 = 2131166277;
  
  public static final int px1498 = 2131166278;
  
  public static final int px1499 = 2131166279;
  
  public static final int px15 = 2131166280;
  
  public static final int px150 = 2131166281;
  
  public static final int px1500 = 2131166282;
  
  public static final int px1501 = 2131166283;
  
  public static final int px1502 = 2131166284;
  
  public static final int px1503 = 2131166285;
  
  public static final int px1504 = 2131166286;
  
  public static final int px1505 = 2131166287;
  
  public static final int px1506 = 2131166288;
  
  public static final int px1507 = 2131166289;
  
  public static final int px1508 = 2131166290;
  
  public static final int px1509 = 2131166291;
  
  public static final int px151 = 2131166292;
  
  public static final int px1510 = 2131166293;
  
  public static final int px1511 = 2131166294;
  
  public static final int px1512 = 2131166295;
  
  public static final int px1513 = 2131166296;
  
  public static final int px1514 = 2131166297;
  
  public static final int px1515 = 2131166298;
  
  public static final int px1516 = 2131166299;
  
  public static final int px1517 = 2131166300;
  
  public static final int px1518 = 2131166301;
  
  public static final int px1519 = 2131166302;
  
  public static final int px152 = 2131166303;
  
  public static final int px1520 = 2131166304;
  
  public static final int px1521 = 2131166305;
  
  public static final int px1522 = 2131166306;
  
  public static final int px1523 = 2131166307;
  
  public static final int px1524 = 2131166308;
  
  public static final int px1525 = 2131166309;
  
  public static final int px1526 = 2131166310;
  
  public static final int px1527 = 2131166311;
  
  public static final int px1528 = 2131166312;
  
  public static final int px1529 = 2131166313;
  
  public static final int px153 = 2131166314;
  
  public static final int px1530 = 2131166315;
  
  public static final int px1531 = 2131166316;
  
  public static final int px1532 = 2131166317;
  
  public static final int px1533 = 2131166318;
  
  public static final int px1534 = 2131166319;
  
  public static final int px1535 = 2131166320;
  
  public static final int px1536 = 2131166321;
  
  public static final int px1537 = 2131166322;
  
  public static final int px1538 = 2131166323;
  
  public static final int px1539 = 2131166324;
  
  public static final int px154 = 2131166325;
  
  public static final int px1540 = 2131166326;
  
  public static final int px1541 = 2131166327;
  
  public static final int px1542 = 2131166328;
  
  public static final int px1543 = 2131166329;
  
  public static final int px1544 = 2131166330;
  
  public static final int px1545 = 2131166331;
  
  public static final int px1546 = 2131166332;
  
  public static final int px1547 = 2131166333;
  
  public static final int px1548 = 2131166334;
  
  public static final int px1549 = 2131166335;
  
  public static final int px155 = 2131166336;
  
  public static final int px1550 = 2131166337;
  
  public static final int px1551 = 2131166338;
  
  public static final int px1552 = 2131166339;
  
  public static final int px1553 = 2131166340;
  
  public static final int px1554 = 2131166341;
  
  public static final int px1555 = 2131166342;
  
  public static final int px1556 = 2131166343;
  
  public static final int px1557 = 2131166344;
  
  public static final int px1558 = 2131166345;
  
  public static final int px1559 = 2131166346;
  
  public static final int px156 = 2131166347;
  
  public static final int px1560 = 2131166348;
  
  public static final int px1561 = 2131166349;
  
  public static final int px1562 = 2131166350;
  
  public static final int px1563 = 2131166351;
  
  public static final int px1564 = 2131166352;
  
  public static final int px1565 = 2131166353;
  
  public static final int px1566 = 2131166354;
  
  public static final int px1567 = 2131166355;
  
  public static final int px1568 = 2131166356;
  
  public static final int px1569 = 2131166357;
  
  public static final int px157 = 2131166358;
  
  public static final int px1570 = 2131166359;
  
  public static final int px1571 = 2131166360;
  
  public static final int px1572 = 2131166361;
  
  public static final int px1573 = 2131166362;
  
  public static final int px1574 = 2131166363;
  
  public static final int px1575 = 2131166364;
  
  public static final int px1576 = 2131166365;
  
  public static final int px1577 = 2131166366;
  
  public static final int px1578 = 2131166367;
  
  public static final int px1579 = 2131166368;
  
  public static final int px158 = 2131166369;
  
  public static final int px1580 = 2131166370;
  
  public static final int px1581 = 2131166371;
  
  public static final int px1582 = 2131166372;
  
  public static final int px1583 = 2131166373;
  
  public static final int px1584 = 2131166374;
  
  public static final int px1585 = 2131166375;
  
  public static final int px1586 = 2131166376;
  
  public static final int px1587 = 2131166377;
  
  public static final int px1588 = 2131166378;
  
  public static final int px1589 = 2131166379;
  
  public static final int px159 = 2131166380;
  
  public static final int px1590 = 2131166381;
  
  public static final int px1591 = 2131166382;
  
  public static final int px1592 = 2131166383;
  
  public static final int px1593 = 2131166384;
  
  public static final int px1594 = 2131166385;
  
  public static final int px1595 = 2131166386;
  
  public static final int px1596 = 2131166387;
  
  public static final int px1597 = 2131166388;
  
  public static final int px1598 = 2131166389;
  
  public static final int px1599 = 2131166390;
  
  public static final int px16 = 2131166391;
  
  public static final int px160 = 2131166392;
  
  public static final int px1600 = 2131166393;
  
  public static final int px1601 = 2131166394;
  
  public static final int px1602 = 2131166395;
  
  public static final int px1603 = 2131166396;
  
  public static final int px1604 = 2131166397;
  
  public static final int px1605 = 2131166398;
  
  public static final int px1606 = 2131166399;
  
  public static final int px1607 = 2131166400;
  
  public static final int px1608 = 2131166401;
  
  public static final int px1609 = 2131166402;
  
  public static final int px161 = 2131166403;
  
  public static final int px1610 = 2131166404;
  
  public static final int px1611 = 2131166405;
  
  public static final int px1612 = 2131166406;
  
  public static final int px1613 = 2131166407;
  
  public static final int px1614 = 2131166408;
  
  public static final int px1615 = 2131166409;
  
  public static final int px1616 = 2131166410;
  
  public static final int px1617 = 2131166411;
  
  public static final int px1618 = 2131166412;
  
  public static final int px1619 = 2131166413;
  
  public static final int px162 = 2131166414;
  
  public static final int px1620 = 2131166415;
  
  public static final int px1621 = 2131166416;
  
  public static final int px1622 = 2131166417;
  
  public static final int px1623 = 2131166418;
  
  public static final int px1624 = 2131166419;
  
  public static final int px1625 = 2131166420;
  
  public static final int px1626 = 2131166421;
  
  public static final int px1627 = 2131166422;
  
  public static final int px1628 = 2131166423;
  
  public static final int px1629 = 2131166424;
  
  public static final int px163 = 2131166425;
  
  public static final int px1630 = 2131166426;
  
  public static final int px1631 = 2131166427;
  
  public static final int px1632 = 2131166428;
  
  public static final int px1633 = 2131166429;
  
  public static final int px1634 = 2131166430;
  
  public static final int px1635 = 2131166431;
  
  public static final int px1636 = 2131166432;
  
  public static final int px1637 = 2131166433;
  
  public static final int px1638 = 2131166434;
  
  public static final int px1639 = 2131166435;
  
  public static final int px164 = 2131166436;
  
  public static final int px1640 = 2131166437;
  
  public static final int px1641 = 2131166438;
  
  public static final int px1642 = 2131166439;
  
  public static final int px1643 = 2131166440;
  
  public static final int px1644 = 2131166441;
  
  public static final int px1645 = 2131166442;
  
  public static final int px1646 = 2131166443;
  
  public static final int px1647 = 2131166444;
  
  public static final int px1648 = 2131166445;
  
  public static final int px1649 = 2131166446;
  
  public static final int px165 = 2131166447;
  
  public static final int px1650 = 2131166448;
  
  public static final int px1651 = 2131166449;
  
  public static final int px1652 = 2131166450;
  
  public static final int px1653 = 2131166451;
  
  public static final int px1654 = 2131166452;
  
  public static final int px1655 = 2131166453;
  
  public static final int px1656 = 2131166454;
  
  public static final int px1657 = 2131166455;
  
  public static final int px1658 = 2131166456;
  
  public static final int px1659 = 2131166457;
  
  public static final int px166 = 2131166458;
  
  public static final int px1660 = 2131166459;
  
  public static final int px1661 = 2131166460;
  
  public static final int px1662 = 2131166461;
  
  public static final int px1663 = 2131166462;
  
  public static final int px1664 = 2131166463;
  
  public static final int px1665 = 2131166464;
  
  public static final int px1666 = 2131166465;
  
  public static final int px1667 = 2131166466;
  
  public static final int px1668 = 2131166467;
  
  public static final int px1669 = 2131166468;
  
  public static final int px167 = 2131166469;
  
  public static final int px1670 = 2131166470;
  
  public static final int px1671 = 2131166471;
  
  public static final int px1672 = 2131166472;
  
  public static final int px1673 = 2131166473;
  
  public static final int px1674 = 2131166474;
  
  public static final int px1675 = 2131166475;
  
  public static final int px1676 = 2131166476;
  
  public static final int px1677 = 2131166477;
  
  public static final int px1678 = 2131166478;
  
  public static final int px1679 = 2131166479;
  
  public static final int px168 = 2131166480;
  
  public static final int px1680 = 2131166481;
  
  public static final int px1681 = 2131166482;
  
  public static final int px1682 = 2131166483;
  
  public static final int px1683 = 2131166484;
  
  public static final int px1684 = 2131166485;
  
  public static final int px1685 = 2131166486;
  
  public static final int px1686 = 2131166487;
  
  public static final int px1687 = 2131166488;
  
  public static final int px1688 = 2131166489;
  
  public static final int px1689 = 2131166490;
  
  public static final int px169 = 2131166491;
  
  public static final int px1690 = 2131166492;
  
  public static final int px1691 = 2131166493;
  
  public static final int px1692 = 2131166494;
  
  public static final int px1693 = 2131166495;
  
  public static final int px1694 = 2131166496;
  
  public static final int px1695 = 2131166497;
  
  public static final int px1696 = 2131166498;
  
  public static final int px1697 = 2131166499;
  
  public static final int px1698 = 2131166500;
  
  public static final int px1699 = 2131166501;
  
  public static final int px17 = 2131166502;
  
  public static final int px170 = 2131166503;
  
  public static final int px1700 = 2131166504;
  
  public static final int px1701 = 2131166505;
  
  public static final int px1702 = 2131166506;
  
  public static final int px1703 = 2131166507;
  
  public static final int px1704 = 2131166508;
  
  public static final int px1705 = 2131166509;
  
  public static final int px1706 = 2131166510;
  
  public static final int px1707 = 2131166511;
  
  public static final int px1708 = 2131166512;
  
  public static final int px1709 = 2131166513;
  
  public static final int px171 = 2131166514;
  
  public static final int px1710 = 2131166515;
  
  public static final int px1711 = 2131166516;
  
  public static final int px1712 = 2131166517;
  
  public static final int px1713 = 2131166518;
  
  public static final int px1714 = 2131166519;
  
  public static final int px1715 = 2131166520;
  
  public static final int px1716 = 2131166521;
  
  public static final int px1717 = 2131166522;
  
  public static final int px1718 = 2131166523;
  
  public static final int px1719 = 2131166524;
  
  public static final int px172 = 2131166525;
  
  public static final int px1720 = 2131166526;
  
  public static final int px1721 = 2131166527;
  
  public static final int px1722 = 2131166528;
  
  public static final int px1723 = 2131166529;
  
  public static final int px1724 = 2131166530;
  
  public static final int px1725 = 2131166531;
  
  public static final int px1726 = 2131166532;
  
  public static final int px1727 = 2131166533;
  
  public static final int px1728 = 2131166534;
  
  public static final int px1729 = 2131166535;
  
  public static final int px173 = 2131166536;
  
  public static final int px1730 = 2131166537;
  
  public static final int px1731 = 2131166538;
  
  public static final int px1732 = 2131166539;
  
  public static final int px1733 = 2131166540;
  
  public static final int px1734 = 2131166541;
  
  public static final int px1735 = 2131166542;
  
  public static final int px1736 = 2131166543;
  
  public static final int px1737 = 2131166544;
  
  public static final int px1738 = 2131166545;
  
  public static final int px1739 = 2131166546;
  
  public static final int px174 = 2131166547;
  
  public static final int px1740 = 2131166548;
  
  public static final int px1741 = 2131166549;
  
  public static final int px1742 = 2131166550;
  
  public static final int px1743 = 2131166551;
  
  public static final int px1744 = 2131166552;
  
  public static final int px1745 = 2131166553;
  
  public static final int px1746 = 2131166554;
  
  public static final int px1747 = 2131166555;
  
  public static final int px1748 = 2131166556;
  
  public static final int px1749 = 2131166557;
  
  public static final int px175 = 2131166558;
  
  public static final int px1750 = 2131166559;
  
  public static final int px1751 = 2131166560;
  
  public static final int px1752 = 2131166561;
  
  public static final int px1753 = 2131166562;
  
  public static final int px1754 = 2131166563;
  
  public static final int px1755 = 2131166564;
  
  public static final int px1756 = 2131166565;
  
  public static final int px1757 = 2131166566;
  
  public static final int px1758 = 2131166567;
  
  public static final int px1759 = 2131166568;
  
  public static final int px176 = 2131166569;
  
  public static final int px1760 = 2131166570;
  
  public static final int px1761 = 2131166571;
  
  public static final int px1762 = 2131166572;
  
  public static final int px1763 = 2131166573;
  
  public static final int px1764 = 2131166574;
  
  public static final int px1765 = 2131166575;
  
  public static final int px1766 = 2131166576;
  
  public static final int px1767 = 2131166577;
  
  public static final int px1768 = 2131166578;
  
  public static final int px1769 = 2131166579;
  
  public static final int px177 = 2131166580;
  
  public static final int px1770 = 2131166581;
  
  public static final int px1771 = 2131166582;
  
  public static final int px1772 = 2131166583;
  
  public static final int px1773 = 2131166584;
  
  public static final int px1774 = 2131166585;
  
  public static final int px1775 = 2131166586;
  
  public static final int px1776 = 2131166587;
  
  public static final int px1777 = 2131166588;
  
  public static final int px1778 = 2131166589;
  
  public static final int px1779 = 2131166590;
  
  public static final int px178 = 2131166591;
  
  public static final int px1780 = 2131166592;
  
  public static final int px1781 = 2131166593;
  
  public static final int px1782 = 2131166594;
  
  public static final int px1783 = 2131166595;
  
  public static final int px1784 = 2131166596;
  
  public static final int px1785 = 2131166597;
  
  public static final int px1786 = 2131166598;
  
  public static final int px1787 = 2131166599;
  
  public static final int px1788 = 2131166600;
  
  public static final int px1789 = 2131166601;
  
  public static final int px179 = 2131166602;
  
  public static final int px1790 = 2131166603;
  
  public static final int px1791 = 2131166604;
  
  public static final int px1792 = 2131166605;
  
  public static final int px1793 = 2131166606;
  
  public static final int px1794 = 2131166607;
  
  public static final int px1795 = 2131166608;
  
  public static final int px1796 = 2131166609;
  
  public static final int px1797 = 2131166610;
  
  public static final int px1798 = 2131166611;
  
  public static final int px1799 = 2131166612;
  
  public static final int px18 = 2131166613;
  
  public static final int px180 = 2131166614;
  
  public static final int px1800 = 2131166615;
  
  public static final int px1801 = 2131166616;
  
  public static final int px1802 = 2131166617;
  
  public static final int px1803 = 2131166618;
  
  public static final int px1804 = 2131166619;
  
  public static final int px1805 = 2131166620;
  
  public static final int px1806 = 2131166621;
  
  public static final int px1807 = 2131166622;
  
  public static final int px1808 = 2131166623;
  
  public static final int px1809 = 2131166624;
  
  public static final int px181 = 2131166625;
  
  public static final int px1810 = 2131166626;
  
  public static final int px1811 = 2131166627;
  
  public static final int px1812 = 2131166628;
  
  public static final int px1813 = 2131166629;
  
  public static final int px1814 = 2131166630;
  
  public static final int px1815 = 2131166631;
  
  public static final int px1816 = 2131166632;
  
  public static final int px1817 = 2131166633;
  
  public static final int px1818 = 2131166634;
  
  public static final int px1819 = 2131166635;
  
  public static final int px182 = 2131166636;
  
  public static final int px1820 = 2131166637;
  
  public static final int px1821 = 2131166638;
  
  public static final int px1822 = 2131166639;
  
  public static final int px1823 = 2131166640;
  
  public static final int px1824 = 2131166641;
  
  public static final int px1825 = 2131166642;
  
  public static final int px1826 = 2131166643;
  
  public static final int px1827 = 2131166644;
  
  public static final int px1828 = 2131166645;
  
  public static final int px1829 = 2131166646;
  
  public static final int px183 = 2131166647;
  
  public static final int px1830 = 2131166648;
  
  public static final int px1831 = 2131166649;
  
  public static final int px1832 = 2131166650;
  
  public static final int px1833 = 2131166651;
  
  public static final int px1834 = 2131166652;
  
  public static final int px1835 = 2131166653;
  
  public static final int px1836 = 2131166654;
  
  public static final int px1837 = 2131166655;
  
  public static final int px1838 = 2131166656;
  
  public static final int px1839 = 2131166657;
  
  public static final int px184 = 2131166658;
  
  public static final int px1840 = 2131166659;
  
  public static final int px1841 = 2131166660;
  
  public static final int px1842 = 2131166661;
  
  public static final int px1843 = 2131166662;
  
  public static final int px1844 = 2131166663;
  
  public static final int px1845 = 2131166664;
  
  public static final int px1846 = 2131166665;
  
  public static final int px1847 = 2131166666;
  
  public static final int px1848 = 2131166667;
  
  public static final int px1849 = 2131166668;
  
  public static final int px185 = 2131166669;
  
  public static final int px1850 = 2131166670;
  
  public static final int px1851 = 2131166671;
  
  public static final int px1852 = 2131166672;
  
  public static final int px1853 = 2131166673;
  
  public static final int px1854 = 2131166674;
  
  public static final int px1855 = 2131166675;
  
  public static final int px1856 = 2131166676;
  
  public static final int px1857 = 2131166677;
  
  public static final int px1858 = 2131166678;
  
  public static final int px1859 = 2131166679;
  
  public static final int px186 = 2131166680;
  
  public static final int px1860 = 2131166681;
  
  public static final int px1861 = 2131166682;
  
  public static final int px1862 = 2131166683;
  
  public static final int px1863 = 2131166684;
  
  public static final int px1864 = 2131166685;
  
  public static final int px1865 = 2131166686;
  
  public static final int px1866 = 2131166687;
  
  public static final int px1867 = 2131166688;
  
  public static final int px1868 = 2131166689;
  
  public static final int px1869 = 2131166690;
  
  public static final int px187 = 2131166691;
  
  public static final int px1870 = 2131166692;
  
  public static final int px1871 = 2131166693;
  
  public static final int px1872 = 2131166694;
  
  public static final int px1873 = 2131166695;
  
  public static final int px1874 = 2131166696;
  
  public static final int px1875 = 2131166697;
  
  public static final int px1876 = 2131166698;
  
  public static final int px1877 = 2131166699;
  
  public static final int px1878 = 2131166700;
  
  public static final int px1879 = 2131166701;
  
  public static final int px188 = 2131166702;
  
  public static final int px1880 = 2131166703;
  
  public static final int px1881 = 2131166704;
  
  public static final int px1882 = 2131166705;
  
  public static final int px1883 = 2131166706;
  
  public static final int px1884 = 2131166707;
  
  public static final int px1885 = 2131166708;
  
  public static final int px1886 = 2131166709;
  
  public static final int px1887 = 2131166710;
  
  public static final int px1888 = 2131166711;
  
  public static final int px1889 = 2131166712;
  
  public static final int px189 = 2131166713;
  
  public static final int px1890 = 2131166714;
  
  public static final int px1891 = 2131166715;
  
  public static final int px1892 = 2131166716;
  
  public static final int px1893 = 2131166717;
  
  public static final int px1894 = 2131166718;
  
  public static final int px1895 = 2131166719;
  
  public static final int px1896 = 2131166720;
  
  public static final int px1897 = 2131166721;
  
  public static final int px1898 = 2131166722;
  
  public static final int px1899 = 2131166723;
  
  /**
   * px19 is 2131166724, and its block ends at px1999 = 2131166724 + 110 = 2131166834, closing
   * every name that starts px1.
   */
  public static final int px19 = 2131166724;
  
  public static final int px190 = 2131166725;
  
  public static final int px1900 = 2131166726;
  
  public static final int px1901 = 2131166727;
  
  public static final int px1902 = 2131166728;
  
  public static final int px1903 = 2131166729;
  
  public static final int px1904 = 2131166730;
  
  public static final int px1905 = 2131166731;
  
  public static final int px1906 = 2131166732;
  
  public static final int px1907 = 2131166733;
  
  public static final int px1908 = 2131166734;
  
  public static final int px1909 = 2131166735;
  
  public static final int px191 = 2131166736;
  
  public static final int px1910 = 2131166737;
  
  public static final int px1911 = 2131166738;
  
  public static final int px1912 = 2131166739;
  
  public static final int px1913 = 2131166740;
  
  public static final int px1914 = 2131166741;
  
  public static final int px1915 = 2131166742;
  
  public static final int px1916 = 2131166743;
  
  public static final int px1917 = 2131166744;
  
  public static final int px1918 = 2131166745;
  
  public static final int px1919 = 2131166746;
  
  public static final int px192 = 2131166747;
  
  public static final int px1920 = 2131166748;
  
  public static final int px1921 = 2131166749;
  
  public static final int px1922 = 2131166750;
  
  public static final int px1923 = 2131166751;
  
  public static final int px1924 = 2131166752;
  
  public static final int px1925 = 2131166753;
  
  public static final int px1926 = 2131166754;
  
  public static final int px1927 = 2131166755;
  
  public static final int px1928 = 2131166756;
  
  public static final int px1929 = 2131166757;
  
  public static final int px193 = 2131166758;
  
  public static final int px1930 = 2131166759;
  
  public static final int px1931 = 2131166760;
  
  public static final int px1932 = 2131166761;
  
  public static final int px1933 = 2131166762;
  
  public static final int px1934 = 2131166763;
  
  public static final int px1935 = 2131166764;
  
  public static final int px1936 = 2131166765;
  
  public static final int px1937 = 2131166766;
  
  public static final int px1938 = 2131166767;
  
  public static final int px1939 = 2131166768;
  
  public static final int px194 = 2131166769;
  
  public static final int px1940 = 2131166770;
  
  public static final int px1941 = 2131166771;
  
  public static final int px1942 = 2131166772;
  
  public static final int px1943 = 2131166773;
  
  public static final int px1944 = 2131166774;
  
  public static final int px1945 = 2131166775;
  
  public static final int px1946 = 2131166776;
  
  public static final int px1947 = 2131166777;
  
  public static final int px1948 = 2131166778;
  
  public static final int px1949 = 2131166779;
  
  public static final int px195 = 2131166780;
  
  public static final int px1950 = 2131166781;
  
  public static final int px1951 = 2131166782;
  
  public static final int px1952 = 2131166783;
  
  public static final int px1953 = 2131166784;
  
  public static final int px1954 = 2131166785;
  
  public static final int px1955 = 2131166786;
  
  public static final int px1956 = 2131166787;
  
  public static final int px1957 = 2131166788;
  
  public static final int px1958 = 2131166789;
  
  public static final int px1959 = 2131166790;
  
  public static final int px196 = 2131166791;
  
  public static final int px1960 = 2131166792;
  
  public static final int px1961 = 2131166793;
  
  public static final int px1962 = 2131166794;
  
  public static final int px1963 = 2131166795;
  
  public static final int px1964 = 2131166796;
  
  public static final int px1965 = 2131166797;
  
  public static final int px1966 = 2131166798;
  
  public static final int px1967 = 2131166799;
  
  public static final int px1968 = 2131166800;
  
  public static final int px1969 = 2131166801;
  
  public static final int px197 = 2131166802;
  
  public static final int px1970 = 2131166803;
  
  public static final int px1971 = 2131166804;
  
  public static final int px1972 = 2131166805;
  
  public static final int px1973 = 2131166806;
  
  public static final int px1974 = 2131166807;
  
  public static final int px1975 = 2131166808;
  
  public static final int px1976 = 2131166809;
  
  public static final int px1977 = 2131166810;
  
  public static final int px1978 = 2131166811;
  
  public static final int px1979 = 2131166812;
  
  public static final int px198 = 2131166813;
  
  public static final int px1980 = 2131166814;
  
  public static final int px1981 = 2131166815;
  
  public static final int px1982 = 2131166816;
  
  public static final int px1983 = 2131166817;
  
  public static final int px1984 = 2131166818;
  
  public static final int px1985 = 2131166819;
  
  public static final int px1986 = 2131166820;
  
  public static final int px1987 = 2131166821;
  
  public static final int px1988 = 2131166822;
  
  public static final int px1989 = 2131166823;
  
  public static final int px199 = 2131166824;
  
  public static final int px1990 = 2131166825;
  
  public static final int px1991 = 2131166826;
  
  public static final int px1992 = 2131166827;
  
  public static final int px1993 = 2131166828;
  
  public static final int px1994 = 2131166829;
  
  public static final int px1995 = 2131166830;
  
  public static final int px1996 = 2131166831;
  
  public static final int px1997 = 2131166832;
  
  public static final int px1998 = 2131166833;
  
  public static final int px1999 = 2131166834;
  
  /**
   * px2 is 2131166835, which is greater than px1999 at 2131166834. Every name beginning px1 sorts
   * before px2, so a larger number in the name does not mean a larger value here.
   */
  public static final int px2 = 2131166835;
  
  public static final int px20 = 2131166836;
  
  public static final int px200 = 2131166837;
  
  /**
   * px2000 (2131166838) is the only four-digit name that starts px2. So px201 (2131166839) follows
   * it directly, with nothing like px2010 in between.
   */
  public static final int px2000 = 2131166838;
  
  public static final int px201 = 2131166839;
  
  public static final int px202 = 2131166840;
  
  public static final int px203 = 2131166841;
  
  public static final int px204 = 2131166842;
  
  public static final int px205 = 2131166843;
  
  public static final int px206 = 2131166844;
  
  public static final int px207 = 2131166845;
  
  public static final int px208 = 2131166846;
  
  public static final int px209 = 2131166847;
  
  public static final int px21 = 2131166848;
  
  public static final int px210 = 2131166849;
  
  public static final int px211 = 2131166850;
  
  public static final int px212 = 2131166851;
  
  public static final int px213 = 2131166852;
  
  public static final int px214 = 2131166853;
  
  public static final int px215 = 2131166854;
  
  public static final int px216 = 2131166855;
  
  public static final int px217 = 2131166856;
  
  public static final int px218 = 2131166857;
  
  public static final int px219 = 2131166858;
  
  public static final int px22 = 2131166859;
  
  public static final int px220 = 2131166860;
  
  public static final int px221 = 2131166861;
  
  public static final int px222 = 2131166862;
  
  public static final int px223 = 2131166863;
  
  public static final int px224 = 2131166864;
  
  public static final int px225 = 2131166865;
  
  public static final int px226 = 2131166866;
  
  public static final int px227 = 2131166867;
  
  public static final int px228 = 2131166868;
  
  public static final int px229 = 2131166869;
  
  public static final int px23 = 2131166870;
  
  public static final int px230 = 2131166871;
  
  public static final int px231 = 2131166872;
  
  public static final int px232 = 2131166873;
  
  public static final int px233 = 2131166874;
  
  public static final int px234 = 2131166875;
  
  public static final int px235 = 2131166876;
  
  public static final int px236 = 2131166877;
  
  public static final int px237 = 2131166878;
  
  public static final int px238 = 2131166879;
  
  public static final int px239 = 2131166880;
  
  public static final int px24 = 2131166881;
  
  public static final int px240 = 2131166882;
  
  public static final int px241 = 2131166883;
  
  public static final int px242 = 2131166884;
  
  public static final int px243 = 2131166885;
  
  public static final int px244 = 2131166886;
  
  public static final int px245 = 2131166887;
  
  public static final int px246 = 2131166888;
  
  public static final int px247 = 2131166889;
  
  public static final int px248 = 2131166890;
  
  public static final int px249 = 2131166891;
  
  public static final int px25 = 2131166892;
  
  public static final int px250 = 2131166893;
  
  public static final int px251 = 2131166894;
  
  public static final int px252 = 2131166895;
  
  public static final int px253 = 2131166896;
  
  public static final int px254 = 2131166897;
  
  public static final int px255 = 2131166898;
  
  public static final int px256 = 2131166899;
  
  public static final int px257 = 2131166900;
  
  public static final int px258 = 2131166901;
  
  public static final int px259 = 2131166902;
  
  public static final int px26 = 2131166903;
  
  public static final int px260 = 2131166904;
  
  public static final int px261 = 2131166905;
  
  public static final int px262 = 2131166906;
  
  public static final int px263 = 2131166907;
  
  public static final int px264 = 2131166908;
  
  public static final int px265 = 2131166909;
  
  public static final int px266 = 2131166910;
  
  public static final int px267 = 2131166911;
  
  public static final int px268 = 2131166912;
  
  public static final int px269 = 2131166913;
  
  public static final int px27 = 2131166914;
  
  public static final int px270 = 2131166915;
  
  public static final int px271 = 2131166916;
  
  public static final int px272 = 2131166917;
  
  public static final int px273 = 2131166918;
  
  public static final int px274 = 2131166919;
  
  public static final int px275 = 2131166920;
  
  public static final int px276 = 2131166921;
  
  public static final int px277 = 2131166922;
  
  public static final int px278 = 2131166923;
  
  public static final int px279 = 2131166924;
  
  public static final int px28 = 2131166925;
  
  public static final int px280 = 2131166926;
  
  public static final int px281 = 2131166927;
  
  public static final int px282 = 2131166928;
  
  public static final int px283 = 2131166929;
  
  public static final int px284 = 2131166930;
  
  public static final int px285 = 2131166931;
  
  public static final int px286 = 2131166932;
  
  public static final int px287 = 2131166933;
  
  public static final int px288 = 2131166934;
  
  public static final int px289 = 2131166935;
  
  public static final int px29 = 2131166936;
  
  public static final int px290 = 2131166937;
  
  public static final int px291 = 2131166938;
  
  public static final int px292 = 2131166939;
  
  public static final int px293 = 2131166940;
  
  public static final int px294 = 2131166941;
  
  public static final int px295 = 2131166942;
  
  public static final int px296 = 2131166943;
  
  public static final int px297 = 2131166944;
  
  public static final int px298 = 2131166945;
  
  public static final int px299 = 2131166946;
  
  /**
   * From px3 on there are no four-digit names, so each two-digit prefix has eleven names. px3 is
   * 2131166947, and px4 is 2131166947 + 1 + 10 × 11 = 2131167058.
   */
  public static final int px3 = 2131166947;
  
  /**
   * px30 at 2131166948 is followed by px300 to px309 (2131166949 to 2131166958), and then by px31
   * at 2131166959.
   */
  public static final int px30 = 2131166948;
  
  public static final int px300 = 2131166949;
  
  public static final int px301 = 2131166950;
  
  public static final int px302 = 2131166951;
  
  public static final int px303 = 2131166952;
  
  public static final int px304 = 2131166953;
  
  public static final int px305 = 2131166954;
  
  public static final int px306 = 2131166955;
  
  public static final int px307 = 2131166956;
  
  public static final int px308 = 2131166957;
  
  public static final int px309 = 2131166958;
  
  public static final int px31 = 2131166959;
  
  public static final int px310 = 2131166960;
  
  public static final int px311 = 2131166961;
  
  public static final int px312 = 2131166962;
  
  public static final int px313 = 2131166963;
  
  public static final int px314 = 2131166964;
  
  public static final int px315 = 2131166965;
  
  public static final int px316 = 2131166966;
  
  public static final int px317 = 2131166967;
  
  public static final int px318 = 2131166968;
  
  public static final int px319 = 2131166969;
  
  public static final int px32 = 2131166970;
  
  public static final int px320 = 2131166971;
  
  public static final int px321 = 2131166972;
  
  public static final int px322 = 2131166973;
  
  public static final int px323 = 2131166974;
  
  public static final int px324 = 2131166975;
  
  public static final int px325 = 2131166976;
  
  public static final int px326 = 2131166977;
  
  public static final int px327 = 2131166978;
  
  public static final int px328 = 2131166979;
  
  public static final int px329 = 2131166980;
  
  public static final int px33 = 2131166981;
  
  public static final int px330 = 2131166982;
  
  public static final int px331 = 2131166983;
  
  public static final int px332 = 2131166984;
  
  public static final int px333 = 2131166985;
  
  public static final int px334 = 2131166986;
  
  public static final int px335 = 2131166987;
  
  public static final int px336 = 2131166988;
  
  public static final int px337 = 2131166989;
  
  public static final int px338 = 2131166990;
  
  public static final int px339 = 2131166991;
  
  public static final int px34 = 2131166992;
  
  public static final int px340 = 2131166993;
  
  public static final int px341 = 2131166994;
  
  public static final int px342 = 2131166995;
  
  public static final int px343 = 2131166996;
  
  public static final int px344 = 2131166997;
  
  public static final int px345 = 2131166998;
  
  public static final int px346 = 2131166999;
  
  public static final int px347 = 2131167000;
  
  public static final int px348 = 2131167001;
  
  public static final int px349 = 2131167002;
  
  public static final int px35 = 2131167003;
  
  public static final int px350 = 2131167004;
  
  public static final int px351 = 2131167005;
  
  public static final int px352 = 2131167006;
  
  public static final int px353 = 2131167007;
  
  public static final int px354 = 2131167008;
  
  public static final int px355 = 2131167009;
  
  public static final int px356 = 2131167010;
  
  public static final int px357 = 2131167011;
  
  public static final int px358 = 2131167012;
  
  public static final int px359 = 2131167013;
  
  public static final int px36 = 2131167014;
  
  public static final int px360 = 2131167015;
  
  public static final int px361 = 2131167016;
  
  public static final int px362 = 2131167017;
  
  public static final int px363 = 2131167018;
  
  public static final int px364 = 2131167019;
  
  public static final int px365 = 2131167020;
  
  public static final int px366 = 2131167021;
  
  public static final int px367 = 2131167022;
  
  public static final int px368 = 2131167023;
  
  public static final int px369 = 2131167024;
  
  public static final int px37 = 2131167025;
  
  public static final int px370 = 2131167026;
  
  public static final int px371 = 2131167027;
  
  public static final int px372 = 2131167028;
  
  public static final int px373 = 2131167029;
  
  public static final int px374 = 2131167030;
  
  public static final int px375 = 2131167031;
  
  public static final int px376 = 2131167032;
  
  public static final int px377 = 2131167033;
  
  public static final int px378 = 2131167034;
  
  public static final int px379 = 2131167035;
  
  public static final int px38 = 2131167036;
  
  public static final int px380 = 2131167037;
  
  public static final int px381 = 2131167038;
  
  public static final int px382 = 2131167039;
  
  public static final int px383 = 2131167040;
  
  public static final int px384 = 2131167041;
  
  public static final int px385 = 2131167042;
  
  public static final int px386 = 2131167043;
  
  public static final int px387 = 2131167044;
  
  public static final int px388 = 2131167045;
  
  public static final int px389 = 2131167046;
  
  public static final int px39 = 2131167047;
  
  public static final int px390 = 2131167048;
  
  public static final int px391 = 2131167049;
  
  public static final int px392 = 2131167050;
  
  public static final int px393 = 2131167051;
  
  public static final int px394 = 2131167052;
  
  public static final int px395 = 2131167053;
  
  public static final int px396 = 2131167054;
  
  public static final int px397 = 2131167055;
  
  public static final int px398 = 2131167056;
  
  public static final int px399 = 2131167057;
  
  public static final int px4 = 2131167058;
  
  public static final int px40 = 2131167059;
  
  public static final int px400 = 2131167060;
  
  public static final int px401 = 2131167061;
  
  public static final int px402 = 2131167062;
  
  public static final int px403 = 2131167063;
  
  public static final int px404 = 2131167064;
  
  public static final int px405 = 2131167065;
  
  public static final int px406 = 2131167066;
  
  public static final int px407 = 2131167067;
  
  public static final int px408 = 2131167068;
  
  public static final int px409 = 2131167069;
  
  public static final int px41 = 2131167070;
  
  public static final int px410 = 2131167071;
  
  public static final int px411 = 2131167072;
  
  public static final int px412 = 2131167073;
  
  public static final int px413 = 2131167074;
  
  public static final int px414 = 2131167075;
  
  public static final int px415 = 2131167076;
  
  public static final int px416 = 2131167077;
  
  public static final int px417 = 2131167078;
  
  public static final int px418 = 2131167079;
  
  public static final int px419 = 2131167080;
  
  public static final int px42 = 2131167081;
  
  public static final int px420 = 2131167082;
  
  public static final int px421 = 2131167083;
  
  public static final int px422 = 2131167084;
  
  public static final int px423 = 2131167085;
  
  public static final int px424 = 2131167086;
  
  public static final int px425 = 2131167087;
  
  public static final int px426 = 2131167088;
  
  public static final int px427 = 2131167089;
  
  public static final int px428 = 2131167090;
  
  public static final int px429 = 2131167091;
  
  public static final int px43 = 2131167092;
  
  public static final int px430 = 2131167093;
  
  public static final int px431 = 2131167094;
  
  public static final int px432 = 2131167095;
  
  public static final int px433 = 2131167096;
  
  public static final int px434 = 2131167097;
  
  public static final int px435 = 2131167098;
  
  public static final int px436 = 2131167099;
  
  public static final int px437 = 2131167100;
  
  public static final int px438 = 2131167101;
  
  public static final int px439 = 2131167102;
  
  public static final int px44 = 2131167103;
  
  public static final int px440 = 2131167104;
  
  public static final int px441 = 2131167105;
  
  public static final int px442 = 2131167106;
  
  public static final int px443 = 2131167107;
  
  public static final int px444 = 2131167108;
  
  public static final int px445 = 2131167109;
  
  public static final int px446 = 2131167110;
  
  public static final int px447 = 2131167111;
  
  public static final int px448 = 2131167112;
  
  public static final int px449 = 2131167113;
  
  public static final int px45 = 2131167114;
  
  public static final int px450 = 2131167115;
  
  public static final int px451 = 2131167116;
  
  public static final int px452 = 2131167117;
  
  public static final int px453 = 2131167118;
  
  public static final int px454 = 2131167119;
  
  public static final int px455 = 2131167120;
  
  public static final int px456 = 2131167121;
  
  public static final int px457 = 2131167122;
  
  public static final int px458 = 2131167123;
  
  public static final int px459 = 2131167124;
  
  public static final int px46 = 2131167125;
  
  public static final int px460 = 2131167126;
  
  public static final int px461 = 2131167127;
  
  public static final int px462 = 2131167128;
  
  public static final int px463 = 2131167129;
  
  public static final int px464 = 2131167130;
  
  public static final int px465 = 2131167131;
  
  public static final int px466 = 2131167132;
  
  public static final int px467 = 2131167133;
  
  public static final int px468 = 2131167134;
  
  public static final int px469 = 2131167135;
  
  public static final int px47 = 2131167136;
  
  public static final int px470 = 2131167137;
  
  public static final int px471 = 2131167138;
  
  public static final int px472 = 2131167139;
  
  public static final int px473 = 2131167140;
  
  public static final int px474 = 2131167141;
  
  public static final int px475 = 2131167142;
  
  public static final int px476 = 2131167143;
  
  public static final int px477 = 2131167144;
  
  public static final int px478 = 2131167145;
  
  public static final int px479 = 2131167146;
  
  public static final int px48 = 2131167147;
  
  public static final int px480 = 2131167148;
  
  public static final int px481 = 2131167149;
  
  public static final int px482 = 2131167150;
  
  public static final int px483 = 2131167151;
  
  public static final int px484 = 2131167152;
  
  public static final int px485 = 2131167153;
  
  public static final int px486 = 2131167154;
  
  public static final int px487 = 2131167155;
  
  public static final int px488 = 2131167156;
  
  public static final int px489 = 2131167157;
  
  public static final int px49 = 2131167158;
  
  public static final int px490 = 2131167159;
  
  public static final int px491 = 2131167160;
  
  public static final int px492 = 2131167161;
  
  public static final int px493 = 2131167162;
  
  public static final int px494 = 2131167163;
  
  public static final int px495 = 2131167164;
  
  public static final int px496 = 2131167165;
  
  public static final int px497 = 2131167166;
  
  public static final int px498 = 2131167167;
  
  public static final int px499 = 2131167168;
  
  public static final int px5 = 2131167169;
  
  public static final int px50 = 2131167170;
  
  public static final int px500 = 2131167171;
  
  public static final int px501 = 2131167172;
  
  public static final int px502 = 2131167173;
  
  public static final int px503 = 2131167174;
  
  public static final int px504 = 2131167175;
  
  public static final int px505 = 2131167176;
  
  public static final int px506 = 2131167177;
  
  public static final int px507 = 2131167178;
  
  public static final int px508 = 2131167179;
  
  public static final int px509 = 2131167180;
  
  public static final int px51 = 2131167181;
  
  public static final int px510 = 2131167182;
  
  public static final int px511 = 2131167183;
  
  public static final int px512 = 2131167184;
  
  public static final int px513 = 2131167185;
  
  public static final int px514 = 2131167186;
  
  public static final int px515 = 2131167187;
  
  public static final int px516 = 2131167188;
  
  public static final int px517 = 2131167189;
  
  public static final int px518 = 2131167190;
  
  public static final int px519 = 2131167191;
  
  public static final int px52 = 2131167192;
  
  public static final int px520 = 2131167193;
  
  public static final int px521 = 2131167194;
  
  public static final int px522 = 2131167195;
  
  public static final int px523 = 2131167196;
  
  public static final int px524 = 2131167197;
  
  public static final int px525 = 2131167198;
  
  public static final int px526 = 2131167199;
  
  public static final int px527 = 2131167200;
  
  public static final int px528 = 2131167201;
  
  public static final int px529 = 2131167202;
  
  public static final int px53 = 2131167203;
  
  public static final int px530 = 2131167204;
  
  public static final int px531 = 2131167205;
  
  public static final int px532 = 2131167206;
  
  public static final int px533 = 2131167207;
  
  public static final int px534 = 2131167208;
  
  public static final int px535 = 2131167209;
  
  public static final int px536 = 2131167210;
  
  public static final int px537 = 2131167211;
  
  public static final int px538 = 2131167212;
  
  public static final int px539 = 2131167213;
  
  public static final int px54 = 2131167214;
  
  public static final int px540 = 2131167215;
  
  public static final int px541 = 2131167216;
  
  public static final int px542 = 2131167217;
  
  public static final int px543 = 2131167218;
  
  public static final int px544 = 2131167219;
  
  public static final int px545 = 2131167220;
  
  public static final int px546 = 2131167221;
  
  public static final int px547 = 2131167222;
  
  public static final int px548 = 2131167223;
  
  public static final int px549 = 2131167224;
  
  public static final int px55 = 2131167225;
  
  public static final int px550 = 2131167226;
  
  public static final int px551 = 2131167227;
  
  public static final int px552 = 2131167228;
  
  public static final int px553 = 2131167229;
  
  public static final int px554 = 2131167230;
  
  public static final int px555 = 2131167231;
  
  public static final int px556 = 2131167232;
  
  public static final int px557 = 2131167233;
  
  public static final int px558 = 2131167234;
  
  public static final int px559 = 2131167235;
  
  public static final int px56 = 2131167236;
  
  public static final int px560 = 2131167237;
  
  public static final int px561 = 2131167238;
  
  public static final int px562 = 2131167239;
  
  public static final int px563 = 2131167240;
  
  public static final int px564 = 2131167241;
  
  public static final int px565 = 2131167242;
  
  public static final int px566 = 2131167243;
  
  public static final int px567 = 2131167244;
  
  public static final int px568 = 2131167245;
  
  public static final int px569 = 2131167246;
  
  public static final int px57 = 2131167247;
  
  public static final int px570 = 2131167248;
  
  public static final int px571 = 2131167249;
  
  public static final int px572 = 2131167250;
  
  public static final int px573 = 2131167251;
  
  public static final int px574 = 2131167252;
  
  public static final int px575 = 2131167253;
  
  public static final int px576 = 2131167254;
  
  public static final int px577 = 2131167255;
  
  public static final int px578 = 2131167256;
  
  public static final int px579 = 2131167257;
  
  public static final int px58 = 2131167258;
  
  public static final int px580 = 2131167259;
  
  public static final int px581 = 2131167260;
  
  public static final int px582 = 2131167261;
  
  public static final int px583 = 2131167262;
  
  public static final int px584 = 2131167263;
  
  public static final int px585 = 2131167264;
  
  public static final int px586 = 2131167265;
  
  public static final int px587 = 2131167266;
  
  public static final int px588 = 2131167267;
  
  public static final int px589 = 2131167268;
  
  public static final int px59 = 2131167269;
  
  public static final int px590 = 2131167270;
  
  public static final int px591 = 2131167271;
  
  public static final int px592 = 2131167272;
  
  public static final int px593 = 2131167273;
  
  public static final int px594 = 2131167274;
  
  public static final int px595 = 2131167275;
  
  public static final int px596 = 2131167276;
  
  public static final int px597 = 2131167277;
  
  public static final int px598 = 2131167278;
  
  public static final int px599 = 2131167279;
  
  public static final int px6 = 2131167280;
  
  public static final int px60 = 2131167281;
  
  public static final int px600 = 2131167282;
  
  public static final int px601 = 2131167283;
  
  public static final int px602 = 2131167284;
  
  public static final int px603 = 2131167285;
  
  public static final int px604 = 2131167286;
  
  public static final int px605 = 2131167287;
  
  public static final int px606 = 2131167288;
  
  public static final int px607 = 2131167289;
  
  public static final int px608 = 2131167290;
  
  public static final int px609 = 2131167291;
  
  public static final int px61 = 2131167292;
  
  public static final int px610 = 2131167293;
  
  public static final int px611 = 2131167294;
  
  public static final int px612 = 2131167295;
  
  public static final int px613 = 2131167296;
  
  public static final int px614 = 2131167297;
  
  public static final int px615 = 2131167298;
  
  public static final int px616 = 2131167299;
  
  public static final int px617 = 2131167300;
  
  public static final int px618 = 2131167301;
  
  public static final int px619 = 2131167302;
  
  public static final int px62 = 2131167303;
  
  public static final int px620 = 2131167304;
  
  public static final int px621 = 2131167305;
  
  public static final int px622 = 2131167306;
  
  public static final int px623 = 2131167307;
  
  public static final int px624 = 2131167308;
  
  public static final int px625 = 2131167309;
  
  public static final int px626 = 2131167310;
  
  public static final int px627 = 2131167311;
  
  public static final int px628 = 2131167312;
  
  public static final int px629 = 2131167313;
  
  public static final int px63 = 2131167314;
  
  public static final int px630 = 2131167315;
  
  public static final int px631 = 2131167316;
  
  public static final int px632 = 2131167317;
  
  public static final int px633 = 2131167318;
  
  public static final int px634 = 2131167319;
  
  public static final int px635 = 2131167320;
  
  public static final int px636 = 2131167321;
  
  public static final int px637 = 2131167322;
  
  public static final int px638 = 2131167323;
  
  public static final int px639 = 2131167324;
  
  public static final int px64 = 2131167325;
  
  public static final int px640 = 2131167326;
  
  public static final int px641 = 2131167327;
  
  public static final int px642 = 2131167328;
  
  public static final int px643 = 2131167329;
  
  public static final int px644 = 2131167330;
  
  public static final int px645 = 2131167331;
  
  public static final int px646 = 2131167332;
  
  public static final int px647 = 2131167333;
  
  public static final int px648 = 2131167334;
  
  public static final int px649 = 2131167335;
  
  public static final int px65 = 2131167336;
  
  public static final int px650 = 2131167337;
  
  public static final int px651 = 2131167338;
  
  public static final int px652 = 2131167339;
  
  public static final int px653 = 2131167340;
  
  public static final int px654 = 2131167341;
  
  public static final int px655 = 2131167342;
  
  public static final int px656 = 2131167343;
  
  public static final int px657 = 2131167344;
  
  public static final int px658 = 2131167345;
  
  public static final int px659 = 2131167346;
  
  public static final int px66 = 2131167347;
  
  public static final int px660 = 2131167348;
  
  public static final int px661 = 2131167349;
  
  public static final int px662 = 2131167350;
  
  public static final int px663 = 2131167351;
  
  public static final int px664 = 2131167352;
  
  public static final int px665 = 2131167353;
  
  public static final int px666 = 2131167354;
  
  public static final int px667 = 2131167355;
  
  public static final int px668 = 2131167356;
  
  public static final int px669 = 2131167357;
  
  public static final int px67 = 2131167358;
  
  public static final int px670 = 2131167359;
  
  public static final int px671 = 2131167360;
  
  public static final int px672 = 2131167361;
  
  public static final int px673 = 2131167362;
  
  public static final int px674 = 2131167363;
  
  public static final int px675 = 2131167364;
  
  public static final int px676 = 2131167365;
  
  public static final int px677 = 2131167366;
  
  public static final int px678 = 2131167367;
  
  public static final int px679 = 2131167368;
  
  public static final int px68 = 2131167369;
  
  public static final int px680 = 2131167370;
  
  public static final int px681 = 2131167371;
  
  public static final int px682 = 2131167372;
  
  public static final int px683 = 2131167373;
  
  public static final int px684 = 2131167374;
  
  public static final int px685 = 2131167375;
  
  public static final int px686 = 2131167376;
  
  public static final int px687 = 2131167377;
  
  public static final int px688 = 2131167378;
  
  public static final int px689 = 2131167379;
  
  public static final int px69 = 2131167380;
  
  public static final int px690 = 2131167381;
  
  public static final int px691 = 2131167382;
  
  public static final int px692 = 2131167383;
  
  public static final int px693 = 2131167384;
  
  public static final int px694 = 2131167385;
  
  public static final int px695 = 2131167386;
  
  public static final int px696 = 2131167387;
  
  public static final int px697 = 2131167388;
  
  public static final int px698 = 2131167389;
  
  public static final int px699 = 2131167390;
  
  public static final int px7 = 2131167391;
  
  public static final int px70 = 2131167392;
  
  public static final int px700 = 2131167393;
  
  public static final int px701 = 2131167394;
  
  public static final int px702 = 2131167395;
  
  public static final int px703 = 2131167396;
  
  public static final int px704 = 2131167397;
  
  public static final int px705 = 2131167398;
  
  public static final int px706 = 2131167399;
  
  public static final int px707 = 2131167400;
  
  public static final int px708 = 2131167401;
  
  public static final int px709 = 2131167402;
  
  public static final int px71 = 2131167403;
  
  public static final int px710 = 2131167404;
  
  public static final int px711 = 2131167405;
  
  public static final int px712 = 2131167406;
  
  public static final int px713 = 2131167407;
  
  public static final int px714 = 2131167408;
  
  public static final int px715 = 2131167409;
  
  public static final int px716 = 2131167410;
  
  public static final int px717 = 2131167411;
  
  public static final int px718 = 2131167412;
  
  public static final int px719 = 2131167413;
  
  public static final int px72 = 2131167414;
  
  public static final int px720 = 2131167415;
  
  public static final int px721 = 2131167416;
  
  public static final int px722 = 2131167417;
  
  public static final int px723 = 2131167418;
  
  public static final int px724 = 2131167419;
  
  public static final int px725 = 2131167420;
  
  public static final int px726 = 2131167421;
  
  public static final int px727 = 2131167422;
  
  public static final int px728 = 2131167423;
  
  public static final int px729 = 2131167424;
  
  public static final int px73 = 2131167425;
  
  public static final int px730 = 2131167426;
  
  public static final int px731 = 2131167427;
  
  public static final int px732 = 2131167428;
  
  public static final int px733 = 2131167429;
  
  public static final int px734 = 2131167430;
  
  public static final int px735 = 2131167431;
  
  public static final int px736 = 2131167432;
  
  public static final int px737 = 2131167433;
  
  public static final int px738 = 2131167434;
  
  public static final int px739 = 2131167435;
  
  public static final int px74 = 2131167436;
  
  public static final int px740 = 2131167437;
  
  public static final int px741 = 2131167438;
  
  public static final int px742 = 2131167439;
  
  public static final int px743 = 2131167440;
  
  public static final int px744 = 2131167441;
  
  public static final int px745 = 2131167442;
  
  public static final int px746 = 2131167443;
  
  public static final int px747 = 2131167444;
  
  public static final int px748 = 2131167445;
  
  public static final int px749 = 2131167446;
  
  public static final int px75 = 2131167447;
  
  public static final int px750 = 2131167448;
  
  public static final int px751 = 2131167449;
  
  public static final int px752 = 2131167450;
  
  public static final int px753 = 2131167451;
  
  public static final int px754 = 2131167452;
  
  public static final int px755 = 2131167453;
  
  public static final int px756 = 2131167454;
  
  public static final int px757 = 2131167455;
  
  public static final int px758 = 2131167456;
  
  public static final int px759 = 2131167457;
  
  public static final int px76 = 2131167458;
  
  public static final int px760 = 2131167459;
  
  public static final int px761 = 2131167460;
  
  public static final int px762 = 2131167461;
  
  public static final int px763 = 2131167462;
  
  public static final int px764 = 2131167463;
  
  public static final int px765 = 2131167464;
  
  public static final int px766 = 2131167465;
  
  public static final int px767 = 2131167466;
  
  public static final int px768 = 2131167467;
  
  public static final int px769 = 2131167468;
  
  public static final int px77 = 2131167469;
  
  public static final int px770 = 2131167470;
  
  public static final int px771 = 2131167471;
  
  public static final int px772 = 2131167472;
  
  public static final int px773 = 2131167473;
  
  public static final int px774 = 2131167474;
  
  public static final int px775 = 2131167475;
  
  public static final int px776 = 2131167476;
  
  public static final int px777 = 2131167477;
  
  public static final int px778 = 2131167478;
  
  public static final int px779 = 2131167479;
  
  public static final int px78 = 2131167480;
  
  public static final int px780 = 2131167481;
  
  public static final int px781 = 2131167482;
  
  public static final int px782 = 2131167483;
  
  public static final int px783 = 2131167484;
  
  public static final int px784 = 2131167485;
  
  public static final int px785 = 2131167486;
  
  public static final int px786 = 2131167487;
  
  public static final int px787 = 2131167488;
  
  public static final int px788 = 2131167489;
  
  public static final int px789 = 2131167490;
  
  public static final int px79 = 2131167491;
  
  public static final int px790 = 2131167492;
  
  public static final int px791 = 2131167493;
  
  public static final int px792 = 2131167494;
  
  public static final int px793 = 2131167495;
  
  public static final int px794 = 2131167496;
  
  public static final int px795 = 2131167497;
  
  public static final int px796 = 2131167498;
  
  public static final int px797 = 2131167499;
  
  public static final int px798 = 2131167500;
  
  public static final int px799 = 2131167501;
  
  public static final int px8 = 2131167502;
  
  public static final int px80 = 2131167503;
  
  public static final int px800 = 2131167504;
  
  public static final int px801 = 2131167505;
  
  public static final int px802 = 2131167506;
  
  public static final int px803 = 2131167507;
  
  public static final int px804 = 2131167508;
  
  public static final int px805 = 2131167509;
  
  public static final int px806 = 2131167510;
  
  public static final int px807 = 2131167511;
  
  public static final int px808 = 2131167512;
  
  public static final int px809 = 2131167513;
  
  public static final int px81 = 2131167514;
  
  public static final int px810 = 2131167515;
  
  public static final int px811 = 2131167516;
  
  public static final int px812 = 2131167517;
  
  public static final int px813 = 2131167518;
  
  public static final int px814 = 2131167519;
  
  public static final int px815 = 2131167520;
  
  public static final int px816 = 2131167521;
  
  public static final int px817 = 2131167522;
  
  public static final int px818 = 2131167523;
  
  public static final int px819 = 2131167524;
  
  public static final int px82 = 2131167525;
  
  public static final int px820 = 2131167526;
  
  public static final int px821 = 2131167527;
  
  public static final int px822 = 2131167528;
  
  public static final int px823 = 2131167529;
  
  public static final int px824 = 2131167530;
  
  public static final int px825 = 2131167531;
  
  public static final int px826 = 2131167532;
  
  public static final int px827 = 2131167533;
  
  public static final int px828 = 2131167534;
  
  public static final int px829 = 2131167535;
  
  public static final int px83 = 2131167536;
  
  public static final int px830 = 2131167537;
  
  public static final int px831 = 2131167538;
  
  public static final int px832 = 2131167539;
  
  public static final int px833 = 2131167540;
  
  public static final int px834 = 2131167541;
  
  public static final int px835 = 2131167542;
  
  public static final int px836 = 2131167543;
  
  public static final int px837 = 2131167544;
  
  public static final int px838 = 2131167545;
  
  public static final int px839 = 2131167546;
  
  public static final int px84 = 2131167547;
  
  public static final int px840 = 2131167548;
  
  public static final int px841 = 2131167549;
  
  public static final int px842 = 2131167550;
  
  public static final int px843 = 2131167551;
  
  public static final int px844 = 2131167552;
  
  public static final int px845 = 2131167553;
  
  public static final int px846 = 2131167554;
  
  public static final int px847 = 2131167555;
  
  public static final int px848 = 2131167556;
  
  public static final int px849 = 2131167557;
  
  public static final int px85 = 2131167558;
  
  public static final int px850 = 2131167559;
  
  public static final int px851 = 2131167560;
  
  public static final int px852 = 2131167561;
  
  public static final int px853 = 2131167562;
  
  public static final int px854 = 2131167563;
  
  public static final int px855 = 2131167564;
  
  public static final int px856 = 2131167565;
  
  public static final int px857 = 2131167566;
  
  public static final int px858 = 2131167567;
  
  public static final int px859 = 2131167568;
  
  public static final int px86 = 2131167569;
  
  public static final int px860 = 2131167570;
  
  public static final int px861 = 2131167571;
  
  public static final int px862 = 2131167572;
  
  public static final int px863 = 2131167573;
  
  public static final int px864 = 2131167574;
  
  public static final int px865 = 2131167575;
  
  public static final int px866 = 2131167576;
  
  public static final int px867 = 2131167577;
  
  public static final int px868 = 2131167578;
  
  public static final int px869 = 2131167579;
  
  public static final int px87 = 2131167580;
  
  public static final int px870 = 2131167581;
  
  public static final int px871 = 2131167582;
  
  public static final int px872 = 2131167583;
  
  public static final int px873 = 2131167584;
  
  public static final int px874 = 2131167585;
  
  public static final int px875 = 2131167586;
  
  public static final int px876 = 2131167587;
  
  public static final int px877 = 2131167588;
  
  public static final int px878 = 2131167589;
  
  public static final int px879 = 2131167590;
  
  public static final int px88 = 2131167591;
  
  public static final int px880 = 2131167592;
  
  public static final int px881 = 2131167593;
  
  public static final int px882 = 2131167594;
  
  public static final int px883 = 2131167595;
  
  public static final int px884 = 2131167596;
  
  public static final int px885 = 2131167597;
  
  public static final int px886 = 2131167598;
  
  public static final int px887 = 2131167599;
  
  public static final int px888 = 2131167600;
  
  public static final int px889 = 2131167601;
  
  public static final int px89 = 2131167602;
  
  public static final int px890 = 2131167603;
  
  public static final int px891 = 2131167604;
  
  public static final int px892 = 2131167605;
  
  public static final int px893 = 2131167606;
  
  public static final int px894 = 2131167607;
  
  public static final int px895 = 2131167608;
  
  public static final int px896 = 2131167609;
  
  public static final int px897 = 2131167610;
  
  public static final int px898 = 2131167611;
  
  public static final int px899 = 2131167612;
  
  /**
   * px9 (2131167613) opens the last px block. The block ends with px999 at 2131167613 + 110 =
   * 2131167723.
   */
  public static final int px9 = 2131167613;
  
  public static final int px90 = 2131167614;
  
  public static final int px900 = 2131167615;
  
  public static final int px901 = 2131167616;
  
  public static final int px902 = 2131167617;
  
  public static final int px903 = 2131167618;
  
  public static final int px904 = 2131167619;
  
  public static final int px905 = 2131167620;
  
  public static final int px906 = 2131167621;
  
  public static final int px907 = 2131167622;
  
  public static final int px908 = 2131167623;
  
  public static final int px909 = 2131167624;
  
  public static final int px91 = 2131167625;
  
  public static final int px910 = 2131167626;
  
  public static final int px911 = 2131167627;
  
  public static final int px912 = 2131167628;
  
  public static final int px913 = 2131167629;
  
  public static final int px914 = 2131167630;
  
  public static final int px915 = 2131167631;
  
  public static final int px916 = 2131167632;
  
  public static final int px917 = 2131167633;
  
  public static final int px918 = 2131167634;
  
  public static final int px919 = 2131167635;
  
  public static final int px92 = 2131167636;
  
  public static final int px920 = 2131167637;
  
  public static final int px921 = 2131167638;
  
  public static final int px922 = 2131167639;
  
  public static final int px923 = 2131167640;
  
  public static final int px924 = 2131167641;
  
  public static final int px925 = 2131167642;
  
  public static final int px926 = 2131167643;
  
  public static final int px927 = 2131167644;
  
  public static final int px928 = 2131167645;
  
  public static final int px929 = 2131167646;
  
  public static final int px93 = 2131167647;
  
  public static final int px930 = 2131167648;
  
  public static final int px931 = 2131167649;
  
  public static final int px932 = 2131167650;
  
  public static final int px933 = 2131167651;
  
  public static final int px934 = 2131167652;
  
  public static final int px935 = 2131167653;
  
  public static final int px936 = 2131167654;
  
  public static final int px937 = 2131167655;
  
  public static final int px938 = 2131167656;
  
  public static final int px939 = 2131167657;
  
  public static final int px94 = 2131167658;
  
  public static final int px940 = 2131167659;
  
  public static final int px941 = 2131167660;
  
  public static final int px942 = 2131167661;
  
  public static final int px943 = 2131167662;
  
  public static final int px944 = 2131167663;
  
  public static final int px945 = 2131167664;
  
  public static final int px946 = 2131167665;
  
  public static final int px947 = 2131167666;
  
  public static final int px948 = 2131167667;
  
  public static final int px949 = 2131167668;
  
  public static final int px95 = 2131167669;
  
  public static final int px950 = 2131167670;
  
  public static final int px951 = 2131167671;
  
  public static final int px952 = 2131167672;
  
  public static final int px953 = 2131167673;
  
  public static final int px954 = 2131167674;
  
  public static final int px955 = 2131167675;
  
  public static final int px956 = 2131167676;
  
  public static final int px957 = 2131167677;
  
  public static final int px958 = 2131167678;
  
  public static final int px959 = 2131167679;
  
  public static final int px96 = 2131167680;
  
  public static final int px960 = 2131167681;
  
  public static final int px961 = 2131167682;
  
  public static final int px962 = 2131167683;
  
  public static final int px963 = 2131167684;
  
  public static final int px964 = 2131167685;
  
  public static final int px965 = 2131167686;
  
  public static final int px966 = 2131167687;
  
  public static final int px967 = 2131167688;
  
  public static final int px968 = 2131167689;
  
  public static final int px969 = 2131167690;
  
  public static final int px97 = 2131167691;
  
  public static final int px970 = 2131167692;
  
  public static final int px971 = 2131167693;
  
  public static final int px972 = 2131167694;
  
  public static final int px973 = 2131167695;
  
  public static final int px974 = 2131167696;
  
  public static final int px975 = 2131167697;
  
  public static final int px976 = 2131167698;
  
  public static final int px977 = 2131167699;
  
  public static final int px978 = 2131167700;
  
  public static final int px979 = 2131167701;
  
  public static final int px98 = 2131167702;
  
  public static final int px980 = 2131167703;
  
  public static final int px981 = 2131167704;
  
  public static final int px982 = 2131167705;
  
  public static final int px983 = 2131167706;
  
  public static final int px984 = 2131167707;
  
  public static final int px985 = 2131167708;
  
  public static final int px986 = 2131167709;
  
  public static final int px987 = 2131167710;
  
  public static final int px988 = 2131167711;
  
  public static final int px989 = 2131167712;
  
  public static final int px99 = 2131167713;
  
  public static final int px990 = 2131167714;
  
  public static final int px991 = 2131167715;
  
  public static final int px992 = 2131167716;
  
  public static final int px993 = 2131167717;
  
  public static final int px994 = 2131167718;
  
  public static final int px995 = 2131167719;
  
  public static final int px996 = 2131167720;
  
  public static final int px997 = 2131167721;
  
  public static final int px998 = 2131167722;
  
  /**
   * px999 holds the highest px value, 2131167723. screen_content_height follows at 2131167724
   * because 'p' sorts before 's'.
   */
  public static final int px999 = 2131167723;
  
  public static final int screen_content_height = 2131167724;
  
  public static final int separator_height = 2131167725;
  
  public static final int shaft_size = 2131167726;
  
  /**
   * shifting_height is the prefix of the shifting_height_* names and so the lowest of them, at
   * 2131167727.
   */
  public static final int shifting_height = 2131167727;
  
  public static final int shifting_height_bottom_padding_active = 2131167728;
  
  public static final int shifting_height_bottom_padding_inactive = 2131167729;
  
  public static final int shifting_height_top_padding_active = 2131167730;
  
  public static final int shifting_height_top_padding_inactive = 2131167731;
  
  public static final int shifting_icon_badge_grid_height = 2131167732;
  
  public static final int shifting_icon_badge_grid_width = 2131167733;
  
  public static final int shifting_icon_grid = 2131167734;
  
  public static final int shifting_label = 2131167735;
  
  public static final int shifting_max_width_active = 2131167736;
  
  public static final int shifting_max_width_inactive = 2131167737;
  
  public static final int shifting_min_width_active = 2131167738;
  
  public static final int shifting_min_width_inactive = 2131167739;
  
  public static final int shifting_no_title_icon_container_height = 2131167740;
  
  public static final int shifting_no_title_icon_container_width = 2131167741;
  
  public static final int shifting_no_title_icon_height = 2131167742;
  
  public static final int shifting_no_title_icon_width = 2131167743;
  
  public static final int shifting_width_custom_padding = 2131167744;
  
  public static final int size_level1 = 2131167745;
  
  /**
   * size_level10 (2131167746) follows size_level1 (2131167745) directly, because the names compare
   * as text.
   */
  public static final int size_level10 = 2131167746;

  public static final int size_level11 = 2131167747;

  public static final int size_level12 = 2131167748;

  public static final int size_level13 = 2131167749;

  public static final int size_level14 = 2131167750;

  public static final int size_level15 = 2131167751;

  public static final int size_level16 = 2131167752;

  public static final int size_level17 = 2131167753;

  public static final int size_level18 = 2131167754;

  public static final int size_level19 = 2131167755;

  /**
   * size_level2 is ten steps above size_level1 because size_level10 through size_level19 fill
   * 2131167746 to 2131167755, which puts size_level2 at 2131167756.
   */
  public static final int size_level2 = 2131167756;

  public static final int size_level20 = 2131167757;

  public static final int size_level21 = 2131167758;

  public static final int size_level22 = 2131167759;

  public static final int size_level23 = 2131167760;

  public static final int size_level24 = 2131167761;

  public static final int size_level25 = 2131167762;

  /**
   * size_level3 (2131167763) comes right after size_level25 (2131167762), the highest two-digit
   * level listed.
   */
  public static final int size_level3 = 2131167763;

  public static final int size_level4 = 2131167764;

  public static final int size_level5 = 2131167765;

  public static final int size_level6 = 2131167766;

  public static final int size_level7 = 2131167767;

  public static final int size_level8 = 2131167768;

  public static final int size_level9 = 2131167769;

  /**
   * sp_12 (2131167770) follows size_level9 (2131167769) because its second character 'p' is
   * greater than 'i'.
   */
  public static final int sp_12 = 2131167770;

  public static final int sp_14 = 2131167771;

  public static final int sp_16 = 2131167772;

  public static final int splashscreen_icon_mask_size_no_background = 2131167773;

  public static final int splashscreen_icon_mask_size_with_background = 2131167774;

  public static final int splashscreen_icon_mask_stroke_no_background = 2131167775;

  public static final int splashscreen_icon_mask_stroke_with_background = 2131167776;

  public static final int splashscreen_icon_size = 2131167777;

  public static final int splashscreen_icon_size_no_background = 2131167778;

  public static final int splashscreen_icon_size_with_background = 2131167779;

  public static final int split_width = 2131167780;

  public static final int standard_padding = 2131167781;

  public static final int subtitle_corner_radius = 2131167782;

  public static final int subtitle_outline_width = 2131167783;

  public static final int subtitle_shadow_offset = 2131167784;

  public static final int subtitle_shadow_radius = 2131167785;

  public static final int take_photo_top_mask_height = 2131167786;

  public static final int test_mtrl_calendar_day_cornerSize = 2131167787;

  public static final int test_navigation_bar_active_item_max_width = 2131167788;

  public static final int test_navigation_bar_active_item_min_width = 2131167789;

  public static final int test_navigation_bar_active_text_size = 2131167790;

  public static final int test_navigation_bar_elevation = 2131167791;

  public static final int test_navigation_bar_height = 2131167792;

  public static final int test_navigation_bar_icon_size = 2131167793;

  public static final int test_navigation_bar_item_max_width = 2131167794;

  public static final int test_navigation_bar_item_min_width = 2131167795;

  public static final int test_navigation_bar_label_padding = 2131167796;

  public static final int test_navigation_bar_shadow_height = 2131167797;

  public static final int test_navigation_bar_text_size = 2131167798;

  /**
   * The test_ names sort before the textSize_ names because 's' (115) is less than 'x' (120). So
   * textSize_10 takes 2131167799, one past test_navigation_bar_text_size.
   */
  public static final int textSize_10 = 2131167799;

  public static final int textSize_12 = 2131167800;

  public static final int textSize_14 = 2131167801;

  public static final int textSize_16 = 2131167802;

  public static final int textSize_18 = 2131167803;

  public static final int textSize_20 = 2131167804;

  public static final int textSize_22 = 2131167805;

  public static final int textSize_24 = 2131167806;

  /**
   * textandiconmargin (2131167807) comes after textSize_24 (2131167806) because 'S' (83) sorts
   * before 'a' (97). It is the same case rule that puts the Wheel names first.
   */
  public static final int textandiconmargin = 2131167807;

  public static final int thumbnail_width = 2131167808;

  public static final int time_line_text_size = 2131167809;

  public static final int tooltip_corner_radius = 2131167810;

  public static final int tooltip_horizontal_padding = 2131167811;

  public static final int tooltip_margin = 2131167812;

  public static final int tooltip_precise_anchor_extra_offset = 2131167813;

  public static final int tooltip_precise_anchor_threshold = 2131167814;

  public static final int tooltip_vertical_padding = 2131167815;

  public static final int tooltip_y_offset_non_touch = 2131167816;

  public static final int tooltip_y_offset_touch = 2131167817;

  public static final int ucrop_default_crop_frame_stoke_width = 2131167818;

  public static final int ucrop_default_crop_grid_stoke_width = 2131167819;

  public static final int ucrop_default_crop_logo_size = 2131167820;

  public static final int ucrop_default_crop_rect_corner_touch_area_line_length = 2131167821;

  public static final int ucrop_default_crop_rect_corner_touch_threshold = 2131167822;

  public static final int ucrop_default_crop_rect_min_size = 2131167823;

  public static final int ucrop_height_crop_aspect_ratio_text = 2131167824;

  public static final int ucrop_height_divider_shadow = 2131167825;

  public static final int ucrop_height_horizontal_wheel_progress_line = 2131167826;

  public static final int ucrop_height_wrapper_controls = 2131167827;

  public static final int ucrop_height_wrapper_states = 2131167828;

  public static final int ucrop_margin_horizontal_wheel_progress_line = 2131167829;

  public static final int ucrop_margin_top_controls_text = 2131167830;

  public static final int ucrop_margin_top_widget_text = 2131167831;

  public static final int ucrop_padding_crop_frame = 2131167832;

  public static final int ucrop_progress_size = 2131167833;

  public static final int ucrop_size_dot_scale_text_view = 2131167834;

  public static final int ucrop_size_wrapper_rotate_button = 2131167835;

  public static final int ucrop_text_size_controls_text = 2131167836;

  public static final int ucrop_text_size_widget_text = 2131167837;

  public static final int ucrop_width_horizontal_wheel_progress_line = 2131167838;

  public static final int ucrop_width_middle_wheel_progress_line = 2131167839;

  public static final int video_add_text_menu_height = 2131167840;

  public static final int video_cut_menu_height = 2131167841;

  public static final int video_frame_round_corner = 2131167842;

  public static final int video_frame_width = 2131167843;

  /**
   * This is the highest value in the table, 2131167844, exactly 2660 above WheelIndicatorSize. A
   * value outside 2131165184 to 2131167844 matches none of these names.
   */
  public static final int video_surface_bottom_margin = 2131167844;
}
