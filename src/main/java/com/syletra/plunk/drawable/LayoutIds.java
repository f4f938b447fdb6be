/*
 * Holds named int constants used as layout identifiers, one per view or screen element, and no two
 * constants share a value.
 */
package com.syletra.plunk.drawable;

public final class LayoutIds {

/**
 * As static final ints these are compile-time constants that are copied into calling code, so a
 * changed value reaches only the classes that are rebuilt.
 */
public static final int com_facebook_body_frame = 2131099697;
public static final int com_facebook_button_xout = 2131099699;
public static final int com_facebook_login_activity_progress_bar = 2131099681;
public static final int com_facebook_picker_activity_circle = 2131099680;
public static final int com_facebook_picker_checkbox = 2131099683;
public static final int com_facebook_picker_checkbox_stub = 2131099687;
public static final int com_facebook_picker_divider = 2131099691;
public static final int com_facebook_picker_done_button = 2131099690;
public static final int com_facebook_picker_image = 2131099684;
public static final int com_facebook_picker_list_section_header = 2131099688;
public static final int com_facebook_picker_list_view = 2131099679;
public static final int com_facebook_picker_profile_pic_stub = 2131099685;
public static final int com_facebook_picker_row_activity_circle = 2131099682;
public static final int com_facebook_picker_search_text = 2131099696;
public static final int com_facebook_picker_title = 2131099686;
public static final int com_facebook_picker_title_bar = 2131099693;
public static final int com_facebook_picker_title_bar_stub = 2131099692;
public static final int com_facebook_picker_top_bar = 2131099689;
public static final int com_facebook_search_bar_view = 2131099695;
public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131099701;
public static final int com_facebook_tooltip_bubble_view_text_body = 2131099700;
public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131099698;
public static final int com_facebook_usersettingsfragment_login_button = 2131099704;
public static final int com_facebook_usersettingsfragment_logo_image = 2131099702;
public static final int com_facebook_usersettingsfragment_profile_name = 2131099703;
/**
 * The names are in alphabetical order, not value order; small, normal and large hold the three
 * lowest values.
 */
public static final int large = 2131099650;
public static final int loading_background = 2131099651;
public static final int loading_spinning_marble = 2131099652;
public static final int normal = 2131099649;
public static final int pack_select_background = 2131099674;
public static final int pack_select_button_row_1 = 2131099675;
public static final int pack_select_button_row_2 = 2131099676;
public static final int pack_select_button_row_3 = 2131099677;
public static final int pack_select_title_row = 2131099678;
public static final int picker_subtitle = 2131099694;
public static final int puzzle_ad_slider = 2131099653;
public static final int puzzle_background = 2131099654;
public static final int puzzle_darkening_screen = 2131099655;
public static final int puzzle_loading_layout = 2131099656;
public static final int puzzle_loading_message = 2131099657;
public static final int puzzle_puzzle_box = 2131099658;
public static final int puzzle_puzzle_box_shadow_bottom = 2131099659;
public static final int puzzle_puzzle_box_shadow_right = 2131099660;
public static final int puzzle_results_view = 2131099661;
public static final int puzzle_screen_layout = 2131099662;
public static final int puzzle_tap_to_start_level_name = 2131099663;
public static final int puzzle_tap_to_start_message = 2131099664;
public static final int puzzle_tap_to_start_shadow_a = 2131099665;
public static final int puzzle_tap_to_start_shadow_b = 2131099666;
public static final int puzzle_tap_to_start_shadow_c = 2131099667;
public static final int puzzle_tap_to_start_shadow_d = 2131099668;
public static final int puzzle_tap_to_start_shadow_e = 2131099669;
public static final int puzzle_tap_to_start_view = 2131099670;
public static final int small = 2131099648;
public static final int splash_developer_logo = 2131099673;
public static final int win_key_dialog = 2131099671;
public static final int win_key_key_image = 2131099672;

};
