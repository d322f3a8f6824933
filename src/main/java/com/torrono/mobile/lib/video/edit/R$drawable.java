/*
 * Maps each drawable name to a fixed int id: 763 public static final fields, one per name, and no
 * method apart from a private constructor. Other code names a drawable by writing R$drawable.name
 * instead of a raw number. Each field is a constant variable set from an int literal, so the Java
 * compiler copies the number into every class that reads it. A changed value reaches those callers
 * only after they are recompiled; a stale caller keeps the old number. Values rise strictly from
 * top to bottom, following the order in which the names sort as plain text.
 */
package com.torrono.mobile.lib.video.edit;

/**
 * Because the class is final and its only constructor is private, it can be neither subclassed nor
 * instantiated from outside, so every use goes through a static field access. The dollar sign is
 * an ordinary Java identifier character, and qualified references and imports have to spell the
 * class name exactly this way. Nothing in the class changes at run time. The whole of its
 * behaviour is the fixed set of name-to-number pairs below.
 */
public final class R$drawable {
    /**
     * This is the smallest value in the file, 2131230727, and each later field holds a larger
     * number than the one above it, so no two fields share a value. Under Java rules these fields
     * are constant expressions, which lets callers use them as case labels in a switch. A switch
     * over several of them compiles only while their values stay distinct, which the strictly
     * rising order guarantees. Renumbering by hand could break that.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    /**
     * The _000 and _015 suffixes here sit on consecutive ids, 2131230732 and 2131230733. The ids
     * are adjacent only because the names are adjacent in text order. The digits in a name bear no
     * relation to the gap between ids: the suffixes differ by 15 while the values differ by 1.
     * Treat every field as an opaque handle, and never compute one drawable's id from another's
     * digits.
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
     * Same rule for the two switch entries: suffixes 00001 and 00012 map to 2131230740 and
     * 2131230741. A caller that wants both must name both fields, because 2131230740 + 11 is
     * 2131230751, which is abc_ic_menu_overflow_material two groups further on, not the second
     * switch entry.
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
    public static final int abc_ic_voice_search_api_material = 2131230760;
    /**
     * Dark and light variants are separate fields with neighbouring values, 2131230761 and
     * 2131230762 here. Nothing in the class ties one variant to the other. Code that picks a
     * variant by theme must hold both names and choose between them itself, rather than adding or
     * subtracting one. The same holds for every _holo_dark/_holo_light pair below, such as the
     * pressed and disabled list entries.
     */
    public static final int abc_item_background_holo_dark = 2131230761;
    public static final int abc_item_background_holo_light = 2131230762;
    public static final int abc_list_divider_material = 2131230763;
    public static final int abc_list_divider_mtrl_alpha = 2131230764;
    public static final int abc_list_focused_holo = 2131230765;
    public static final int abc_list_longpressed_holo = 2131230766;
    public static final int abc_list_pressed_holo_dark = 2131230767;
    public static final int abc_list_pressed_holo_light = 2131230768;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230769;
    public static final int abc_list_selector_background_transition_holo_light = 2131230770;
    public static final int abc_list_selector_disabled_holo_dark = 2131230771;
    public static final int abc_list_selector_disabled_holo_light = 2131230772;
    public static final int abc_list_selector_holo_dark = 2131230773;
    public static final int abc_list_selector_holo_light = 2131230774;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230775;
    public static final int abc_popup_background_mtrl_mult = 2131230776;
    public static final int abc_ratingbar_indicator_material = 2131230777;
    public static final int abc_ratingbar_material = 2131230778;
    public static final int abc_ratingbar_small_material = 2131230779;
    /**
     * The scrubber entries follow pure text order: control_off, then control_to_pressed_000 and
     * _005, then primary and track. Adding a new name with this prefix would place it by that same
     * order. Callers that hard-coded a neighbouring number instead of the field would then point
     * at a different drawable, while callers that use field names keep working once recompiled.
     */
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230780;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230781;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230782;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230783;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230784;
    public static final int abc_seekbar_thumb_material = 2131230785;
    public static final int abc_seekbar_tick_mark_material = 2131230786;
    public static final int abc_seekbar_track_material = 2131230787;
    public static final int abc_spinner_mtrl_am_alpha = 2131230788;
    public static final int abc_spinner_textfield_background_material = 2131230789;
    public static final int abc_star_black_48dp = 2131230790;
    public static final int abc_star_half_black_48dp = 2131230791;
    public static final int abc_switch_thumb_material = 2131230792;
    public static final int abc_switch_track_mtrl_alpha = 2131230793;
    public static final int abc_tab_indicator_material = 2131230794;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230795;
    public static final int abc_text_cursor_material = 2131230796;
    public static final int abc_text_select_handle_left_mtrl = 2131230797;
    public static final int abc_text_select_handle_middle_mtrl = 2131230798;
    public static final int abc_text_select_handle_right_mtrl = 2131230799;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230800;
    public static final int abc_textfield_default_mtrl_alpha = 2131230801;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230802;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230803;
    public static final int abc_textfield_search_material = 2131230804;
    /**
     * abc_vector_test holds 2131230805, and the next field, avd_hide_password, holds 2131230819: a
     * step of 14, not 1. Steps like this recur between many groups in this class. A loop that
     * walks drawables by adding one to an id would produce numbers that no field here names. To
     * visit every drawable, iterate over the declared fields, for example by reflection, not over
     * an arithmetic range.
     */
    public static final int abc_vector_test = 2131230805;
    public static final int avd_hide_password = 2131230819;
    public static final int avd_show_password = 2131230820;
    /**
     * bg_round_corner_toast is alone under its prefix, at 2131230899. It shares its role-like
     * suffix with utils_toast_bg at the very end of the class, 2131232514, yet the two values are
     * 1615 apart. Similar-looking names therefore give no hint about how close their ids are. Each
     * drawable must be located by its exact field name.
     */
    public static final int bg_round_corner_toast = 2131230899;
    /**
     * These eight checkbox and radio fields form one unbroken run, 2131230942 through 2131230949.
     * In each kind, state names and state-to-state names interleave: checked_mtrl sorts before
     * checked_to_unchecked because m precedes t, and likewise off_mtrl comes before off_to_on. Any
     * new name in this family would shift the later entries' values when the class is generated
     * again.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230942;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230943;
    public static final int btn_checkbox_unchecked_mtrl = 2131230944;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230945;
    public static final int btn_radio_off_mtrl = 2131230946;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230947;
    public static final int btn_radio_on_mtrl = 2131230948;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230949;
    /**
     * The five design_ fields are consecutive, 2131230956 to 2131230960. ic_visibility and
     * ic_visibility_off are separate ids even though one name is a prefix of the other. Code
     * toggling between them must refer to both fields explicitly. Nothing maps one to the other.
     */
    public static final int design_fab_background = 2131230956;
    public static final int design_ic_visibility = 2131230957;
    public static final int design_ic_visibility_off = 2131230958;
    public static final int design_password_eye = 2131230959;
    public static final int design_snackbar_background = 2131230960;
    /**
     * The ic_ family begins here at 2131231065, the first value after a jump of 105 from
     * design_snackbar_background. It runs through ic_video_order_change_ok at 2131231793. Inside
     * it, ids are contiguous only within some subgroups, so none of its bounds may be used to test
     * whether an arbitrary int belongs to the family.
     */
    public static final int ic_add_media = 2131231065;
    /**
     * Arrow icons come as _normal/_pressed pairs. The left pair holds 2131231073 and 2131231074,
     * the right pair 2131231077 and 2131231078, with two values between them that no field in this
     * class names. Within each pair the pressed id is the normal id plus one, but that only
     * describes the numbers listed here. Refer to the fields rather than relying on the offset.
     */
    public static final int ic_arrow_left_normal = 2131231073;
    public static final int ic_arrow_left_pressed = 2131231074;
    public static final int ic_arrow_right_normal = 2131231077;
    public static final int ic_arrow_right_pressed = 2131231078;
    /**
     * The origin-picture icon pair, 2131231095 and 2131231096, shares its stem with
     * selector_btn_origin_pic further down, at 2131232186. Only the names connect these three
     * fields. Their values are 1091 apart, so the selector's id cannot be derived from the icons'
     * ids or the other way round.
     */
    public static final int ic_btn_origin_pic_normal = 2131231095;
    public static final int ic_btn_origin_pic_selected = 2131231096;
    /**
     * The close icons, 2131231123 and 2131231124, pair by name with selector_close at 2131232191.
     * As with the other normal/pressed pairs, pressed is normal plus one here. The selector sits
     * in a separate, later block whose position depends only on its own name.
     */
    public static final int ic_close_normal = 2131231123;
    public static final int ic_close_pressed = 2131231124;
    public static final int ic_color_choose = 2131231125;
    /**
     * Nothing in the class ties ic_custom_loading (2131231137) to shape_loading (2131232417)
     * beyond the shared word in their names. They are independent ids, and code needing either one
     * must name the exact field.
     */
    public static final int ic_custom_loading = 2131231137;
    /**
     * The fourteen numbered cutout backgrounds run in text order, not numeric order: _10_ through
     * _14_ come first, then _1_ through _9_, because the digit 0 sorts before the underscore.
     * Their ids are 2131231140 to 2131231153, so ic_cutout_1_bg is 2131231145, not the first
     * value. Code that builds a list for numbers 1 to 14 must name each field, not add an index to
     * a base id.
     */
    public static final int ic_cutout_10_bg = 2131231140;
    public static final int ic_cutout_11_bg = 2131231141;
    public static final int ic_cutout_12_bg = 2131231142;
    public static final int ic_cutout_13_bg = 2131231143;
    public static final int ic_cutout_14_bg = 2131231144;
    public static final int ic_cutout_1_bg = 2131231145;
    public static final int ic_cutout_2_bg = 2131231146;
    public static final int ic_cutout_3_bg = 2131231147;
    public static final int ic_cutout_4_bg = 2131231148;
    public static final int ic_cutout_5_bg = 2131231149;
    public static final int ic_cutout_6_bg = 2131231150;
    public static final int ic_cutout_7_bg = 2131231151;
    public static final int ic_cutout_8_bg = 2131231152;
    public static final int ic_cutout_9_bg = 2131231153;
    /**
     * The fourteen unnumbered cutout fields continue without a break: 2131231154 through
     * 2131231167. Together with the numbered backgrounds above they form 28 consecutive ids, from
     * 2131231140 to 2131231167. ic_cutout_stiker_copy, _delete and _transform keep their spelling
     * exactly as declared. Any reference must match that spelling, or it will not compile.
     */
    public static final int ic_cutout_choose_color_hint = 2131231154;
    public static final int ic_cutout_close = 2131231155;
    public static final int ic_cutout_import = 2131231156;
    public static final int ic_cutout_modify_area = 2131231157;
    public static final int ic_cutout_no_replace_bg = 2131231158;
    public static final int ic_cutout_ok = 2131231159;
    public static final int ic_cutout_preview = 2131231160;
    public static final int ic_cutout_redo = 2131231161;
    public static final int ic_cutout_replace = 2131231162;
    public static final int ic_cutout_stiker_copy = 2131231163;
    public static final int ic_cutout_stiker_delete = 2131231164;
    public static final int ic_cutout_stiker_transform = 2131231165;
    public static final int ic_cutout_straw = 2131231166;
    public static final int ic_cutout_undo = 2131231167;
    /**
     * The delete icons are not fully contiguous: closed, gray and last take 2131231185 to
     * 2131231187, but open is 2131231190, three higher than last. Code choosing between the open
     * and closed states must name both fields. The distance between them is 5, not 1.
     */
    public static final int ic_delete_closed = 2131231185;
    public static final int ic_delete_gray = 2131231186;
    public static final int ic_delete_last = 2131231187;
    public static final int ic_delete_open = 2131231190;
    /**
     * ic_filter (2131231230) is followed directly by the three flash icons, 2131231231 to
     * 2131231233, in the text order auto, close, open. That order is alphabetical, not the order
     * of any on/off cycle. A flash-mode toggle has to map each state to its field itself.
     */
    public static final int ic_filter = 2131231230;
    public static final int ic_flash_auto = 2131231231;
    public static final int ic_flash_close = 2131231232;
    public static final int ic_flash_open = 2131231233;
    /**
     * ic_media_select and ic_media_unselect take consecutive ids, 2131231314 and 2131231315. The
     * selector_media, selector_media_mask and selector_media_num fields share the stem but lie far
     * away, at 2131232208 to 2131232210. Only by name can one tell which icons a selector goes
     * with.
     */
    public static final int ic_grid_cell_bg = 2131231239;
    public static final int ic_media_select = 2131231314;
    public static final int ic_media_unselect = 2131231315;
    /**
     * The three ic_mtrl_chip fields, 2131231354 to 2131231356, differ only by their last word:
     * checked_black, checked_circle, close_circle. One name is never built from another at run
     * time. A caller refers to each by its full field name.
     */
    public static final int ic_mtrl_chip_checked_black = 2131231354;
    public static final int ic_mtrl_chip_checked_circle = 2131231355;
    public static final int ic_mtrl_chip_close_circle = 2131231356;
    /**
     * ic_pause (2131231368) and ic_play (2131231378) are ten apart because ic_pic_cut and
     * ic_picture entries sort between them. A play/pause toggle must keep both fields; adding 10
     * to ic_pause only happens to land on ic_play in this listing. ic_play_center at 2131231379 is
     * a separate drawable.
     */
    public static final int ic_pause = 2131231368;
    public static final int ic_pic_cut_close = 2131231370;
    public static final int ic_pic_cut_ok = 2131231371;
    /**
     * The five picture-action fields, cut, cutout, edit, puzzle and rotate, are consecutive:
     * 2131231373 to 2131231377. ic_picture_cut and ic_picture_cutout differ only by the suffix
     * out, and their ids are adjacent. Confusing the two names would silently show the other
     * drawable, since both are valid ints.
     */
    public static final int ic_picture_cut = 2131231373;
    public static final int ic_picture_cutout = 2131231374;
    public static final int ic_picture_edit = 2131231375;
    public static final int ic_picture_puzzle = 2131231376;
    public static final int ic_picture_rotate = 2131231377;
    public static final int ic_play = 2131231378;
    public static final int ic_play_center = 2131231379;
    /**
     * ic_proportion_1_1 (2131231396) and ic_puzzle_proportion_1_1 (2131231406) are different
     * fields with different values, as are the two _3_4 variants (2131231397 and 2131231407). Code
     * switching between these families must name the right prefix. The ids carry no information
     * that would let one be mapped to the other.
     */
    public static final int ic_proportion_1_1 = 2131231396;
    public static final int ic_proportion_3_4 = 2131231397;
    /**
     * The fourteen puzzle fields run unbroken from 2131231399 to 2131231412. Their text order
     * scatters the border sizes: big_border first, middle_border and no_border in the middle,
     * small_border last. A size picker must hold the four border fields in its own order rather
     * than stepping through the ids.
     */
    public static final int ic_puzzle_big_border = 2131231399;
    public static final int ic_puzzle_flip_horizontal = 2131231400;
    public static final int ic_puzzle_flip_vertical = 2131231401;
    public static final int ic_puzzle_hide = 2131231402;
    public static final int ic_puzzle_middle_border = 2131231403;
    public static final int ic_puzzle_no_border = 2131231404;
    /**
     * The five proportion entries sort as 16_9, 1_1, 3_4, 4_3, then all, because 6 precedes the
     * underscore and digits precede letters. So 2131231405 is the 16:9 entry and 2131231409 the
     * all entry. Ordering these ids numerically does not give the ratios in size order.
     */
    public static final int ic_puzzle_proportion_16_9 = 2131231405;
    public static final int ic_puzzle_proportion_1_1 = 2131231406;
    public static final int ic_puzzle_proportion_3_4 = 2131231407;
    public static final int ic_puzzle_proportion_4_3 = 2131231408;
    public static final int ic_puzzle_proportion_all = 2131231409;
    public static final int ic_puzzle_replace = 2131231410;
    public static final int ic_puzzle_rotate = 2131231411;
    public static final int ic_puzzle_small_border = 2131231412;
    /**
     * The record start/stop pair, 2131231417 and 2131231418, is consecutive. ic_sticker,
     * ic_switch_camera and ic_take_picture, by contrast, sit at 2131231469, 2131231471 and
     * 2131231473, with gaps of two. The contiguous template block starts right after, at
     * 2131231474.
     */
    public static final int ic_record_video_start = 2131231417;
    public static final int ic_record_video_stop = 2131231418;
    public static final int ic_sticker = 2131231469;
    public static final int ic_switch_camera = 2131231471;
    public static final int ic_take_picture = 2131231473;
    /**
     * The template icons form one unbroken run of 266 fields, 2131231474 through 2131231739, made
     * of 133 _normal/_selected pairs. In every pair the normal id is even and the selected id is
     * that number plus one. For example, count_2 type_16_9 index_1 is 2131231474 normal and
     * 2131231475 selected. Within each count, the type groups sort 16_9, 1_1, 3_4, 4_3, since the
     * digit 6 sorts before the underscore.
     */
    public static final int ic_template_count_2_type_16_9_index_1_normal = 2131231474;
    public static final int ic_template_count_2_type_16_9_index_1_selected = 2131231475;
    /**
     * Index numbers are not bounded by the count in the name. Count_2 has a single 16_9 index and
     * two indexes for each other type. Count_3 type_1_1 runs to index_4, and count_5 type_1_1 to
     * index_8. Each type group numbers its indexes from 1 without holes. Code that lists the
     * templates for a count must take its index range from these declared names, not from the
     * count itself.
     */
    public static final int ic_template_count_2_type_1_1_index_1_normal = 2131231476;
    public static final int ic_template_count_2_type_1_1_index_1_selected = 2131231477;
    public static final int ic_template_count_2_type_1_1_index_2_normal = 2131231478;
    public static final int ic_template_count_2_type_1_1_index_2_selected = 2131231479;
    public static final int ic_template_count_2_type_3_4_index_1_normal = 2131231480;
    public static final int ic_template_count_2_type_3_4_index_1_selected = 2131231481;
    public static final int ic_template_count_2_type_3_4_index_2_normal = 2131231482;
    public static final int ic_template_count_2_type_3_4_index_2_selected = 2131231483;
    public static final int ic_template_count_2_type_4_3_index_1_normal = 2131231484;
    public static final int ic_template_count_2_type_4_3_index_1_selected = 2131231485;
    public static final int ic_template_count_2_type_4_3_index_2_normal = 2131231486;
    public static final int ic_template_count_2_type_4_3_index_2_selected = 2131231487;
    /**
     * Count_3 starts at 2131231488 and holds twelve pairs (16_9 to index_2, 1_1 to index_4, 3_4
     * and 4_3 to index_3), 24 fields ending at 2131231511. The count_2 block before it has seven
     * pairs and ends at 2131231487. So the block for each count has its own size, and no fixed
     * stride leads from one count to the next.
     */
    public static final int ic_template_count_3_type_16_9_index_1_normal = 2131231488;
    public static final int ic_template_count_3_type_16_9_index_1_selected = 2131231489;
    public static final int ic_template_count_3_type_16_9_index_2_normal = 2131231490;
    public static final int ic_template_count_3_type_16_9_index_2_selected = 2131231491;
    public static final int ic_template_count_3_type_1_1_index_1_normal = 2131231492;
    public static final int ic_template_count_3_type_1_1_index_1_selected = 2131231493;
    public static final int ic_template_count_3_type_1_1_index_2_normal = 2131231494;
    public static final int ic_template_count_3_type_1_1_index_2_selected = 2131231495;
    public static final int ic_template_count_3_type_1_1_index_3_normal = 2131231496;
    public static final int ic_template_count_3_type_1_1_index_3_selected = 2131231497;
    public static final int ic_template_count_3_type_1_1_index_4_normal = 2131231498;
    public static final int ic_template_count_3_type_1_1_index_4_selected = 2131231499;
    public static final int ic_template_count_3_type_3_4_index_1_normal = 2131231500;
    public static final int ic_template_count_3_type_3_4_index_1_selected = 2131231501;
    public static final int ic_template_count_3_type_3_4_index_2_normal = 2131231502;
    public static final int ic_template_count_3_type_3_4_index_2_selected = 2131231503;
    public static final int ic_template_count_3_type_3_4_index_3_normal = 2131231504;
    public static final int ic_template_count_3_type_3_4_index_3_selected = 2131231505;
    public static final int ic_template_count_3_type_4_3_index_1_normal = 2131231506;
    public static final int ic_template_count_3_type_4_3_index_1_selected = 2131231507;
    public static final int ic_template_count_3_type_4_3_index_2_normal = 2131231508;
    public static final int ic_template_count_3_type_4_3_index_2_selected = 2131231509;
    public static final int ic_template_count_3_type_4_3_index_3_normal = 2131231510;
    public static final int ic_template_count_3_type_4_3_index_3_selected = 2131231511;
    /**
     * Count_4 holds seventeen pairs: 16_9 to index_3, 1_1 to index_5, 3_4 to index_4, 4_3 to
     * index_5. That gives 34 fields from 2131231512 to 2131231545. The type groups differ in
     * length here, so the position of a given type and index inside a count block cannot be
     * predicted from another count's layout.
     */
    public static final int ic_template_count_4_type_16_9_index_1_normal = 2131231512;
    public static final int ic_template_count_4_type_16_9_index_1_selected = 2131231513;
    public static final int ic_template_count_4_type_16_9_index_2_normal = 2131231514;
    public static final int ic_template_count_4_type_16_9_index_2_selected = 2131231515;
    public static final int ic_template_count_4_type_16_9_index_3_normal = 2131231516;
    public static final int ic_template_count_4_type_16_9_index_3_selected = 2131231517;
    public static final int ic_template_count_4_type_1_1_index_1_normal = 2131231518;
    public static final int ic_template_count_4_type_1_1_index_1_selected = 2131231519;
    public static final int ic_template_count_4_type_1_1_index_2_normal = 2131231520;
    public static final int ic_template_count_4_type_1_1_index_2_selected = 2131231521;
    public static final int ic_template_count_4_type_1_1_index_3_normal = 2131231522;
    public static final int ic_template_count_4_type_1_1_index_3_selected = 2131231523;
    public static final int ic_template_count_4_type_1_1_index_4_normal = 2131231524;
    public static final int ic_template_count_4_type_1_1_index_4_selected = 2131231525;
    public static final int ic_template_count_4_type_1_1_index_5_normal = 2131231526;
    public static final int ic_template_count_4_type_1_1_index_5_selected = 2131231527;
    public static final int ic_template_count_4_type_3_4_index_1_normal = 2131231528;
    public static final int ic_template_count_4_type_3_4_index_1_selected = 2131231529;
    public static final int ic_template_count_4_type_3_4_index_2_normal = 2131231530;
    public static final int ic_template_count_4_type_3_4_index_2_selected = 2131231531;
    public static final int ic_template_count_4_type_3_4_index_3_normal = 2131231532;
    public static final int ic_template_count_4_type_3_4_index_3_selected = 2131231533;
    public static final int ic_template_count_4_type_3_4_index_4_normal = 2131231534;
    public static final int ic_template_count_4_type_3_4_index_4_selected = 2131231535;
    public static final int ic_template_count_4_type_4_3_index_1_normal = 2131231536;
    public static final int ic_template_count_4_type_4_3_index_1_selected = 2131231537;
    public static final int ic_template_count_4_type_4_3_index_2_normal = 2131231538;
    public static final int ic_template_count_4_type_4_3_index_2_selected = 2131231539;
    public static final int ic_template_count_4_type_4_3_index_3_normal = 2131231540;
    public static final int ic_template_count_4_type_4_3_index_3_selected = 2131231541;
    public static final int ic_template_count_4_type_4_3_index_4_normal = 2131231542;
    public static final int ic_template_count_4_type_4_3_index_4_selected = 2131231543;
    public static final int ic_template_count_4_type_4_3_index_5_normal = 2131231544;
    public static final int ic_template_count_4_type_4_3_index_5_selected = 2131231545;
    /**
     * Count_5 is the largest block after count_7: 24 pairs (16_9 to index_2, 1_1 and 3_4 to
     * index_8, 4_3 to index_6), 48 fields from 2131231546 to 2131231593. Its type_1_1 group alone
     * spans sixteen ids, 2131231550 through 2131231565.
     */
    public static final int ic_template_count_5_type_16_9_index_1_normal = 2131231546;
    public static final int ic_template_count_5_type_16_9_index_1_selected = 2131231547;
    public static final int ic_template_count_5_type_16_9_index_2_normal = 2131231548;
    public static final int ic_template_count_5_type_16_9_index_2_selected = 2131231549;
    public static final int ic_template_count_5_type_1_1_index_1_normal = 2131231550;
    public static final int ic_template_count_5_type_1_1_index_1_selected = 2131231551;
    public static final int ic_template_count_5_type_1_1_index_2_normal = 2131231552;
    public static final int ic_template_count_5_type_1_1_index_2_selected = 2131231553;
    public static final int ic_template_count_5_type_1_1_index_3_normal = 2131231554;
    public static final int ic_template_count_5_type_1_1_index_3_selected = 2131231555;
    public static final int ic_template_count_5_type_1_1_index_4_normal = 2131231556;
    public static final int ic_template_count_5_type_1_1_index_4_selected = 2131231557;
    public static final int ic_template_count_5_type_1_1_index_5_normal = 2131231558;
    public static final int ic_template_count_5_type_1_1_index_5_selected = 2131231559;
    public static final int ic_template_count_5_type_1_1_index_6_normal = 2131231560;
    public static final int ic_template_count_5_type_1_1_index_6_selected = 2131231561;
    public static final int ic_template_count_5_type_1_1_index_7_normal = 2131231562;
    public static final int ic_template_count_5_type_1_1_index_7_selected = 2131231563;
    public static final int ic_template_count_5_type_1_1_index_8_normal = 2131231564;
    public static final int ic_template_count_5_type_1_1_index_8_selected = 2131231565;
    public static final int ic_template_count_5_type_3_4_index_1_normal = 2131231566;
    public static final int ic_template_count_5_type_3_4_index_1_selected = 2131231567;
    public static final int ic_template_count_5_type_3_4_index_2_normal = 2131231568;
    public static final int ic_template_count_5_type_3_4_index_2_selected = 2131231569;
    public static final int ic_template_count_5_type_3_4_index_3_normal = 2131231570;
    public static final int ic_template_count_5_type_3_4_index_3_selected = 2131231571;
    public static final int ic_template_count_5_type_3_4_index_4_normal = 2131231572;
    public static final int ic_template_count_5_type_3_4_index_4_selected = 2131231573;
    public static final int ic_template_count_5_type_3_4_index_5_normal = 2131231574;
    public static final int ic_template_count_5_type_3_4_index_5_selected = 2131231575;
    public static final int ic_template_count_5_type_3_4_index_6_normal = 2131231576;
    public static final int ic_template_count_5_type_3_4_index_6_selected = 2131231577;
    public static final int ic_template_count_5_type_3_4_index_7_normal = 2131231578;
    public static final int ic_template_count_5_type_3_4_index_7_selected = 2131231579;
    public static final int ic_template_count_5_type_3_4_index_8_normal = 2131231580;
    public static final int ic_template_count_5_type_3_4_index_8_selected = 2131231581;
    public static final int ic_template_count_5_type_4_3_index_1_normal = 2131231582;
    public static final int ic_template_count_5_type_4_3_index_1_selected = 2131231583;
    public static final int ic_template_count_5_type_4_3_index_2_normal = 2131231584;
    public static final int ic_template_count_5_type_4_3_index_2_selected = 2131231585;
    public static final int ic_template_count_5_type_4_3_index_3_normal = 2131231586;
    public static final int ic_template_count_5_type_4_3_index_3_selected = 2131231587;
    public static final int ic_template_count_5_type_4_3_index_4_normal = 2131231588;
    public static final int ic_template_count_5_type_4_3_index_4_selected = 2131231589;
    public static final int ic_template_count_5_type_4_3_index_5_normal = 2131231590;
    public static final int ic_template_count_5_type_4_3_index_5_selected = 2131231591;
    public static final int ic_template_count_5_type_4_3_index_6_normal = 2131231592;
    public static final int ic_template_count_5_type_4_3_index_6_selected = 2131231593;
    /**
     * Count_6 holds twenty pairs (16_9 to index_2, 1_1 to index_6, 3_4 to index_7, 4_3 to
     * index_5), 40 fields from 2131231594 to 2131231633. Here type_3_4 has more indexes than
     * type_1_1, unlike count_5, where the two are equal.
     */
    public static final int ic_template_count_6_type_16_9_index_1_normal = 2131231594;
    public static final int ic_template_count_6_type_16_9_index_1_selected = 2131231595;
    public static final int ic_template_count_6_type_16_9_index_2_normal = 2131231596;
    public static final int ic_template_count_6_type_16_9_index_2_selected = 2131231597;
    public static final int ic_template_count_6_type_1_1_index_1_normal = 2131231598;
    public static final int ic_template_count_6_type_1_1_index_1_selected = 2131231599;
    public static final int ic_template_count_6_type_1_1_index_2_normal = 2131231600;
    public static final int ic_template_count_6_type_1_1_index_2_selected = 2131231601;
    public static final int ic_template_count_6_type_1_1_index_3_normal = 2131231602;
    public static final int ic_template_count_6_type_1_1_index_3_selected = 2131231603;
    public static final int ic_template_count_6_type_1_1_index_4_normal = 2131231604;
    public static final int ic_template_count_6_type_1_1_index_4_selected = 2131231605;
    public static final int ic_template_count_6_type_1_1_index_5_normal = 2131231606;
    public static final int ic_template_count_6_type_1_1_index_5_selected = 2131231607;
    public static final int ic_template_count_6_type_1_1_index_6_normal = 2131231608;
    public static final int ic_template_count_6_type_1_1_index_6_selected = 2131231609;
    public static final int ic_template_count_6_type_3_4_index_1_normal = 2131231610;
    public static final int ic_template_count_6_type_3_4_index_1_selected = 2131231611;
    public static final int ic_template_count_6_type_3_4_index_2_normal = 2131231612;
    public static final int ic_template_count_6_type_3_4_index_2_selected = 2131231613;
    public static final int ic_template_count_6_type_3_4_index_3_normal = 2131231614;
    public static final int ic_template_count_6_type_3_4_index_3_selected = 2131231615;
    public static final int ic_template_count_6_type_3_4_index_4_normal = 2131231616;
    public static final int ic_template_count_6_type_3_4_index_4_selected = 2131231617;
    public static final int ic_template_count_6_type_3_4_index_5_normal = 2131231618;
    public static final int ic_template_count_6_type_3_4_index_5_selected = 2131231619;
    public static final int ic_template_count_6_type_3_4_index_6_normal = 2131231620;
    public static final int ic_template_count_6_type_3_4_index_6_selected = 2131231621;
    public static final int ic_template_count_6_type_3_4_index_7_normal = 2131231622;
    public static final int ic_template_count_6_type_3_4_index_7_selected = 2131231623;
    public static final int ic_template_count_6_type_4_3_index_1_normal = 2131231624;
    public static final int ic_template_count_6_type_4_3_index_1_selected = 2131231625;
    public static final int ic_template_count_6_type_4_3_index_2_normal = 2131231626;
    public static final int ic_template_count_6_type_4_3_index_2_selected = 2131231627;
    public static final int ic_template_count_6_type_4_3_index_3_normal = 2131231628;
    public static final int ic_template_count_6_type_4_3_index_3_selected = 2131231629;
    public static final int ic_template_count_6_type_4_3_index_4_normal = 2131231630;
    public static final int ic_template_count_6_type_4_3_index_4_selected = 2131231631;
    public static final int ic_template_count_6_type_4_3_index_5_normal = 2131231632;
    public static final int ic_template_count_6_type_4_3_index_5_selected = 2131231633;
    /**
     * Count_7 holds 25 pairs, the most of any count: 16_9 to index_3, 1_1 and 3_4 to index_8, 4_3
     * to index_6. That is 50 fields from 2131231634 to 2131231683. Its first selected id,
     * 2131231635, is odd like every other selected id in the run.
     */
    public static final int ic_template_count_7_type_16_9_index_1_normal = 2131231634;
    public static final int ic_template_count_7_type_16_9_index_1_selected = 2131231635;
    public static final int ic_template_count_7_type_16_9_index_2_normal = 2131231636;
    public static final int ic_template_count_7_type_16_9_index_2_selected = 2131231637;
    public static final int ic_template_count_7_type_16_9_index_3_normal = 2131231638;
    public static final int ic_template_count_7_type_16_9_index_3_selected = 2131231639;
    public static final int ic_template_count_7_type_1_1_index_1_normal = 2131231640;
    public static final int ic_template_count_7_type_1_1_index_1_selected = 2131231641;
    public static final int ic_template_count_7_type_1_1_index_2_normal = 2131231642;
    public static final int ic_template_count_7_type_1_1_index_2_selected = 2131231643;
    public static final int ic_template_count_7_type_1_1_index_3_normal = 2131231644;
    public static final int ic_template_count_7_type_1_1_index_3_selected = 2131231645;
    public static final int ic_template_count_7_type_1_1_index_4_normal = 2131231646;
    public static final int ic_template_count_7_type_1_1_index_4_selected = 2131231647;
    public static final int ic_template_count_7_type_1_1_index_5_normal = 2131231648;
    public static final int ic_template_count_7_type_1_1_index_5_selected = 2131231649;
    public static final int ic_template_count_7_type_1_1_index_6_normal = 2131231650;
    public static final int ic_template_count_7_type_1_1_index_6_selected = 2131231651;
    public static final int ic_template_count_7_type_1_1_index_7_normal = 2131231652;
    public static final int ic_template_count_7_type_1_1_index_7_selected = 2131231653;
    public static final int ic_template_count_7_type_1_1_index_8_normal = 2131231654;
    public static final int ic_template_count_7_type_1_1_index_8_selected = 2131231655;
    public static final int ic_template_count_7_type_3_4_index_1_normal = 2131231656;
    public static final int ic_template_count_7_type_3_4_index_1_selected = 2131231657;
    public static final int ic_template_count_7_type_3_4_index_2_normal = 2131231658;
    public static final int ic_template_count_7_type_3_4_index_2_selected = 2131231659;
    public static final int ic_template_count_7_type_3_4_index_3_normal = 2131231660;
    public static final int ic_template_count_7_type_3_4_index_3_selected = 2131231661;
    public static final int ic_template_count_7_type_3_4_index_4_normal = 2131231662;
    public static final int ic_template_count_7_type_3_4_index_4_selected = 2131231663;
    public static final int ic_template_count_7_type_3_4_index_5_normal = 2131231664;
    public static final int ic_template_count_7_type_3_4_index_5_selected = 2131231665;
    public static final int ic_template_count_7_type_3_4_index_6_normal = 2131231666;
    public static final int ic_template_count_7_type_3_4_index_6_selected = 2131231667;
    public static final int ic_template_count_7_type_3_4_index_7_normal = 2131231668;
    public static final int ic_template_count_7_type_3_4_index_7_selected = 2131231669;
    public static final int ic_template_count_7_type_3_4_index_8_normal = 2131231670;
    public static final int ic_template_count_7_type_3_4_index_8_selected = 2131231671;
    public static final int ic_template_count_7_type_4_3_index_1_normal = 2131231672;
    public static final int ic_template_count_7_type_4_3_index_1_selected = 2131231673;
    public static final int ic_template_count_7_type_4_3_index_2_normal = 2131231674;
    public static final int ic_template_count_7_type_4_3_index_2_selected = 2131231675;
    public static final int ic_template_count_7_type_4_3_index_3_normal = 2131231676;
    public static final int ic_template_count_7_type_4_3_index_3_selected = 2131231677;
    public static final int ic_template_count_7_type_4_3_index_4_normal = 2131231678;
    public static final int ic_template_count_7_type_4_3_index_4_selected = 2131231679;
    public static final int ic_template_count_7_type_4_3_index_5_normal = 2131231680;
    public static final int ic_template_count_7_type_4_3_index_5_selected = 2131231681;
    public static final int ic_template_count_7_type_4_3_index_6_normal = 2131231682;
    public static final int ic_template_count_7_type_4_3_index_6_selected = 2131231683;
    /**
     * Count_8 holds fourteen pairs (16_9 index_1 only, 1_1 and 3_4 to index_5, 4_3 to index_3), 28
     * fields from 2131231684 to 2131231711. It has the same number of pairs as count_9, but the
     * two spread them over the types differently.
     */
    public static final int ic_template_count_8_type_16_9_index_1_normal = 2131231684;
    public static final int ic_template_count_8_type_16_9_index_1_selected = 2131231685;
    public static final int ic_template_count_8_type_1_1_index_1_normal = 2131231686;
    public static final int ic_template_count_8_type_1_1_index_1_selected = 2131231687;
    public static final int ic_template_count_8_type_1_1_index_2_normal = 2131231688;
    public static final int ic_template_count_8_type_1_1_index_2_selected = 2131231689;
    public static final int ic_template_count_8_type_1_1_index_3_normal = 2131231690;
    public static final int ic_template_count_8_type_1_1_index_3_selected = 2131231691;
    public static final int ic_template_count_8_type_1_1_index_4_normal = 2131231692;
    public static final int ic_template_count_8_type_1_1_index_4_selected = 2131231693;
    public static final int ic_template_count_8_type_1_1_index_5_normal = 2131231694;
    public static final int ic_template_count_8_type_1_1_index_5_selected = 2131231695;
    public static final int ic_template_count_8_type_3_4_index_1_normal = 2131231696;
    public static final int ic_template_count_8_type_3_4_index_1_selected = 2131231697;
    public static final int ic_template_count_8_type_3_4_index_2_normal = 2131231698;
    public static final int ic_template_count_8_type_3_4_index_2_selected = 2131231699;
    public static final int ic_template_count_8_type_3_4_index_3_normal = 2131231700;
    public static final int ic_template_count_8_type_3_4_index_3_selected = 2131231701;
    public static final int ic_template_count_8_type_3_4_index_4_normal = 2131231702;
    public static final int ic_template_count_8_type_3_4_index_4_selected = 2131231703;
    public static final int ic_template_count_8_type_3_4_index_5_normal = 2131231704;
    public static final int ic_template_count_8_type_3_4_index_5_selected = 2131231705;
    public static final int ic_template_count_8_type_4_3_index_1_normal = 2131231706;
    public static final int ic_template_count_8_type_4_3_index_1_selected = 2131231707;
    public static final int ic_template_count_8_type_4_3_index_2_normal = 2131231708;
    public static final int ic_template_count_8_type_4_3_index_2_selected = 2131231709;
    public static final int ic_template_count_8_type_4_3_index_3_normal = 2131231710;
    public static final int ic_template_count_8_type_4_3_index_3_selected = 2131231711;
    /**
     * Count_9 closes the template run with fourteen pairs (16_9 index_1 only, 1_1 to index_5, 3_4
     * and 4_3 to index_4), 28 fields from 2131231712 to 2131231739. The last selected value,
     * 2131231739, is followed at once by ic_text at 2131231740.
     */
    public static final int ic_template_count_9_type_16_9_index_1_normal = 2131231712;
    public static final int ic_template_count_9_type_16_9_index_1_selected = 2131231713;
    public static final int ic_template_count_9_type_1_1_index_1_normal = 2131231714;
    public static final int ic_template_count_9_type_1_1_index_1_selected = 2131231715;
    public static final int ic_template_count_9_type_1_1_index_2_normal = 2131231716;
    public static final int ic_template_count_9_type_1_1_index_2_selected = 2131231717;
    public static final int ic_template_count_9_type_1_1_index_3_normal = 2131231718;
    public static final int ic_template_count_9_type_1_1_index_3_selected = 2131231719;
    public static final int ic_template_count_9_type_1_1_index_4_normal = 2131231720;
    public static final int ic_template_count_9_type_1_1_index_4_selected = 2131231721;
    public static final int ic_template_count_9_type_1_1_index_5_normal = 2131231722;
    public static final int ic_template_count_9_type_1_1_index_5_selected = 2131231723;
    public static final int ic_template_count_9_type_3_4_index_1_normal = 2131231724;
    public static final int ic_template_count_9_type_3_4_index_1_selected = 2131231725;
    public static final int ic_template_count_9_type_3_4_index_2_normal = 2131231726;
    public static final int ic_template_count_9_type_3_4_index_2_selected = 2131231727;
    public static final int ic_template_count_9_type_3_4_index_3_normal = 2131231728;
    public static final int ic_template_count_9_type_3_4_index_3_selected = 2131231729;
    public static final int ic_template_count_9_type_3_4_index_4_normal = 2131231730;
    public static final int ic_template_count_9_type_3_4_index_4_selected = 2131231731;
    public static final int ic_template_count_9_type_4_3_index_1_normal = 2131231732;
    public static final int ic_template_count_9_type_4_3_index_1_selected = 2131231733;
    public static final int ic_template_count_9_type_4_3_index_2_normal = 2131231734;
    public static final int ic_template_count_9_type_4_3_index_2_selected = 2131231735;
    public static final int ic_template_count_9_type_4_3_index_3_normal = 2131231736;
    public static final int ic_template_count_9_type_4_3_index_3_selected = 2131231737;
    public static final int ic_template_count_9_type_4_3_index_4_normal = 2131231738;
    public static final int ic_template_count_9_type_4_3_index_4_selected = 2131231739;
    /**
     * The text-tool fields continue the unbroken run: ic_text through ic_text_effect_none cover
     * 2131231740 to 2131231751. Combined with the templates, that gives 278 consecutive ids from
     * 2131231474. ic_text_effect_none sorts after effect8 because digits precede the underscore. A
     * picker that lists "none" first must place that field itself.
     */
    public static final int ic_text = 2131231740;
    public static final int ic_text_edit_delete = 2131231741;
    public static final int ic_text_edit_transform = 2131231742;
    /**
     * The eight numbered effects take 2131231743 to 2131231750. In this listing, effect n equals
     * 2131231742 + n, so effect1 is 2131231743. That arithmetic only reflects the values shown,
     * and only while the names keep sorting this way. Store and pass the fields themselves so that
     * a regenerated class keeps callers correct.
     */
    public static final int ic_text_effect1 = 2131231743;
    public static final int ic_text_effect2 = 2131231744;
    public static final int ic_text_effect3 = 2131231745;
    public static final int ic_text_effect4 = 2131231746;
    public static final int ic_text_effect5 = 2131231747;
    public static final int ic_text_effect6 = 2131231748;
    public static final int ic_text_effect7 = 2131231749;
    public static final int ic_text_effect8 = 2131231750;
    public static final int ic_text_effect_none = 2131231751;
    /**
     * The eleven video-edit fields are contiguous, 2131231783 to 2131231793. Each _disable variant
     * directly follows its base name: cut at 2131231786 with cut_disable at 2131231787, and revert
     * at 2131231791 with revert_disable at 2131231792. Code showing an enabled or disabled state
     * must name both fields of the pair.
     */
    public static final int ic_video_add_text = 2131231783;
    public static final int ic_video_edit_add = 2131231784;
    public static final int ic_video_edit_close = 2131231785;
    public static final int ic_video_edit_cut = 2131231786;
    public static final int ic_video_edit_cut_disable = 2131231787;
    public static final int ic_video_edit_ok = 2131231788;
    public static final int ic_video_edit_pause = 2131231789;
    public static final int ic_video_edit_play = 2131231790;
    public static final int ic_video_edit_revert = 2131231791;
    public static final int ic_video_edit_revert_disable = 2131231792;
    public static final int ic_video_order_change_ok = 2131231793;
    /**
     * Sixteen filter thumbnails run from 2131231823 to 2131231838. They are grouped by the digit
     * after img_filter_, 1 through 5, and ordered by name within each group. img_filter_none comes
     * last, at 2131231838, because a letter sorts after every digit. A filter list with "none"
     * first must put that field at the front explicitly.
     */
    public static final int img_filter_1_dianying = 2131231823;
    public static final int img_filter_1_heibai = 2131231824;
    public static final int img_filter_1_jiaopian = 2131231825;
    public static final int img_filter_1_jiepai = 2131231826;
    public static final int img_filter_2_jingmi = 2131231827;
    public static final int img_filter_2_landiao = 2131231828;
    public static final int img_filter_2_qingxin = 2131231829;
    public static final int img_filter_2_wenyi = 2131231830;
    public static final int img_filter_3_caihong = 2131231831;
    public static final int img_filter_3_jingwu = 2131231832;
    public static final int img_filter_3_qingkong = 2131231833;
    public static final int img_filter_3_tiancheng = 2131231834;
    public static final int img_filter_4_meiwei = 2131231835;
    public static final int img_filter_4_qishui = 2131231836;
    public static final int img_filter_5_shengxia = 2131231837;
    public static final int img_filter_none = 2131231838;
    /**
     * Two sticker sets of 28 each share suffixes 001 to 028. The 160 set runs from 2131231883 to
     * 2131231910 and the 800 set from 2131231911 to 2131231938. In this listing, the 800 field
     * with a given suffix is the 160 field plus 28; for example 001 maps 2131231883 to 2131231911.
     * Code pairing the two sets should still index two arrays of fields rather than adding 28.
     */
    public static final int img_sticker_160_001 = 2131231883;
    public static final int img_sticker_160_002 = 2131231884;
    public static final int img_sticker_160_003 = 2131231885;
    public static final int img_sticker_160_004 = 2131231886;
    public static final int img_sticker_160_005 = 2131231887;
    public static final int img_sticker_160_006 = 2131231888;
    public static final int img_sticker_160_007 = 2131231889;
    public static final int img_sticker_160_008 = 2131231890;
    public static final int img_sticker_160_009 = 2131231891;
    public static final int img_sticker_160_010 = 2131231892;
    public static final int img_sticker_160_011 = 2131231893;
    public static final int img_sticker_160_012 = 2131231894;
    public static final int img_sticker_160_013 = 2131231895;
    public static final int img_sticker_160_014 = 2131231896;
    public static final int img_sticker_160_015 = 2131231897;
    public static final int img_sticker_160_016 = 2131231898;
    public static final int img_sticker_160_017 = 2131231899;
    public static final int img_sticker_160_018 = 2131231900;
    public static final int img_sticker_160_019 = 2131231901;
    public static final int img_sticker_160_020 = 2131231902;
    public static final int img_sticker_160_021 = 2131231903;
    public static final int img_sticker_160_022 = 2131231904;
    public static final int img_sticker_160_023 = 2131231905;
    public static final int img_sticker_160_024 = 2131231906;
    public static final int img_sticker_160_025 = 2131231907;
    public static final int img_sticker_160_026 = 2131231908;
    public static final int img_sticker_160_027 = 2131231909;
    public static final int img_sticker_160_028 = 2131231910;
    /**
     * This is the first entry of the 800 set. It begins directly after img_sticker_160_028 with no
     * gap, so both sets together form 56 consecutive ids. The next field, layer_cutout_seek_bar,
     * jumps to 2131231967, 29 past the end of the set.
     */
    public static final int img_sticker_800_001 = 2131231911;
    public static final int img_sticker_800_002 = 2131231912;
    public static final int img_sticker_800_003 = 2131231913;
    public static final int img_sticker_800_004 = 2131231914;
    public static final int img_sticker_800_005 = 2131231915;
    public static final int img_sticker_800_006 = 2131231916;
    public static final int img_sticker_800_007 = 2131231917;
    public static final int img_sticker_800_008 = 2131231918;
    public static final int img_sticker_800_009 = 2131231919;
    public static final int img_sticker_800_010 = 2131231920;
    public static final int img_sticker_800_011 = 2131231921;
    public static final int img_sticker_800_012 = 2131231922;
    public static final int img_sticker_800_013 = 2131231923;
    public static final int img_sticker_800_014 = 2131231924;
    public static final int img_sticker_800_015 = 2131231925;
    public static final int img_sticker_800_016 = 2131231926;
    public static final int img_sticker_800_017 = 2131231927;
    public static final int img_sticker_800_018 = 2131231928;
    public static final int img_sticker_800_019 = 2131231929;
    public static final int img_sticker_800_020 = 2131231930;
    public static final int img_sticker_800_021 = 2131231931;
    public static final int img_sticker_800_022 = 2131231932;
    public static final int img_sticker_800_023 = 2131231933;
    public static final int img_sticker_800_024 = 2131231934;
    public static final int img_sticker_800_025 = 2131231935;
    public static final int img_sticker_800_026 = 2131231936;
    public static final int img_sticker_800_027 = 2131231937;
    public static final int img_sticker_800_028 = 2131231938;
    /**
     * The three layer seek-bar fields are not all adjacent: cutout and filter take 2131231967 and
     * 2131231968, but play is 2131231974. Any reference to them must go through these names.
     */
    public static final int layer_cutout_seek_bar = 2131231967;
    public static final int layer_filter_seek_bar = 2131231968;
    public static final int layer_play_seek_bar = 2131231974;
    /**
     * From mtrl_tabs_default_indicator (2131232094) through notify_panel_notification_icon_bg
     * (2131232108) the values are consecutive except for a single skip after
     * navigation_empty_icon: 2131232095 is followed by 2131232097. The eleven notification_ fields
     * fill 2131232097 to 2131232107 in text order.
     */
    public static final int mtrl_tabs_default_indicator = 2131232094;
    public static final int navigation_empty_icon = 2131232095;
    public static final int notification_action_background = 2131232097;
    public static final int notification_bg = 2131232098;
    public static final int notification_bg_low = 2131232099;
    public static final int notification_bg_low_normal = 2131232100;
    public static final int notification_bg_low_pressed = 2131232101;
    public static final int notification_bg_normal = 2131232102;
    public static final int notification_bg_normal_pressed = 2131232103;
    public static final int notification_icon_background = 2131232104;
    public static final int notification_template_icon_bg = 2131232105;
    public static final int notification_template_icon_low_bg = 2131232106;
    public static final int notification_tile_bg = 2131232107;
    public static final int notify_panel_notification_icon_bg = 2131232108;
    /**
     * The three overlay selectors, cancel, content_frame and transform, are consecutive:
     * 2131232110 to 2131232112. Each is its own drawable id. Which one a view shows depends only
     * on which field the calling code passes.
     */
    public static final int overlay_cancel_selector = 2131232110;
    public static final int overlay_content_frame_selector = 2131232111;
    public static final int overlay_transform_selector = 2131232112;
    /**
     * The non-template selector fields lie between 2131232182 and 2131232221 with irregular gaps,
     * for example 2131232186 for btn_origin_pic and 2131232191 for close. Each selector_ name here
     * pairs by wording with ic_ icons earlier in the class. The numeric values, however, give no
     * way to get from an icon to its selector.
     */
    public static final int selector_arrow_left = 2131232182;
    public static final int selector_btn_origin_pic = 2131232186;
    public static final int selector_close = 2131232191;
    public static final int selector_media = 2131232208;
    public static final int selector_media_mask = 2131232209;
    public static final int selector_media_num = 2131232210;
    public static final int selector_pic_cutout_btn_bg = 2131232215;
    public static final int selector_picture = 2131232216;
    public static final int selector_play = 2131232217;
    public static final int selector_play_editor = 2131232220;
    public static final int selector_record_video = 2131232221;
    /**
     * The selector templates form 133 consecutive fields, 2131232225 to 2131232357, one for each
     * normal/selected icon pair above and with the same count, type and index names. The offset
     * between a selector and its icon pair is not fixed. The first selector minus its normal icon
     * is 2131232225 - 2131231474 = 751. The second is 2131232226 - 2131231476 = 750. Each later
     * entry shrinks the offset by one, so always map by field name.
     */
    public static final int selector_template_count_2_type_16_9_index_1 = 2131232225;
    public static final int selector_template_count_2_type_1_1_index_1 = 2131232226;
    public static final int selector_template_count_2_type_1_1_index_2 = 2131232227;
    public static final int selector_template_count_2_type_3_4_index_1 = 2131232228;
    public static final int selector_template_count_2_type_3_4_index_2 = 2131232229;
    public static final int selector_template_count_2_type_4_3_index_1 = 2131232230;
    public static final int selector_template_count_2_type_4_3_index_2 = 2131232231;
    /**
     * The count_3 selectors start at 2131232232, right after the seven count_2 selectors
     * (2131232225 to 2131232231). There are twelve of them, ending at 2131232243, matching the
     * twelve count_3 icon pairs. A table that pairs selectors with icons has to list both sets in
     * the same order to stay aligned.
     */
    public static final int selector_template_count_3_type_16_9_index_1 = 2131232232;
    public static final int selector_template_count_3_type_16_9_index_2 = 2131232233;
    public static final int selector_template_count_3_type_1_1_index_1 = 2131232234;
    public static final int selector_template_count_3_type_1_1_index_2 = 2131232235;
    public static final int selector_template_count_3_type_1_1_index_3 = 2131232236;
    public static final int selector_template_count_3_type_1_1_index_4 = 2131232237;
    public static final int selector_template_count_3_type_3_4_index_1 = 2131232238;
    public static final int selector_template_count_3_type_3_4_index_2 = 2131232239;
    public static final int selector_template_count_3_type_3_4_index_3 = 2131232240;
    public static final int selector_template_count_3_type_4_3_index_1 = 2131232241;
    public static final int selector_template_count_3_type_4_3_index_2 = 2131232242;
    public static final int selector_template_count_3_type_4_3_index_3 = 2131232243;
    /**
     * Count_4 has seventeen selectors, 2131232244 to 2131232260, one per count_4 icon pair. Its
     * type_1_1 and type_4_3 groups both run to index_5, while type_3_4 stops at index_4. That
     * matches the icon names and means no shared loop bound can cover all types in this count.
     */
    public static final int selector_template_count_4_type_16_9_index_1 = 2131232244;
    public static final int selector_template_count_4_type_16_9_index_2 = 2131232245;
    public static final int selector_template_count_4_type_16_9_index_3 = 2131232246;
    public static final int selector_template_count_4_type_1_1_index_1 = 2131232247;
    public static final int selector_template_count_4_type_1_1_index_2 = 2131232248;
    public static final int selector_template_count_4_type_1_1_index_3 = 2131232249;
    public static final int selector_template_count_4_type_1_1_index_4 = 2131232250;
    public static final int selector_template_count_4_type_1_1_index_5 = 2131232251;
    public static final int selector_template_count_4_type_3_4_index_1 = 2131232252;
    public static final int selector_template_count_4_type_3_4_index_2 = 2131232253;
    public static final int selector_template_count_4_type_3_4_index_3 = 2131232254;
    public static final int selector_template_count_4_type_3_4_index_4 = 2131232255;
    public static final int selector_template_count_4_type_4_3_index_1 = 2131232256;
    public static final int selector_template_count_4_type_4_3_index_2 = 2131232257;
    public static final int selector_template_count_4_type_4_3_index_3 = 2131232258;
    public static final int selector_template_count_4_type_4_3_index_4 = 2131232259;
    public static final int selector_template_count_4_type_4_3_index_5 = 2131232260;
    /**
     * Count_5 has 24 selectors, 2131232261 to 2131232284. Type_1_1 and type_3_4 run to index_8 and
     * type_4_3 to index_6. This is the first count in which a type group of selectors reaches
     * eight entries.
     */
    public static final int selector_template_count_5_type_16_9_index_1 = 2131232261;
    public static final int selector_template_count_5_type_16_9_index_2 = 2131232262;
    public static final int selector_template_count_5_type_1_1_index_1 = 2131232263;
    public static final int selector_template_count_5_type_1_1_index_2 = 2131232264;
    public static final int selector_template_count_5_type_1_1_index_3 = 2131232265;
    public static final int selector_template_count_5_type_1_1_index_4 = 2131232266;
    public static final int selector_template_count_5_type_1_1_index_5 = 2131232267;
    public static final int selector_template_count_5_type_1_1_index_6 = 2131232268;
    public static final int selector_template_count_5_type_1_1_index_7 = 2131232269;
    public static final int selector_template_count_5_type_1_1_index_8 = 2131232270;
    public static final int selector_template_count_5_type_3_4_index_1 = 2131232271;
    public static final int selector_template_count_5_type_3_4_index_2 = 2131232272;
    public static final int selector_template_count_5_type_3_4_index_3 = 2131232273;
    public static final int selector_template_count_5_type_3_4_index_4 = 2131232274;
    public static final int selector_template_count_5_type_3_4_index_5 = 2131232275;
    public static final int selector_template_count_5_type_3_4_index_6 = 2131232276;
    public static final int selector_template_count_5_type_3_4_index_7 = 2131232277;
    public static final int selector_template_count_5_type_3_4_index_8 = 2131232278;
    public static final int selector_template_count_5_type_4_3_index_1 = 2131232279;
    public static final int selector_template_count_5_type_4_3_index_2 = 2131232280;
    public static final int selector_template_count_5_type_4_3_index_3 = 2131232281;
    public static final int selector_template_count_5_type_4_3_index_4 = 2131232282;
    public static final int selector_template_count_5_type_4_3_index_5 = 2131232283;
    public static final int selector_template_count_5_type_4_3_index_6 = 2131232284;
    /**
     * Count_6 has twenty selectors, 2131232285 to 2131232304. Type_3_4 reaches index_7, while
     * type_1_1 stops at index_6 and type_4_3 at index_5, exactly as in the count_6 icon names.
     */
    public static final int selector_template_count_6_type_16_9_index_1 = 2131232285;
    public static final int selector_template_count_6_type_16_9_index_2 = 2131232286;
    public static final int selector_template_count_6_type_1_1_index_1 = 2131232287;
    public static final int selector_template_count_6_type_1_1_index_2 = 2131232288;
    public static final int selector_template_count_6_type_1_1_index_3 = 2131232289;
    public static final int selector_template_count_6_type_1_1_index_4 = 2131232290;
    public static final int selector_template_count_6_type_1_1_index_5 = 2131232291;
    public static final int selector_template_count_6_type_1_1_index_6 = 2131232292;
    public static final int selector_template_count_6_type_3_4_index_1 = 2131232293;
    public static final int selector_template_count_6_type_3_4_index_2 = 2131232294;
    public static final int selector_template_count_6_type_3_4_index_3 = 2131232295;
    public static final int selector_template_count_6_type_3_4_index_4 = 2131232296;
    public static final int selector_template_count_6_type_3_4_index_5 = 2131232297;
    public static final int selector_template_count_6_type_3_4_index_6 = 2131232298;
    public static final int selector_template_count_6_type_3_4_index_7 = 2131232299;
    public static final int selector_template_count_6_type_4_3_index_1 = 2131232300;
    public static final int selector_template_count_6_type_4_3_index_2 = 2131232301;
    public static final int selector_template_count_6_type_4_3_index_3 = 2131232302;
    public static final int selector_template_count_6_type_4_3_index_4 = 2131232303;
    public static final int selector_template_count_6_type_4_3_index_5 = 2131232304;
    /**
     * Count_7 has 25 selectors, 2131232305 to 2131232329, the largest count block. It is also one
     * of the two counts whose type_16_9 group has three entries (count_4 being the other).
     * Type_1_1 and type_3_4 run to index_8 and type_4_3 to index_6.
     */
    public static final int selector_template_count_7_type_16_9_index_1 = 2131232305;
    public static final int selector_template_count_7_type_16_9_index_2 = 2131232306;
    public static final int selector_template_count_7_type_16_9_index_3 = 2131232307;
    public static final int selector_template_count_7_type_1_1_index_1 = 2131232308;
    public static final int selector_template_count_7_type_1_1_index_2 = 2131232309;
    public static final int selector_template_count_7_type_1_1_index_3 = 2131232310;
    public static final int selector_template_count_7_type_1_1_index_4 = 2131232311;
    public static final int selector_template_count_7_type_1_1_index_5 = 2131232312;
    public static final int selector_template_count_7_type_1_1_index_6 = 2131232313;
    public static final int selector_template_count_7_type_1_1_index_7 = 2131232314;
    public static final int selector_template_count_7_type_1_1_index_8 = 2131232315;
    public static final int selector_template_count_7_type_3_4_index_1 = 2131232316;
    public static final int selector_template_count_7_type_3_4_index_2 = 2131232317;
    public static final int selector_template_count_7_type_3_4_index_3 = 2131232318;
    public static final int selector_template_count_7_type_3_4_index_4 = 2131232319;
    public static final int selector_template_count_7_type_3_4_index_5 = 2131232320;
    public static final int selector_template_count_7_type_3_4_index_6 = 2131232321;
    public static final int selector_template_count_7_type_3_4_index_7 = 2131232322;
    public static final int selector_template_count_7_type_3_4_index_8 = 2131232323;
    public static final int selector_template_count_7_type_4_3_index_1 = 2131232324;
    public static final int selector_template_count_7_type_4_3_index_2 = 2131232325;
    public static final int selector_template_count_7_type_4_3_index_3 = 2131232326;
    public static final int selector_template_count_7_type_4_3_index_4 = 2131232327;
    public static final int selector_template_count_7_type_4_3_index_5 = 2131232328;
    public static final int selector_template_count_7_type_4_3_index_6 = 2131232329;
    /**
     * Count_8 has fourteen selectors, 2131232330 to 2131232343: a single 16_9 entry, five each for
     * 1_1 and 3_4, and three for 4_3. Since the 16_9 group has only index_1,
     * selector_template_count_8_type_16_9_index_1 is directly followed by the type_1_1 group.
     */
    public static final int selector_template_count_8_type_16_9_index_1 = 2131232330;
    public static final int selector_template_count_8_type_1_1_index_1 = 2131232331;
    public static final int selector_template_count_8_type_1_1_index_2 = 2131232332;
    public static final int selector_template_count_8_type_1_1_index_3 = 2131232333;
    public static final int selector_template_count_8_type_1_1_index_4 = 2131232334;
    public static final int selector_template_count_8_type_1_1_index_5 = 2131232335;
    public static final int selector_template_count_8_type_3_4_index_1 = 2131232336;
    public static final int selector_template_count_8_type_3_4_index_2 = 2131232337;
    public static final int selector_template_count_8_type_3_4_index_3 = 2131232338;
    public static final int selector_template_count_8_type_3_4_index_4 = 2131232339;
    public static final int selector_template_count_8_type_3_4_index_5 = 2131232340;
    public static final int selector_template_count_8_type_4_3_index_1 = 2131232341;
    public static final int selector_template_count_8_type_4_3_index_2 = 2131232342;
    public static final int selector_template_count_8_type_4_3_index_3 = 2131232343;
    /**
     * Count_9 closes the selector templates with fourteen entries, 2131232344 to 2131232357.
     * Type_3_4 and type_4_3 each stop at index_4 here. The next field, selector_video_edit_cut, is
     * 2131232360, after a step of 3.
     */
    public static final int selector_template_count_9_type_16_9_index_1 = 2131232344;
    public static final int selector_template_count_9_type_1_1_index_1 = 2131232345;
    public static final int selector_template_count_9_type_1_1_index_2 = 2131232346;
    public static final int selector_template_count_9_type_1_1_index_3 = 2131232347;
    public static final int selector_template_count_9_type_1_1_index_4 = 2131232348;
    public static final int selector_template_count_9_type_1_1_index_5 = 2131232349;
    public static final int selector_template_count_9_type_3_4_index_1 = 2131232350;
    public static final int selector_template_count_9_type_3_4_index_2 = 2131232351;
    public static final int selector_template_count_9_type_3_4_index_3 = 2131232352;
    public static final int selector_template_count_9_type_3_4_index_4 = 2131232353;
    public static final int selector_template_count_9_type_4_3_index_1 = 2131232354;
    public static final int selector_template_count_9_type_4_3_index_2 = 2131232355;
    public static final int selector_template_count_9_type_4_3_index_3 = 2131232356;
    public static final int selector_template_count_9_type_4_3_index_4 = 2131232357;
    /**
     * The three video-edit selectors, cut, delete and revert, are consecutive: 2131232360 to
     * 2131232362. Cut and revert share their stems with ic_video_edit_cut/_cut_disable and
     * ic_video_edit_revert/_revert_disable, so by name each of these two selectors goes with a
     * normal icon and a _disable icon.
     */
    public static final int selector_video_edit_cut = 2131232360;
    public static final int selector_video_edit_delete = 2131232361;
    public static final int selector_video_edit_revert = 2131232362;
    /**
     * The shape_ fields run from 2131232375 to 2131232468 with scattered gaps. The four shape_btn
     * entries take 2131232375 to 2131232378, and shape_confirm sits at 2131232384. Like every
     * other field, each is an independent constant with nothing in the class grouping shapes
     * together. Code needing several must list them itself.
     */
    public static final int shape_btn_cutout_bg = 2131232375;
    public static final int shape_btn_next_bg = 2131232376;
    public static final int shape_btn_puzzle_save_bg = 2131232377;
    public static final int shape_btn_white_30 = 2131232378;
    public static final int shape_confirm = 2131232384;
    public static final int shape_image_sticker_bg = 2131232411;
    public static final int shape_loading = 2131232417;
    public static final int shape_media_duration_bg = 2131232420;
    public static final int shape_media_num = 2131232421;
    public static final int shape_media_select_tips_bg = 2131232422;
    public static final int shape_photo_cut = 2131232428;
    public static final int shape_photo_filter = 2131232429;
    public static final int shape_pic_cutout_colorpick_bg = 2131232430;
    public static final int shape_pic_cutout_mode_bg = 2131232431;
    public static final int shape_pic_edit_box = 2131232432;
    public static final int shape_picture_menu_bg = 2131232433;
    public static final int shape_picture_select_bg = 2131232434;
    public static final int shape_select_number = 2131232442;
    public static final int shape_sticker_input_bg = 2131232449;
    public static final int shape_sticker_transparent_background = 2131232450;
    public static final int shape_tab_line_green_ff88e727 = 2131232452;
    public static final int shape_tab_line_red_eb432f = 2131232453;
    public static final int shape_tab_line_white = 2131232454;
    public static final int shape_text_effect = 2131232457;
    public static final int shape_thumb = 2131232459;
    /**
     * The seven video add-text and cut shapes plus the delete background are consecutive,
     * 2131232462 to 2131232468. The hand shapes sort as hand, hand_left_bg, hand_right_bg, so left
     * and right differ by one here. A left/right switch must still refer to each field by name.
     */
    public static final int shape_video_add_text_bg = 2131232462;
    public static final int shape_video_add_text_hand = 2131232463;
    public static final int shape_video_add_text_hand_left_bg = 2131232464;
    public static final int shape_video_add_text_hand_right_bg = 2131232465;
    public static final int shape_video_cut_box = 2131232466;
    public static final int shape_video_cut_line = 2131232467;
    public static final int shape_video_delete_bg = 2131232468;
    /**
     * The two tooltip frames, dark and light, are adjacent at 2131232490 and 2131232491. As with
     * the holo variants, choosing between them is entirely up to the calling code. Nothing in this
     * class links a dark field to its light counterpart.
     */
    public static final int tooltip_frame_dark = 2131232490;
    public static final int tooltip_frame_light = 2131232491;
    /**
     * The 21 ucrop_ fields run without a gap from 2131232493 to 2131232513. Several come in base
     * and _unselected pairs, such as ic_crop at 2131232497 with ic_crop_unselected at 2131232498.
     * A selected/unselected toggle must name both fields of its pair.
     */
    public static final int ucrop_crop = 2131232493;
    public static final int ucrop_gallery_bg = 2131232494;
    public static final int ucrop_gallery_current = 2131232495;
    public static final int ucrop_ic_angle = 2131232496;
    public static final int ucrop_ic_crop = 2131232497;
    public static final int ucrop_ic_crop_unselected = 2131232498;
    public static final int ucrop_ic_cross = 2131232499;
    public static final int ucrop_ic_done = 2131232500;
    public static final int ucrop_ic_next = 2131232501;
    public static final int ucrop_ic_reset = 2131232502;
    public static final int ucrop_ic_rotate = 2131232503;
    public static final int ucrop_ic_rotate_unselected = 2131232504;
    public static final int ucrop_ic_scale = 2131232505;
    public static final int ucrop_ic_scale_unselected = 2131232506;
    public static final int ucrop_rotate = 2131232507;
    public static final int ucrop_scale = 2131232508;
    public static final int ucrop_shadow_upside = 2131232509;
    public static final int ucrop_vector_ic_crop = 2131232510;
    public static final int ucrop_vector_loader = 2131232511;
    public static final int ucrop_vector_loader_animated = 2131232512;
    public static final int ucrop_wrapper_controls_shape = 2131232513;
    /**
     * This is the largest value, 2131232514. All 763 fields therefore lie between 2131230727 and
     * 2131232514, a span of 1787 that holds every id declared here. Every value is positive and
     * sits 16251133 below Integer.MAX_VALUE, so none of them collides with 0 or -1 when calling
     * code uses those numbers to mean no drawable.
     */
    public static final int utils_toast_bg = 2131232514;

    /**
     * The empty private constructor is the class's only constructor, and nothing in the class
     * calls it, so ordinary code never creates an instance. Every use is a static reference to a
     * field.
     */
    private R$drawable() {
    }
}
