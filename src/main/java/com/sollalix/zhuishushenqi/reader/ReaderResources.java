package com.sollalix.zhuishushenqi.reader;

import com.zhuishushenqi.R;

import java.util.Arrays;

/**
 * Resource tables of the reader's themes. Arrays are indexed by the background mode (0..9, the
 * same index as ReaderSettingsController.backgroundColors); single values are the night-mode (or
 * theme-independent) variants. Icons are the same resource in every theme: only the colours differ
 * per theme.
 */
public final class ReaderResources {
    private static final int THEME_COUNT = 10;

    private ReaderResources() {
    }

    private static int[] themed(int resId) {
        int[] ids = new int[THEME_COUNT];
        Arrays.fill(ids, resId);
        return ids;
    }

    public static final int backIconDay = R.drawable.reader_theme_back_icon_day;
    public static final int backIconNight = R.drawable.reader_theme_back_icon_night;
    public static final int[] backIcons = themed(R.drawable.reader_theme_back_icons);
    public static final int[] backgroundResIds = {
            R.color.reader_theme_background_res_ids_0, R.color.reader_theme_background_res_ids_1, R.color.reader_theme_background_res_ids_2, R.color.reader_theme_background_res_ids_3, R.color.reader_theme_background_res_ids_4, R.color.reader_theme_background_res_ids_5, R.color.reader_theme_background_res_ids_6, R.color.reader_theme_background_res_ids_7, R.color.reader_theme_background_res_ids_8, R.color.reader_theme_background_res_ids_9};
    public static final int bookDetailIconDay = R.drawable.reader_theme_book_detail_icon_day;
    public static final int bookDetailIconNight = R.drawable.reader_theme_book_detail_icon_night;
    public static final int[] bookmarkIcons = themed(R.drawable.reader_theme_bookmark_icons);
    public static final int brightnessIconNight = R.drawable.reader_theme_brightness_icon_night;
    public static final int[] brightnessIcons = themed(R.drawable.reader_theme_brightness_icons);
    public static final int[] buttonBackgrounds = themed(R.drawable.reader_theme_button_backgrounds);
    public static final int chapterCountBackgroundNight = R.drawable.reader_theme_chapter_count_background_night;
    public static final int[] chapterCountBackgrounds = themed(R.drawable.reader_theme_chapter_count_backgrounds);
    public static final int chapterIconNight = R.drawable.reader_theme_chapter_icon_night;
    public static final int[] chapterIcons = themed(R.drawable.reader_theme_chapter_icons);
    public static final int chapterTabTextColorNight = R.color.reader_theme_chapter_tab_text_color_night;
    public static final int[] chapterTabTextColors = {
            R.color.reader_theme_chapter_tab_text_colors_0, R.color.reader_theme_chapter_tab_text_colors_1, R.color.reader_theme_chapter_tab_text_colors_2, R.color.reader_theme_chapter_tab_text_colors_3, R.color.reader_theme_chapter_tab_text_colors_4, R.color.reader_theme_chapter_tab_text_colors_5, R.color.reader_theme_chapter_tab_text_colors_6, R.color.reader_theme_chapter_tab_text_colors_7, R.color.reader_theme_chapter_tab_text_colors_8, R.color.reader_theme_chapter_tab_text_colors_9};
    public static final int chapterTitleBackgroundNight = R.drawable.reader_theme_chapter_title_background_night;
    public static final int[] chapterTitleBackgrounds = themed(R.drawable.reader_theme_chapter_title_backgrounds);
    public static final int commentBackground = R.drawable.reader_theme_comment_background;
    public static final int commentBackgroundNight = R.drawable.reader_theme_comment_background_night;
    public static final int commentTextColor = R.color.reader_theme_comment_text_color;
    public static final int commentTextColorNight = R.color.reader_theme_comment_text_color_night;
    public static final int[] dayAddBookIcons = themed(R.drawable.reader_theme_day_add_book_icons);
    public static final int[] dayExtraToolbarIcons = themed(R.drawable.reader_theme_day_extra_toolbar_icons);
    public static final int[] dayFirstMenuIcons = themed(R.drawable.reader_theme_day_first_menu_icons);
    public static final int[] dayFirstToolbarIcons = themed(R.drawable.reader_theme_day_first_toolbar_icons);
    public static final int[] dayFourthMenuIcons = themed(R.drawable.reader_theme_day_fourth_menu_icons);
    public static final int[] dayHoverBackgrounds = themed(R.drawable.reader_theme_day_hover_backgrounds);
    public static final int[] dayHoverTextBackgrounds = themed(R.drawable.reader_theme_day_hover_text_backgrounds);
    public static final int[] dayHoverTextColors = {
            R.color.reader_theme_day_hover_text_colors_0, R.color.reader_theme_day_hover_text_colors_1, R.color.reader_theme_day_hover_text_colors_2, R.color.reader_theme_day_hover_text_colors_3, R.color.reader_theme_day_hover_text_colors_4, R.color.reader_theme_day_hover_text_colors_5, R.color.reader_theme_day_hover_text_colors_6, R.color.reader_theme_day_hover_text_colors_7, R.color.reader_theme_day_hover_text_colors_8, R.color.reader_theme_day_hover_text_colors_9};
    public static final int dayLineColor = R.color.reader_theme_day_line_color;
    public static final int[] dayProgressBackgroundColors = {
            R.color.reader_theme_day_progress_background_colors_0, R.color.reader_theme_day_progress_background_colors_1, R.color.reader_theme_day_progress_background_colors_2, R.color.reader_theme_day_progress_background_colors_3, R.color.reader_theme_day_progress_background_colors_4, R.color.reader_theme_day_progress_background_colors_5, R.color.reader_theme_day_progress_background_colors_6, R.color.reader_theme_day_progress_background_colors_7, R.color.reader_theme_day_progress_background_colors_8, R.color.reader_theme_day_progress_background_colors_9};
    public static final int[] daySecondMenuIcons = themed(R.drawable.reader_theme_day_second_menu_icons);
    public static final int[] daySecondToolbarIcons = themed(R.drawable.reader_theme_day_second_toolbar_icons);
    public static final int[] dayTextColors = {
            R.color.reader_theme_day_text_colors_0, R.color.reader_theme_day_text_colors_1, R.color.reader_theme_day_text_colors_2, R.color.reader_theme_day_text_colors_3, R.color.reader_theme_day_text_colors_4, R.color.reader_theme_day_text_colors_5, R.color.reader_theme_day_text_colors_6, R.color.reader_theme_day_text_colors_7, R.color.reader_theme_day_text_colors_8, R.color.reader_theme_day_text_colors_9};
    public static final int[] dayThirdMenuIcons = themed(R.drawable.reader_theme_day_third_menu_icons);
    public static final int[] dayTopicIcons = themed(R.drawable.reader_theme_day_topic_icons);
    public static final int[] dialogBackgrounds = themed(R.drawable.reader_theme_dialog_backgrounds);
    public static final int[] dividerColors = {
            R.color.reader_theme_divider_colors_0, R.color.reader_theme_divider_colors_1, R.color.reader_theme_divider_colors_2, R.color.reader_theme_divider_colors_3, R.color.reader_theme_divider_colors_4, R.color.reader_theme_divider_colors_5, R.color.reader_theme_divider_colors_6, R.color.reader_theme_divider_colors_7, R.color.reader_theme_divider_colors_8, R.color.reader_theme_divider_colors_9};
    public static final int downloadIconDay = R.drawable.reader_theme_download_icon_day;
    public static final int downloadIconNight = R.drawable.reader_theme_download_icon_night;
    public static final int fontIconCheckedNight = R.drawable.reader_theme_font_icon_checked_night;
    public static final int fontIconNight = R.drawable.reader_theme_font_icon_night;
    public static final int[] fontIcons = themed(R.drawable.reader_theme_font_icons);
    public static final int[] fontIconsChecked = themed(R.drawable.reader_theme_font_icons_checked);
    public static final int fontSizeBackgroundNight = R.drawable.reader_theme_font_size_background_night;
    public static final int[] fontSizeBackgrounds = themed(R.drawable.reader_theme_font_size_backgrounds);
    public static final int fzjlxFontNightRes = R.drawable.reader_theme_fzjlx_font_night_res;
    public static final int[] fzjlxFontRes = themed(R.drawable.reader_theme_fzjlx_font_res);
    public static final int fzmwFontNightRes = R.drawable.reader_theme_fzmw_font_night_res;
    public static final int[] fzmwFontRes = themed(R.drawable.reader_theme_fzmw_font_res);
    public static final int fzskFontNightRes = R.drawable.reader_theme_fzsk_font_night_res;
    public static final int[] fzskFontRes = themed(R.drawable.reader_theme_fzsk_font_res);
    public static final int fzyhFontNightRes = R.drawable.reader_theme_fzyh_font_night_res;
    public static final int[] fzyhFontRes = themed(R.drawable.reader_theme_fzyh_font_res);
    public static final int[] hideDiscussIcons = themed(R.drawable.reader_theme_hide_discuss_icons);
    public static final int indicatorIconNight = R.drawable.reader_theme_indicator_icon_night;
    public static final int[] indicatorIcons = themed(R.drawable.reader_theme_indicator_icons);
    public static final int lineIconNight = R.drawable.reader_theme_line_icon_night;
    public static final int lineIconSelectedNight = R.drawable.reader_theme_line_icon_selected_night;
    public static final int[] lineIcons = themed(R.drawable.reader_theme_line_icons);
    public static final int[] lineIconsSelected = themed(R.drawable.reader_theme_line_icons_selected);
    public static final int lineModeOneIcon = R.drawable.reader_theme_line_mode_one_icon;
    public static final int lineModeOneSelectedIcon = R.drawable.reader_theme_line_mode_one_selected_icon;
    public static final int lineModeTwoIcon = R.drawable.reader_theme_line_mode_two_icon;
    public static final int lineModeTwoSelectedIcon = R.drawable.reader_theme_line_mode_two_selected_icon;
    public static final int lineModeZeroIcon = R.drawable.reader_theme_line_mode_zero_icon;
    public static final int lineModeZeroSelectedIcon = R.drawable.reader_theme_line_mode_zero_selected_icon;
    public static final int lineSpaceBigDay = R.drawable.reader_theme_line_space_big_day;
    public static final int lineSpaceBigNight = R.drawable.reader_theme_line_space_big_night;
    public static final int lineSpaceBigSelectedDay = R.drawable.reader_theme_line_space_big_selected_day;
    public static final int lineSpaceBigSelectedNight = R.drawable.reader_theme_line_space_big_selected_night;
    public static final int lineSpaceMiddleDay = R.drawable.reader_theme_line_space_middle_day;
    public static final int lineSpaceMiddleNight = R.drawable.reader_theme_line_space_middle_night;
    public static final int lineSpaceMiddleSelectedDay = R.drawable.reader_theme_line_space_middle_selected_day;
    public static final int lineSpaceMiddleSelectedNight = R.drawable.reader_theme_line_space_middle_selected_night;
    public static final int lineSpaceSmallDay = R.drawable.reader_theme_line_space_small_day;
    public static final int lineSpaceSmallNight = R.drawable.reader_theme_line_space_small_night;
    public static final int lineSpaceSmallSelectedDay = R.drawable.reader_theme_line_space_small_selected_day;
    public static final int lineSpaceSmallSelectedNight = R.drawable.reader_theme_line_space_small_selected_night;
    public static final int menuBgColorDay = R.color.reader_theme_menu_bg_color_day;
    public static final int menuBgColorNight = R.color.reader_theme_menu_bg_color_night;
    public static final int menuIconCheckedNight = R.drawable.reader_theme_menu_icon_checked_night;
    public static final int menuIconNight = R.drawable.reader_theme_menu_icon_night;
    public static final int[] menuIcons = themed(R.drawable.reader_theme_menu_icons);
    public static final int[] menuIconsChecked = themed(R.drawable.reader_theme_menu_icons_checked);
    public static final int menuModeIconDay = R.drawable.reader_theme_menu_mode_icon_day;
    public static final int menuModeIconNight = R.drawable.reader_theme_menu_mode_icon_night;
    public static final int[] menuTextColors = {
            R.color.reader_theme_menu_text_colors_0, R.color.reader_theme_menu_text_colors_1, R.color.reader_theme_menu_text_colors_2, R.color.reader_theme_menu_text_colors_3, R.color.reader_theme_menu_text_colors_4, R.color.reader_theme_menu_text_colors_5, R.color.reader_theme_menu_text_colors_6, R.color.reader_theme_menu_text_colors_7, R.color.reader_theme_menu_text_colors_8, R.color.reader_theme_menu_text_colors_9};
    public static final int nightAddBookIcon = R.drawable.reader_theme_night_add_book_icon;
    public static final int nightBookmarkIcon = R.drawable.reader_theme_night_bookmark_icon;
    public static final int nightButtonBackground = R.drawable.reader_theme_night_button_background;
    public static final int nightDialogBackground = R.drawable.reader_theme_night_dialog_background;
    public static final int nightDividerColor = R.color.reader_theme_night_divider_color;
    public static final int nightExtraToolbarIcon = R.drawable.reader_theme_night_extra_toolbar_icon;
    public static final int nightFirstMenuIcon = R.drawable.reader_theme_night_first_menu_icon;
    public static final int nightFirstToolbarIcon = R.drawable.reader_theme_night_first_toolbar_icon;
    public static final int[] nightFourthMenuIcons = themed(R.drawable.reader_theme_night_fourth_menu_icons);
    public static final int nightHideDiscussIcon = R.drawable.reader_theme_night_hide_discuss_icon;
    public static final int nightHoverBackground = R.drawable.reader_theme_night_hover_background;
    public static final int nightHoverTextBackground = R.drawable.reader_theme_night_hover_text_background;
    public static final int nightHoverTextColor = R.color.reader_theme_night_hover_text_color;
    public static final int nightLineColor = R.color.reader_theme_night_line_color;
    public static final int nightMenuTextColor = R.color.reader_theme_night_menu_text_color;
    public static final int nightOfflineIcon = R.drawable.reader_theme_night_offline_icon;
    public static final int nightPayTitleColor = R.color.reader_theme_night_pay_title_color;
    public static final int nightProgressBackgroundColor = R.color.reader_theme_night_progress_background_color;
    public static final int nightSecondMenuIcon = R.drawable.reader_theme_night_second_menu_icon;
    public static final int nightSecondToolbarIcon = R.drawable.reader_theme_night_second_toolbar_icon;
    public static final int nightShareIcon = R.drawable.reader_theme_night_share_icon;
    public static final int nightShowDiscussIcon = R.drawable.reader_theme_night_show_discuss_icon;
    public static final int nightSubscribeIcon = R.drawable.reader_theme_night_subscribe_icon;
    public static final int nightTextColor = R.color.reader_theme_night_text_color;
    public static final int nightThirdMenuIcon = R.drawable.reader_theme_night_third_menu_icon;
    public static final int nightTopicIcon = R.drawable.reader_theme_night_topic_icon;
    public static final int nightUnsubscribeIcon = R.drawable.reader_theme_night_unsubscribe_icon;
    public static final int nightVipExplainIcon = R.drawable.reader_theme_night_vip_explain_icon;
    public static final int[] offlineIcons = themed(R.drawable.reader_theme_offline_icons);
    public static final int option1Background = R.drawable.reader_theme_option1_background;
    public static final int option2Background = R.drawable.reader_theme_option2_background;
    public static final int option6Background = R.drawable.reader_theme_option6_background;
    public static final int option7Background = R.drawable.reader_theme_option7_background;
    public static final int pageIconNight = R.drawable.reader_theme_page_icon_night;
    public static final int[] pageIcons = themed(R.drawable.reader_theme_page_icons);
    public static final int pageModeTextDay = R.color.reader_theme_page_mode_text_day;
    public static final int pageModeTextNight = R.color.reader_theme_page_mode_text_night;
    public static final int panelBackgroundColorNight = R.color.reader_theme_panel_background_color_night;
    public static final int[] panelBackgroundColors = {
            R.color.reader_theme_panel_background_colors_0, R.color.reader_theme_panel_background_colors_1, R.color.reader_theme_panel_background_colors_2, R.color.reader_theme_panel_background_colors_3, R.color.reader_theme_panel_background_colors_4, R.color.reader_theme_panel_background_colors_5, R.color.reader_theme_panel_background_colors_6, R.color.reader_theme_panel_background_colors_7, R.color.reader_theme_panel_background_colors_8, R.color.reader_theme_panel_background_colors_9};
    public static final int panelTextColorNight = R.color.reader_theme_panel_text_color_night;
    public static final int[] panelTextColors = {
            R.color.reader_theme_panel_text_colors_0, R.color.reader_theme_panel_text_colors_1, R.color.reader_theme_panel_text_colors_2, R.color.reader_theme_panel_text_colors_3, R.color.reader_theme_panel_text_colors_4, R.color.reader_theme_panel_text_colors_5, R.color.reader_theme_panel_text_colors_6, R.color.reader_theme_panel_text_colors_7, R.color.reader_theme_panel_text_colors_8, R.color.reader_theme_panel_text_colors_9};
    public static final int[] payTitleColors = {
            R.color.reader_theme_pay_title_colors_0, R.color.reader_theme_pay_title_colors_1, R.color.reader_theme_pay_title_colors_2, R.color.reader_theme_pay_title_colors_3, R.color.reader_theme_pay_title_colors_4, R.color.reader_theme_pay_title_colors_5, R.color.reader_theme_pay_title_colors_6, R.color.reader_theme_pay_title_colors_7, R.color.reader_theme_pay_title_colors_8, R.color.reader_theme_pay_title_colors_9};
    public static final int protectEyeOffIcon = R.drawable.reader_theme_protect_eye_off_icon;
    public static final int protectEyeOnIcon = R.drawable.reader_theme_protect_eye_on_icon;
    public static final int secondBrightnessIconCheckedNight = R.drawable.reader_theme_second_brightness_icon_checked_night;
    public static final int secondBrightnessIconNight = R.drawable.reader_theme_second_brightness_icon_night;
    public static final int[] secondBrightnessIcons = themed(R.drawable.reader_theme_second_brightness_icons);
    public static final int[] secondBrightnessIconsChecked = themed(R.drawable.reader_theme_second_brightness_icons_checked);
    public static final int secondLineIconNight = R.drawable.reader_theme_second_line_icon_night;
    public static final int secondLineIconSelectedNight = R.drawable.reader_theme_second_line_icon_selected_night;
    public static final int[] secondLineIcons = themed(R.drawable.reader_theme_second_line_icons);
    public static final int[] secondLineIconsSelected = themed(R.drawable.reader_theme_second_line_icons_selected);
    public static final int seekBarProgressDrawableNight = R.drawable.reader_theme_seek_bar_progress_drawable_night;
    public static final int[] seekBarProgressDrawables = themed(R.drawable.reader_theme_seek_bar_progress_drawables);
    public static final int seekBarThumbNight = R.drawable.reader_theme_seek_bar_thumb_night;
    public static final int[] seekBarThumbs = themed(R.drawable.reader_theme_seek_bar_thumbs);
    public static final int settingIconDay = R.drawable.reader_theme_setting_icon_day;
    public static final int settingIconNight = R.drawable.reader_theme_setting_icon_night;
    public static final int[] shareIcons = themed(R.drawable.reader_theme_share_icons);
    public static final int[] showDiscussIcons = themed(R.drawable.reader_theme_show_discuss_icons);
    public static final int spacingIconCheckedNight = R.drawable.reader_theme_spacing_icon_checked_night;
    public static final int spacingIconNight = R.drawable.reader_theme_spacing_icon_night;
    public static final int[] spacingIcons = themed(R.drawable.reader_theme_spacing_icons);
    public static final int[] spacingIconsChecked = themed(R.drawable.reader_theme_spacing_icons_checked);
    public static final int subscribeIcon = R.drawable.reader_theme_subscribe_icon;
    public static final int syhtFontNightRes = R.drawable.reader_theme_syht_font_night_res;
    public static final int[] syhtFontRes = themed(R.drawable.reader_theme_syht_font_res);
    public static final int systFontNightRes = R.drawable.reader_theme_syst_font_night_res;
    public static final int[] systFontRes = themed(R.drawable.reader_theme_syst_font_res);
    public static final int systemFontNightRes = R.drawable.reader_theme_system_font_night_res;
    public static final int[] systemFontRes = themed(R.drawable.reader_theme_system_font_res);
    public static final int[] textColors = {
            R.color.reader_theme_text_colors_0, R.color.reader_theme_text_colors_1, R.color.reader_theme_text_colors_2, R.color.reader_theme_text_colors_3, R.color.reader_theme_text_colors_4, R.color.reader_theme_text_colors_5, R.color.reader_theme_text_colors_6, R.color.reader_theme_text_colors_7, R.color.reader_theme_text_colors_8, R.color.reader_theme_text_colors_9};
    public static final int textIconNight = R.drawable.reader_theme_text_icon_night;
    public static final int[] textIcons = themed(R.drawable.reader_theme_text_icons);
    public static final int thirdLineIconNight = R.drawable.reader_theme_third_line_icon_night;
    public static final int thirdLineIconSelectedNight = R.drawable.reader_theme_third_line_icon_selected_night;
    public static final int[] thirdLineIcons = themed(R.drawable.reader_theme_third_line_icons);
    public static final int[] thirdLineIconsSelected = themed(R.drawable.reader_theme_third_line_icons_selected);
    public static final int timeLabelBackgroundNight = R.drawable.reader_theme_time_label_background_night;
    public static final int[] timeLabelBackgrounds = themed(R.drawable.reader_theme_time_label_backgrounds);
    public static final int titleColorDay = R.color.reader_theme_title_color_day;
    public static final int titleColorNight = R.color.reader_theme_title_color_night;
    public static final int titleTextColorNight = R.color.reader_theme_title_text_color_night;
    public static final int[] titleTextColors = {
            R.color.reader_theme_title_text_colors_0, R.color.reader_theme_title_text_colors_1, R.color.reader_theme_title_text_colors_2, R.color.reader_theme_title_text_colors_3, R.color.reader_theme_title_text_colors_4, R.color.reader_theme_title_text_colors_5, R.color.reader_theme_title_text_colors_6, R.color.reader_theme_title_text_colors_7, R.color.reader_theme_title_text_colors_8, R.color.reader_theme_title_text_colors_9};
    public static final int tocIconDay = R.drawable.reader_theme_toc_icon_day;
    public static final int tocIconNight = R.drawable.reader_theme_toc_icon_night;
    public static final int topIconNight = R.drawable.reader_theme_top_icon_night;
    public static final int[] topIcons = themed(R.drawable.reader_theme_top_icons);
    public static final int topicBgDay = R.drawable.reader_theme_topic_bg_day;
    public static final int topicBgNight = R.drawable.reader_theme_topic_bg_night;
    public static final int unsubscribeIcon = R.drawable.reader_theme_unsubscribe_icon;
    public static final int[] vipExplainIcons = themed(R.drawable.reader_theme_vip_explain_icons);
}
