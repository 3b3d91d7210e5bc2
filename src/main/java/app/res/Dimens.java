/*
 * Maps each named dimension to a fixed int identifier, held as static final fields with no methods
 * or instance state. Most fields get their value in the declaration. A few are left blank and set
 * once in the static block at the end, so those few are read when the class is initialized rather
 * than copied into callers at compile time. The numbers rise in declaration order and have gaps
 * between groups, so no value can be computed from another by an offset.
 */
package app.res;

/**
 * The class is final and holds only static int fields, so callers read the values by field name.
 * Making an instance gives access to nothing extra.
 */
public final class Dimens
{
    /**
     * A static final int with a constant initializer is a constant variable. Any class that reads
     * it gets the literal value at compile time, so changing a number here only reaches callers
     * that are recompiled. Within the first run the numbers climb by one per line, from 2131165844
     * here to 2131165852 at the stacked-height field.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    /**
     * Blank final: it has no initializer and is assigned in the static block, so it is not a
     * constant expression. It cannot be used as a switch case label or an annotation value, and
     * reading it initializes this class at run time.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * 2131165855 follows straight on from the two blank finals above, which the static block sets
     * to 2131165853 and 2131165854. The numeric order therefore matches declaration order across
     * both ways of assigning.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    /**
     * The static block gives this pair 2131165866 and 2131165867, filling the gap between
     * 2131165865 above and 2131165868 below.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    /**
     * The static block gives this pair 2131165885 and 2131165886, just before 2131165887 on the
     * next field without an initializer gap.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    /**
     * The static block gives this pair 2131165898 and 2131165899. The run then continues unbroken
     * from 2131165900 to 2131165921 on the last text-size field.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * The numbers jump here from 2131165921 to 2131165937. No field in this class uses the 15
     * values in between, so adjacent fields need not differ by one.
     */
    public static final int compat_button_inset_horizontal_material = 2131165937;
    public static final int compat_button_inset_vertical_material = 2131165938;
    public static final int compat_button_padding_horizontal_material = 2131165939;
    public static final int compat_button_padding_vertical_material = 2131165940;
    public static final int compat_control_corner_material = 2131165941;
    public static final int compat_notification_large_icon_max_height = 2131165942;
    public static final int compat_notification_large_icon_max_width = 2131165943;
    /**
     * The numbers jump again, from 2131165943 to 2131165992, and then to 2131166022 two fields
     * later.
     */
    public static final int disabled_alpha_material_dark = 2131165992;
    public static final int disabled_alpha_material_light = 2131165993;
    public static final int highlight_alpha_material_colored = 2131166022;
    public static final int highlight_alpha_material_dark = 2131166023;
    public static final int highlight_alpha_material_light = 2131166024;
    public static final int hint_alpha_material_dark = 2131166025;
    public static final int hint_alpha_material_light = 2131166026;
    public static final int hint_pressed_alpha_material_dark = 2131166027;
    public static final int hint_pressed_alpha_material_light = 2131166028;
    /**
     * The numbers jump from 2131166028 to 2131166113, then rise by one per line to 2131166127.
     */
    public static final int notification_action_icon_size = 2131166113;
    public static final int notification_action_text_size = 2131166114;
    public static final int notification_big_circle_margin = 2131166115;
    public static final int notification_content_margin_start = 2131166116;
    public static final int notification_large_icon_height = 2131166117;
    public static final int notification_large_icon_width = 2131166118;
    public static final int notification_main_column_padding_top = 2131166119;
    public static final int notification_media_narrow_margin = 2131166120;
    public static final int notification_right_icon_size = 2131166121;
    public static final int notification_right_side_padding_top = 2131166122;
    public static final int notification_small_icon_background_padding = 2131166123;
    public static final int notification_small_icon_size_as_large = 2131166124;
    public static final int notification_subtext_size = 2131166125;
    public static final int notification_top_pad = 2131166126;
    public static final int notification_top_pad_large_text = 2131166127;
    /**
     * The numbers jump from 2131166127 to 2131166148. This last group runs unbroken up to
     * 2131166155 once the static block's values are counted.
     */
    public static final int tooltip_corner_radius = 2131166148;
    public static final int tooltip_horizontal_padding = 2131166149;
    public static final int tooltip_margin = 2131166150;
    /**
     * The static block sets these two blank finals to 2131166151 and 2131166152, between
     * tooltip_margin and tooltip_vertical_padding.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131166153;
    /**
     * The static block sets these two blank finals to 2131166154 and 2131166155, the highest
     * values in the class.
     */
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    /**
     * Runs once, when the class is first initialized. Each of the twelve blank finals above must
     * be assigned exactly once here, or compilation fails. None of the assignments reads another
     * field, so their order does not matter.
     */
    static
    {
        abc_action_bar_stacked_max_height = 2131165853;
        abc_action_bar_stacked_tab_max_width = 2131165854;
        abc_cascading_menus_min_smallest_width = 2131165866;
        abc_config_prefDialogWidth = 2131165867;
        abc_dropdownitem_icon_width = 2131165885;
        abc_dropdownitem_text_padding_left = 2131165886;
        abc_search_view_preferred_height = 2131165898;
        abc_search_view_preferred_width = 2131165899;
        tooltip_precise_anchor_extra_offset = 2131166151;
        tooltip_precise_anchor_threshold = 2131166152;
        tooltip_y_offset_non_touch = 2131166154;
        tooltip_y_offset_touch = 2131166155;
    }
}
