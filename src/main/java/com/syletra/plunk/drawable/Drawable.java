/*
 * Maps 411 names to distinct int values that together cover the consecutive range 2130837504 to
 * 2130837914 with no gaps and no repeats. Most fields are compile-time constants. Forty are blank
 * finals that the static block at the end fills in when the class is initialized. Values rise by
 * one in name order, except for com_facebook_picker_default_separator_color. There is no method
 * and no mutable state, so callers only read fields and no call order matters.
 */
package com.syletra.plunk.drawable;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so the compiler
 * supplies a default one. Every member is static, which means an instance carries nothing.
 * Changing the value of a constant field here does not reach other classes that already read it
 * until those classes are recompiled, because the compiler copies constant values into them. The
 * blank finals further down are different: callers read them from this class when the program
 * runs.
 */
public final class Drawable {
    /**
     * This is the lowest value in the class, and every other value can be read as an offset from
     * it. For example, com_facebook_logo is 2130837520, which is this value plus 16. wall_bevel is
     * 2130837913, which is this value plus 409. If an entry is inserted here with the next value,
     * every later value must shift up by one to keep the run free of gaps.
     */
    public static final int banner_ad=2130837504;
    /**
     * A run of prefixed entries starts here at 2130837505 and goes one by one up to
     * com_facebook_logo at 2130837520. Those sixteen fields sit on consecutive lines with
     * consecutive values.
     */
    public static final int com_facebook_button_blue=2130837505;
    public static final int com_facebook_button_blue_focused=2130837506;
    public static final int com_facebook_button_blue_normal=2130837507;
    public static final int com_facebook_button_blue_pressed=2130837508;
    public static final int com_facebook_button_check=2130837509;
    public static final int com_facebook_button_check_off=2130837510;
    public static final int com_facebook_button_check_on=2130837511;
    public static final int com_facebook_button_grey_focused=2130837512;
    public static final int com_facebook_button_grey_normal=2130837513;
    public static final int com_facebook_button_grey_pressed=2130837514;
    public static final int com_facebook_close=2130837515;
    public static final int com_facebook_inverse_icon=2130837516;
    public static final int com_facebook_list_divider=2130837517;
    public static final int com_facebook_list_section_header_background=2130837518;
    public static final int com_facebook_loginbutton_silver=2130837519;
    public static final int com_facebook_logo=2130837520;
    /**
     * This value breaks the alphabetical run. 2130837914 is one past wall_bevel (2130837913), so
     * it was placed after every other entry. Its neighbours are only one apart because this entry
     * does not take a slot between them.
     */
    public static final int com_facebook_picker_default_separator_color=2130837914;
    /**
     * The run picks up again at 2130837521, one above com_facebook_logo. It ends with
     * com_facebook_usersettingsfragment_background_gradient at 2130837544, which is 2130837521
     * plus 23, for 24 entries in this stretch.
     */
    public static final int com_facebook_picker_item_background=2130837521;
    public static final int com_facebook_picker_list_focused=2130837522;
    public static final int com_facebook_picker_list_longpressed=2130837523;
    public static final int com_facebook_picker_list_pressed=2130837524;
    public static final int com_facebook_picker_list_selector=2130837525;
    public static final int com_facebook_picker_list_selector_background_transition=2130837526;
    public static final int com_facebook_picker_list_selector_disabled=2130837527;
    public static final int com_facebook_picker_magnifier=2130837528;
    public static final int com_facebook_picker_top_button=2130837529;
    public static final int com_facebook_place_default_icon=2130837530;
    public static final int com_facebook_profile_default_icon=2130837531;
    public static final int com_facebook_profile_picture_blank_portrait=2130837532;
    public static final int com_facebook_profile_picture_blank_square=2130837533;
    public static final int com_facebook_tooltip_black_background=2130837534;
    public static final int com_facebook_tooltip_black_bottomnub=2130837535;
    public static final int com_facebook_tooltip_black_topnub=2130837536;
    public static final int com_facebook_tooltip_black_xout=2130837537;
    public static final int com_facebook_tooltip_blue_background=2130837538;
    public static final int com_facebook_tooltip_blue_bottomnub=2130837539;
    public static final int com_facebook_tooltip_blue_topnub=2130837540;
    public static final int com_facebook_tooltip_blue_xout=2130837541;
    public static final int com_facebook_top_background=2130837542;
    public static final int com_facebook_top_button=2130837543;
    public static final int com_facebook_usersettingsfragment_background_gradient=2130837544;
    /**
     * The hd_ group starts here at 2130837545 and ends with hd_wooden_button_walnut_06 at
     * 2130837697, which makes 153 entries. The sd_ group further down has the same suffixes in the
     * same order, so each sd_ value equals its hd_ counterpart plus 215. For example, hd_splash is
     * 2130837623 and sd_splash is 2130837838. Adding or removing a name in only one of the two
     * groups breaks that fixed offset.
     */
    public static final int hd_background_wood_texture=2130837545;
    public static final int hd_divot_star=2130837546;
    public static final int hd_level_select_award_bronze=2130837547;
    public static final int hd_level_select_award_divot=2130837548;
    public static final int hd_level_select_award_dropshadow=2130837549;
    public static final int hd_level_select_award_gold=2130837550;
    public static final int hd_level_select_award_silver=2130837551;
    public static final int hd_level_select_difficulty_dot=2130837552;
    public static final int hd_level_select_key=2130837553;
    public static final int hd_level_select_title=2130837554;
    /**
     * The hd_monochrome_marble_ entries run from black at 2130837555 to yellow at 2130837589,
     * which is 35 values. The gem_ and svh_ names fall into that span in plain alphabetical order,
     * not in a separate block.
     */
    public static final int hd_monochrome_marble_black=2130837555;
    public static final int hd_monochrome_marble_gem_amethyst=2130837556;
    public static final int hd_monochrome_marble_gem_citrine=2130837557;
    public static final int hd_monochrome_marble_gem_emerald=2130837558;
    public static final int hd_monochrome_marble_gem_jade=2130837559;
    public static final int hd_monochrome_marble_gem_jasper=2130837560;
    public static final int hd_monochrome_marble_gem_lapislazuli=2130837561;
    public static final int hd_monochrome_marble_gem_malachite=2130837562;
    public static final int hd_monochrome_marble_gem_moonstone=2130837563;
    public static final int hd_monochrome_marble_gem_onyx=2130837564;
    public static final int hd_monochrome_marble_gem_peridot=2130837565;
    public static final int hd_monochrome_marble_gem_pinkpearl=2130837566;
    public static final int hd_monochrome_marble_gem_rosequartz=2130837567;
    public static final int hd_monochrome_marble_gem_ruby=2130837568;
    public static final int hd_monochrome_marble_gem_sapphire=2130837569;
    public static final int hd_monochrome_marble_gem_smokeytopaz=2130837570;
    public static final int hd_monochrome_marble_gem_tigerseye=2130837571;
    public static final int hd_monochrome_marble_lavender=2130837572;
    public static final int hd_monochrome_marble_ltblue=2130837573;
    public static final int hd_monochrome_marble_orange=2130837574;
    public static final int hd_monochrome_marble_pink=2130837575;
    public static final int hd_monochrome_marble_red=2130837576;
    public static final int hd_monochrome_marble_svh_40_65_00=2130837577;
    public static final int hd_monochrome_marble_svh_40_65_20=2130837578;
    public static final int hd_monochrome_marble_svh_40_65_40=2130837579;
    public static final int hd_monochrome_marble_svh_40_65_60=2130837580;
    public static final int hd_monochrome_marble_svh_40_65_80=2130837581;
    public static final int hd_monochrome_marble_svh_80_15_10=2130837582;
    public static final int hd_monochrome_marble_svh_80_15_30=2130837583;
    public static final int hd_monochrome_marble_svh_80_15_50=2130837584;
    public static final int hd_monochrome_marble_svh_80_15_70=2130837585;
    public static final int hd_monochrome_marble_svh_80_15_90=2130837586;
    public static final int hd_monochrome_marble_turquoise=2130837587;
    public static final int hd_monochrome_marble_white=2130837588;
    public static final int hd_monochrome_marble_yellow=2130837589;
    public static final int hd_open_hole=2130837590;
    public static final int hd_pack_select_award_bronze=2130837591;
    public static final int hd_pack_select_award_divot=2130837592;
    public static final int hd_pack_select_award_gold=2130837593;
    public static final int hd_pack_select_award_shadow=2130837594;
    public static final int hd_pack_select_award_silver=2130837595;
    public static final int hd_pack_select_left_arrow=2130837596;
    public static final int hd_pack_select_right_arrow=2130837597;
    public static final int hd_pack_select_title=2130837598;
    /**
     * Each wood name here has a floor and a wall entry, with floor first, so floor values step by
     * two from 2130837599 and each wall value is its floor plus one. For example, pine is the
     * fourth wood, so pine floor is 2130837599 + 2×3 = 2130837605 and pine wall is 2130837606.
     */
    public static final int hd_packs_camatillo_wood_floor=2130837599;
    public static final int hd_packs_camatillo_wood_wall=2130837600;
    public static final int hd_packs_kingwood_wood_floor=2130837601;
    public static final int hd_packs_kingwood_wood_wall=2130837602;
    public static final int hd_packs_mahogany_wood_floor=2130837603;
    public static final int hd_packs_mahogany_wood_wall=2130837604;
    public static final int hd_packs_pine_wood_floor=2130837605;
    public static final int hd_packs_pine_wood_wall=2130837606;
    public static final int hd_packs_rosewood_wood_floor=2130837607;
    public static final int hd_packs_rosewood_wood_wall=2130837608;
    public static final int hd_packs_walnut_wood_floor=2130837609;
    public static final int hd_packs_walnut_wood_wall=2130837610;
    public static final int hd_padlock=2130837611;
    public static final int hd_puzzle_results_award_bronze=2130837612;
    public static final int hd_puzzle_results_award_gold=2130837613;
    public static final int hd_puzzle_results_award_silver=2130837614;
    public static final int hd_puzzle_results_background=2130837615;
    public static final int hd_puzzle_results_background_mask=2130837616;
    public static final int hd_puzzle_results_button_shadow=2130837617;
    public static final int hd_puzzle_results_level_select_button=2130837618;
    public static final int hd_puzzle_results_lowered_clock=2130837619;
    public static final int hd_puzzle_results_next_level_button=2130837620;
    public static final int hd_puzzle_results_raised_clock=2130837621;
    public static final int hd_puzzle_results_replay_button=2130837622;
    public static final int hd_splash=2130837623;
    public static final int hd_store_back_button=2130837624;
    public static final int hd_store_back_button_shadow=2130837625;
    public static final int hd_store_base=2130837626;
    public static final int hd_store_earn_coins=2130837627;
    public static final int hd_store_one_key_button=2130837628;
    public static final int hd_store_ten_keys_button=2130837629;
    public static final int hd_store_thirty_keys_button=2130837630;
    public static final int hd_store_title=2130837631;
    public static final int hd_title_achievements=2130837632;
    public static final int hd_title_leaderboards=2130837633;
    public static final int hd_title_level_select_button=2130837634;
    public static final int hd_title_more_games=2130837635;
    public static final int hd_title_omg_brews_games=2130837636;
    public static final int hd_title_play_button=2130837637;
    public static final int hd_title_play_button_shadow=2130837638;
    public static final int hd_title_rate_button=2130837639;
    public static final int hd_title_share_button=2130837640;
    public static final int hd_title_small_button_shadow=2130837641;
    public static final int hd_title_store_button=2130837642;
    public static final int hd_title_title=2130837643;
    public static final int hd_title_unlocked=2130837644;
    public static final int hd_title_upgrade_button=2130837645;
    public static final int hd_title_upgrade_button_shadow=2130837646;
    public static final int hd_upgrade_arrow=2130837647;
    /**
     * Each wood or state name in the wooden button block has six numbered entries, _01 to _06, at
     * consecutive values. camatillo_01 is 2130837648 and camatillo_06 is 2130837653, so
     * desaturated_01 follows at 2130837654. dropshadow and transparency_mask sit between the runs
     * where the alphabet puts them, which pushes each later run up by one.
     */
    public static final int hd_wooden_button_camatillo_01=2130837648;
    public static final int hd_wooden_button_camatillo_02=2130837649;
    public static final int hd_wooden_button_camatillo_03=2130837650;
    public static final int hd_wooden_button_camatillo_04=2130837651;
    public static final int hd_wooden_button_camatillo_05=2130837652;
    public static final int hd_wooden_button_camatillo_06=2130837653;
    public static final int hd_wooden_button_desaturated_01=2130837654;
    public static final int hd_wooden_button_desaturated_02=2130837655;
    public static final int hd_wooden_button_desaturated_03=2130837656;
    public static final int hd_wooden_button_desaturated_04=2130837657;
    public static final int hd_wooden_button_desaturated_05=2130837658;
    public static final int hd_wooden_button_desaturated_06=2130837659;
    public static final int hd_wooden_button_dropshadow=2130837660;
    public static final int hd_wooden_button_kingwood_01=2130837661;
    public static final int hd_wooden_button_kingwood_02=2130837662;
    public static final int hd_wooden_button_kingwood_03=2130837663;
    public static final int hd_wooden_button_kingwood_04=2130837664;
    public static final int hd_wooden_button_kingwood_05=2130837665;
    public static final int hd_wooden_button_kingwood_06=2130837666;
    public static final int hd_wooden_button_locked_01=2130837667;
    public static final int hd_wooden_button_locked_02=2130837668;
    public static final int hd_wooden_button_locked_03=2130837669;
    public static final int hd_wooden_button_locked_04=2130837670;
    public static final int hd_wooden_button_locked_05=2130837671;
    public static final int hd_wooden_button_locked_06=2130837672;
    public static final int hd_wooden_button_mahogany_01=2130837673;
    public static final int hd_wooden_button_mahogany_02=2130837674;
    public static final int hd_wooden_button_mahogany_03=2130837675;
    public static final int hd_wooden_button_mahogany_04=2130837676;
    public static final int hd_wooden_button_mahogany_05=2130837677;
    public static final int hd_wooden_button_mahogany_06=2130837678;
    public static final int hd_wooden_button_pine_01=2130837679;
    public static final int hd_wooden_button_pine_02=2130837680;
    public static final int hd_wooden_button_pine_03=2130837681;
    public static final int hd_wooden_button_pine_04=2130837682;
    public static final int hd_wooden_button_pine_05=2130837683;
    public static final int hd_wooden_button_pine_06=2130837684;
    public static final int hd_wooden_button_rosewood_01=2130837685;
    public static final int hd_wooden_button_rosewood_02=2130837686;
    public static final int hd_wooden_button_rosewood_03=2130837687;
    public static final int hd_wooden_button_rosewood_04=2130837688;
    public static final int hd_wooden_button_rosewood_05=2130837689;
    public static final int hd_wooden_button_rosewood_06=2130837690;
    public static final int hd_wooden_button_transparency_mask=2130837691;
    public static final int hd_wooden_button_walnut_01=2130837692;
    public static final int hd_wooden_button_walnut_02=2130837693;
    public static final int hd_wooden_button_walnut_03=2130837694;
    public static final int hd_wooden_button_walnut_04=2130837695;
    public static final int hd_wooden_button_walnut_05=2130837696;
    public static final int hd_wooden_button_walnut_06=2130837697;
    /**
     * These three constants hold 2130837698 to 2130837700. They close the gap between the end of
     * the hd_ group and the first blank final, ic_menu_music_off, which the static block sets to
     * 2130837701.
     */
    public static final int heyzap_checkin_button=2130837698;
    public static final int ic_launcher=2130837699;
    public static final int ic_menu_leaderboards=2130837700;
    /**
     * These four are blank finals, assigned only in the static block below. Because they are
     * not compile-time constants, they cannot be used as switch case labels and are not inlined
     * into callers. Their values are read when this class is initialized.
     */
    public static final int ic_menu_music_off;
    public static final int ic_menu_music_on;
    public static final int ic_menu_sound_off;
    public static final int ic_menu_sound_on;
    /**
     * This is a constant again, at 2130837705. It sits between ic_menu_sound_on (2130837704) and
     * loading_spinning_marble (2130837706), which are both blank finals, so the constant and blank
     * entries alternate at this point.
     */
    public static final int ic_menu_trophy=2130837705;
    /**
     * This is a blank final, like the ic_menu_ fields above, and the static block gives it
     * 2130837706. That value is exactly one below loading_spinning_marble_01, so frame k of the
     * numbered series that follows has the value 2130837706 + k. For example, _10 is 2130837716
     * and _20 is 2130837726.
     */
    public static final int loading_spinning_marble;
    public static final int loading_spinning_marble_01=2130837707;
    public static final int loading_spinning_marble_02=2130837708;
    public static final int loading_spinning_marble_03=2130837709;
    public static final int loading_spinning_marble_04=2130837710;
    public static final int loading_spinning_marble_05=2130837711;
    public static final int loading_spinning_marble_06=2130837712;
    public static final int loading_spinning_marble_07=2130837713;
    public static final int loading_spinning_marble_08=2130837714;
    public static final int loading_spinning_marble_09=2130837715;
    public static final int loading_spinning_marble_10=2130837716;
    public static final int loading_spinning_marble_11=2130837717;
    public static final int loading_spinning_marble_12=2130837718;
    public static final int loading_spinning_marble_13=2130837719;
    public static final int loading_spinning_marble_14=2130837720;
    public static final int loading_spinning_marble_15=2130837721;
    public static final int loading_spinning_marble_16=2130837722;
    public static final int loading_spinning_marble_17=2130837723;
    public static final int loading_spinning_marble_18=2130837724;
    public static final int loading_spinning_marble_19=2130837725;
    public static final int loading_spinning_marble_20=2130837726;
    /**
     * These thirty-one are blank finals. The static block gives them the consecutive values
     * 2130837727 to 2130837757, which fill the gap between loading_spinning_marble_20 (2130837726)
     * and puzzle_box_shadow_bottom (2130837758).
     */
    public static final int packs_camatillo_marbles_crystaltiles;
    public static final int packs_camatillo_marbles_dantesafterlife;
    public static final int packs_camatillo_marbles_emeraldcity;
    public static final int packs_camatillo_marbles_jadereptile;
    public static final int packs_camatillo_marbles_liquidcrystal;
    /**
     * The kingwood set has six entries. Each of the other five wood names has five, which is why
     * the block holds 31 names and not 30. In value order the kingwood entries take 2130837732 to
     * 2130837737.
     */
    public static final int packs_kingwood_marbles_amethystalcove;
    public static final int packs_kingwood_marbles_arcticswimminghole;
    public static final int packs_kingwood_marbles_garnet;
    public static final int packs_kingwood_marbles_girlsbestfriend;
    public static final int packs_kingwood_marbles_jade;
    public static final int packs_kingwood_marbles_radioactivegel;
    public static final int packs_mahogany_marbles_alienbrain;
    public static final int packs_mahogany_marbles_blackmarble;
    public static final int packs_mahogany_marbles_goldbandagate;
    public static final int packs_mahogany_marbles_poseidonspalace;
    public static final int packs_mahogany_marbles_shotinalaska;
    public static final int packs_pine_marbles_amberbeads;
    public static final int packs_pine_marbles_discocrystals;
    public static final int packs_pine_marbles_mtkilauea;
    public static final int packs_pine_marbles_radioactivegel;
    public static final int packs_pine_marbles_rainbowshards;
    public static final int packs_rosewood_marbles_amethystsand;
    public static final int packs_rosewood_marbles_crystalcandy;
    public static final int packs_rosewood_marbles_hosingofftheevidence;
    public static final int packs_rosewood_marbles_peleslake;
    public static final int packs_rosewood_marbles_yellowstonelake;
    public static final int packs_walnut_marbles_beryl;
    public static final int packs_walnut_marbles_blanconafin;
    public static final int packs_walnut_marbles_capeamethyst;
    public static final int packs_walnut_marbles_sagestone;
    public static final int packs_walnut_marbles_tepeacagris;
    /**
     * These two constants take 2130837758 and 2130837759. They lie directly after the last packs_
     * blank final at 2130837757 and directly before sd_background_wood_texture at 2130837760.
     */
    public static final int puzzle_box_shadow_bottom=2130837758;
    public static final int puzzle_box_shadow_right=2130837759;
    /**
     * This is a blank final, the first of the sd_ group, and the static block gives it 2130837760.
     * That is 215 above hd_background_wood_texture (2130837545). Every sd_ entry after it keeps
     * the same 215 offset from its hd_ counterpart.
     */
    public static final int sd_background_wood_texture;
    public static final int sd_divot_star=2130837761;
    public static final int sd_level_select_award_bronze=2130837762;
    public static final int sd_level_select_award_divot=2130837763;
    public static final int sd_level_select_award_dropshadow=2130837764;
    public static final int sd_level_select_award_gold=2130837765;
    public static final int sd_level_select_award_silver=2130837766;
    public static final int sd_level_select_difficulty_dot=2130837767;
    public static final int sd_level_select_key=2130837768;
    public static final int sd_level_select_title=2130837769;
    /**
     * The sd_monochrome_marble_ entries run from 2130837770 to 2130837804, which is 35 values,
     * matching the hd_ block. For example, sd_monochrome_marble_white is 2130837803, which is
     * hd_monochrome_marble_white (2130837588) plus 215.
     */
    public static final int sd_monochrome_marble_black=2130837770;
    public static final int sd_monochrome_marble_gem_amethyst=2130837771;
    public static final int sd_monochrome_marble_gem_citrine=2130837772;
    public static final int sd_monochrome_marble_gem_emerald=2130837773;
    public static final int sd_monochrome_marble_gem_jade=2130837774;
    public static final int sd_monochrome_marble_gem_jasper=2130837775;
    public static final int sd_monochrome_marble_gem_lapislazuli=2130837776;
    public static final int sd_monochrome_marble_gem_malachite=2130837777;
    public static final int sd_monochrome_marble_gem_moonstone=2130837778;
    public static final int sd_monochrome_marble_gem_onyx=2130837779;
    public static final int sd_monochrome_marble_gem_peridot=2130837780;
    public static final int sd_monochrome_marble_gem_pinkpearl=2130837781;
    public static final int sd_monochrome_marble_gem_rosequartz=2130837782;
    public static final int sd_monochrome_marble_gem_ruby=2130837783;
    public static final int sd_monochrome_marble_gem_sapphire=2130837784;
    public static final int sd_monochrome_marble_gem_smokeytopaz=2130837785;
    public static final int sd_monochrome_marble_gem_tigerseye=2130837786;
    public static final int sd_monochrome_marble_lavender=2130837787;
    public static final int sd_monochrome_marble_ltblue=2130837788;
    public static final int sd_monochrome_marble_orange=2130837789;
    public static final int sd_monochrome_marble_pink=2130837790;
    public static final int sd_monochrome_marble_red=2130837791;
    public static final int sd_monochrome_marble_svh_40_65_00=2130837792;
    public static final int sd_monochrome_marble_svh_40_65_20=2130837793;
    public static final int sd_monochrome_marble_svh_40_65_40=2130837794;
    public static final int sd_monochrome_marble_svh_40_65_60=2130837795;
    public static final int sd_monochrome_marble_svh_40_65_80=2130837796;
    public static final int sd_monochrome_marble_svh_80_15_10=2130837797;
    public static final int sd_monochrome_marble_svh_80_15_30=2130837798;
    public static final int sd_monochrome_marble_svh_80_15_50=2130837799;
    public static final int sd_monochrome_marble_svh_80_15_70=2130837800;
    public static final int sd_monochrome_marble_svh_80_15_90=2130837801;
    public static final int sd_monochrome_marble_turquoise=2130837802;
    public static final int sd_monochrome_marble_white=2130837803;
    public static final int sd_monochrome_marble_yellow=2130837804;
    public static final int sd_open_hole=2130837805;
    public static final int sd_pack_select_award_bronze=2130837806;
    public static final int sd_pack_select_award_divot=2130837807;
    public static final int sd_pack_select_award_gold=2130837808;
    public static final int sd_pack_select_award_shadow=2130837809;
    public static final int sd_pack_select_award_silver=2130837810;
    public static final int sd_pack_select_left_arrow=2130837811;
    public static final int sd_pack_select_right_arrow=2130837812;
    public static final int sd_pack_select_title=2130837813;
    /**
     * These are floor and wall pairs again, starting at 2130837814 with the same stride of two as
     * the hd_ pairs. Walnut is the sixth wood, so walnut floor is 2130837814 + 2×5 = 2130837824
     * and walnut wall is 2130837825.
     */
    public static final int sd_packs_camatillo_wood_floor=2130837814;
    public static final int sd_packs_camatillo_wood_wall=2130837815;
    public static final int sd_packs_kingwood_wood_floor=2130837816;
    public static final int sd_packs_kingwood_wood_wall=2130837817;
    public static final int sd_packs_mahogany_wood_floor=2130837818;
    public static final int sd_packs_mahogany_wood_wall=2130837819;
    public static final int sd_packs_pine_wood_floor=2130837820;
    public static final int sd_packs_pine_wood_wall=2130837821;
    public static final int sd_packs_rosewood_wood_floor=2130837822;
    public static final int sd_packs_rosewood_wood_wall=2130837823;
    public static final int sd_packs_walnut_wood_floor=2130837824;
    public static final int sd_packs_walnut_wood_wall=2130837825;
    public static final int sd_padlock=2130837826;
    public static final int sd_puzzle_results_award_bronze=2130837827;
    public static final int sd_puzzle_results_award_gold=2130837828;
    public static final int sd_puzzle_results_award_silver=2130837829;
    public static final int sd_puzzle_results_background=2130837830;
    public static final int sd_puzzle_results_background_mask=2130837831;
    public static final int sd_puzzle_results_button_shadow=2130837832;
    public static final int sd_puzzle_results_level_select_button=2130837833;
    public static final int sd_puzzle_results_lowered_clock=2130837834;
    public static final int sd_puzzle_results_next_level_button=2130837835;
    public static final int sd_puzzle_results_raised_clock=2130837836;
    public static final int sd_puzzle_results_replay_button=2130837837;
    public static final int sd_splash=2130837838;
    public static final int sd_store_back_button=2130837839;
    public static final int sd_store_back_button_shadow=2130837840;
    public static final int sd_store_base=2130837841;
    public static final int sd_store_earn_coins=2130837842;
    public static final int sd_store_one_key_button=2130837843;
    public static final int sd_store_ten_keys_button=2130837844;
    public static final int sd_store_thirty_keys_button=2130837845;
    public static final int sd_store_title=2130837846;
    public static final int sd_title_achievements=2130837847;
    public static final int sd_title_leaderboards=2130837848;
    public static final int sd_title_level_select_button=2130837849;
    /**
     * These two are blank finals set in the static block to 2130837850 and 2130837851.
     * That fills the gap between sd_title_level_select_button (2130837849) and
     * sd_title_play_button (2130837852).
     */
    public static final int sd_title_more_games;
    public static final int sd_title_omg_brews_games;
    /**
     * Constants resume here at 2130837852, right after the two blank finals sd_title_more_games
     * and sd_title_omg_brews_games (2130837850 and 2130837851). Because of that, this value can
     * appear as a switch case label, while its two neighbours above cannot.
     */
    public static final int sd_title_play_button=2130837852;
    public static final int sd_title_play_button_shadow=2130837853;
    public static final int sd_title_rate_button=2130837854;
    public static final int sd_title_share_button=2130837855;
    public static final int sd_title_small_button_shadow=2130837856;
    public static final int sd_title_store_button=2130837857;
    public static final int sd_title_title=2130837858;
    public static final int sd_title_unlocked=2130837859;
    public static final int sd_title_upgrade_button=2130837860;
    public static final int sd_title_upgrade_button_shadow=2130837861;
    public static final int sd_upgrade_arrow=2130837862;
    /**
     * The sd_ wooden button runs repeat the hd_ layout, with six numbered entries per name from
     * 2130837863 to 2130837912. As a check, sd_wooden_button_pine_01 is 2130837894, which is
     * hd_wooden_button_pine_01 (2130837679) plus 215.
     */
    public static final int sd_wooden_button_camatillo_01=2130837863;
    public static final int sd_wooden_button_camatillo_02=2130837864;
    public static final int sd_wooden_button_camatillo_03=2130837865;
    public static final int sd_wooden_button_camatillo_04=2130837866;
    public static final int sd_wooden_button_camatillo_05=2130837867;
    public static final int sd_wooden_button_camatillo_06=2130837868;
    public static final int sd_wooden_button_desaturated_01=2130837869;
    public static final int sd_wooden_button_desaturated_02=2130837870;
    public static final int sd_wooden_button_desaturated_03=2130837871;
    public static final int sd_wooden_button_desaturated_04=2130837872;
    public static final int sd_wooden_button_desaturated_05=2130837873;
    public static final int sd_wooden_button_desaturated_06=2130837874;
    public static final int sd_wooden_button_dropshadow=2130837875;
    public static final int sd_wooden_button_kingwood_01=2130837876;
    public static final int sd_wooden_button_kingwood_02=2130837877;
    public static final int sd_wooden_button_kingwood_03=2130837878;
    public static final int sd_wooden_button_kingwood_04=2130837879;
    public static final int sd_wooden_button_kingwood_05=2130837880;
    public static final int sd_wooden_button_kingwood_06=2130837881;
    public static final int sd_wooden_button_locked_01=2130837882;
    public static final int sd_wooden_button_locked_02=2130837883;
    public static final int sd_wooden_button_locked_03=2130837884;
    public static final int sd_wooden_button_locked_04=2130837885;
    public static final int sd_wooden_button_locked_05=2130837886;
    public static final int sd_wooden_button_locked_06=2130837887;
    public static final int sd_wooden_button_mahogany_01=2130837888;
    public static final int sd_wooden_button_mahogany_02=2130837889;
    public static final int sd_wooden_button_mahogany_03=2130837890;
    public static final int sd_wooden_button_mahogany_04=2130837891;
    public static final int sd_wooden_button_mahogany_05=2130837892;
    public static final int sd_wooden_button_mahogany_06=2130837893;
    public static final int sd_wooden_button_pine_01=2130837894;
    public static final int sd_wooden_button_pine_02=2130837895;
    public static final int sd_wooden_button_pine_03=2130837896;
    public static final int sd_wooden_button_pine_04=2130837897;
    public static final int sd_wooden_button_pine_05=2130837898;
    public static final int sd_wooden_button_pine_06=2130837899;
    public static final int sd_wooden_button_rosewood_01=2130837900;
    public static final int sd_wooden_button_rosewood_02=2130837901;
    public static final int sd_wooden_button_rosewood_03=2130837902;
    public static final int sd_wooden_button_rosewood_04=2130837903;
    public static final int sd_wooden_button_rosewood_05=2130837904;
    public static final int sd_wooden_button_rosewood_06=2130837905;
    /**
     * This entry falls between rosewood_06 (2130837905) and walnut_01 (2130837907) by alphabetical
     * order, so it takes 2130837906. The walnut run is then shifted up by one compared with a
     * layout that has no mask entry.
     */
    public static final int sd_wooden_button_transparency_mask=2130837906;
    public static final int sd_wooden_button_walnut_01=2130837907;
    public static final int sd_wooden_button_walnut_02=2130837908;
    public static final int sd_wooden_button_walnut_03=2130837909;
    public static final int sd_wooden_button_walnut_04=2130837910;
    public static final int sd_wooden_button_walnut_05=2130837911;
    public static final int sd_wooden_button_walnut_06=2130837912;
    /**
     * This is a blank final that the static block sets to 2130837913, one above
     * sd_wooden_button_walnut_06. In the alphabetical run it is the last name, and only
     * com_facebook_picker_default_separator_color holds a higher value.
     */
    public static final int wall_bevel;

    static {
        // The assignments follow declaration order. No assignment reads another field, so
        // reordering them would not change any value. The four ic_menu_ values are consecutive,
        // from 2130837701 to 2130837704.
        ic_menu_music_off=2130837701;
        ic_menu_music_on=2130837702;
        ic_menu_sound_off=2130837703;
        ic_menu_sound_on=2130837704;
        loading_spinning_marble=2130837706;
        // The packs_ assignments hand out 2130837727 upward by one in declaration order. The entry
        // at position n in that list, counting from 0, gets 2130837727 + n. For example,
        // packs_walnut_marbles_tepeacagris is position 30, which gives 2130837757.
        packs_camatillo_marbles_crystaltiles=2130837727;
        packs_camatillo_marbles_dantesafterlife=2130837728;
        packs_camatillo_marbles_emeraldcity=2130837729;
        packs_camatillo_marbles_jadereptile=2130837730;
        packs_camatillo_marbles_liquidcrystal=2130837731;
        packs_kingwood_marbles_amethystalcove=2130837732;
        packs_kingwood_marbles_arcticswimminghole=2130837733;
        packs_kingwood_marbles_garnet=2130837734;
        packs_kingwood_marbles_girlsbestfriend=2130837735;
        packs_kingwood_marbles_jade=2130837736;
        packs_kingwood_marbles_radioactivegel=2130837737;
        packs_mahogany_marbles_alienbrain=2130837738;
        packs_mahogany_marbles_blackmarble=2130837739;
        packs_mahogany_marbles_goldbandagate=2130837740;
        packs_mahogany_marbles_poseidonspalace=2130837741;
        packs_mahogany_marbles_shotinalaska=2130837742;
        packs_pine_marbles_amberbeads=2130837743;
        packs_pine_marbles_discocrystals=2130837744;
        packs_pine_marbles_mtkilauea=2130837745;
        packs_pine_marbles_radioactivegel=2130837746;
        packs_pine_marbles_rainbowshards=2130837747;
        packs_rosewood_marbles_amethystsand=2130837748;
        packs_rosewood_marbles_crystalcandy=2130837749;
        packs_rosewood_marbles_hosingofftheevidence=2130837750;
        packs_rosewood_marbles_peleslake=2130837751;
        packs_rosewood_marbles_yellowstonelake=2130837752;
        packs_walnut_marbles_beryl=2130837753;
        packs_walnut_marbles_blanconafin=2130837754;
        packs_walnut_marbles_capeamethyst=2130837755;
        packs_walnut_marbles_sagestone=2130837756;
        packs_walnut_marbles_tepeacagris=2130837757;
        // This is 2130837760, exactly the value between puzzle_box_shadow_right (2130837759) and
        // sd_divot_star (2130837761). Any other number here would leave a gap in the range or
        // repeat a value.
        sd_background_wood_texture=2130837760;
        // These two get 2130837850 and 2130837851. Their hd_ counterparts, hd_title_more_games and
        // hd_title_omg_brews_games, are constants at 2130837635 and 2130837636, which is 215
        // lower.
        sd_title_more_games=2130837850;
        sd_title_omg_brews_games=2130837851;
        // This is 2130837913, one above the last sd_wooden_button entry. It is also one below
        // com_facebook_picker_default_separator_color, which takes the top of the range.
        wall_bevel=2130837913;
    }
}
