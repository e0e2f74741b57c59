package com.facebook.ads;

public final class R {
    public static final class styleable {
        public static final int[] AdsAttrs = {2130903074, 2130903075, 2130903076};
        public static final int[] LoadingImageView = {2130903119, 2130903193, 2130903194};
        public static final int[] RecyclerView = {16842948, 16842993, 2130903168, 2130903169, 2130903170, 2130903171, 2130903172, 2130903201, 2130903242, 2130903255, 2130903261};
        public static final int[] SignInButton = {2130903106, 2130903134, 2130903243};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int RecyclerView_android_descendantFocusability = 1;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 2;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
        public static final int RecyclerView_layoutManager = 7;
        public static final int RecyclerView_reverseLayout = 8;
        public static final int RecyclerView_spanCount = 9;
        public static final int RecyclerView_stackFromEnd = 10;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }

    public static final class style {
        public static final int Theme_IAPTheme = 2131558687;
    }

    public static final class string {
        public static final int accept = 2131492895;
        public static final int common_google_play_services_enable_button = 2131492901;
        public static final int common_google_play_services_enable_text = 2131492902;
        public static final int common_google_play_services_enable_title = 2131492903;
        public static final int common_google_play_services_install_button = 2131492904;
        public static final int common_google_play_services_install_text = 2131492905;
        public static final int common_google_play_services_install_title = 2131492906;
        public static final int common_google_play_services_notification_ticker = 2131492907;
        public static final int common_google_play_services_unknown_issue = 2131492908;
        public static final int common_google_play_services_unsupported_text = 2131492909;
        public static final int common_google_play_services_update_button = 2131492910;
        public static final int common_google_play_services_update_text = 2131492911;
        public static final int common_google_play_services_update_title = 2131492912;
        public static final int common_google_play_services_updating_text = 2131492913;
        public static final int common_google_play_services_wear_update_text = 2131492914;
        public static final int common_open_on_phone = 2131492915;
        public static final int common_signin_button_text = 2131492916;
        public static final int common_signin_button_text_long = 2131492917;
        public static final int create_calendar_message = 2131492919;
        public static final int create_calendar_title = 2131492920;
        public static final int debug_menu_ad_information = 2131492922;
        public static final int debug_menu_creative_preview = 2131492923;
        public static final int debug_menu_title = 2131492924;
        public static final int debug_menu_troubleshooting = 2131492925;
        public static final int decline = 2131492926;
        public static final int store_picture_message = 2131492959;
        public static final int store_picture_title = 2131492960;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131296260;
    }

    public static final class id {
        public static final int adjust_height = 2131230751;
        public static final int adjust_width = 2131230752;
        public static final int auto = 2131230757;
        public static final int dark = 2131230774;
        public static final int icon_only = 2131230796;
        public static final int item_touch_helper_previous_elevation = 2131230803;
        public static final int light = 2131230808;
        public static final int none = 2131230820;
        public static final int normal = 2131230821;
        public static final int radio = 2131230835;
        public static final int standard = 2131230868;
        public static final int text = 2131230877;
        public static final int text2 = 2131230878;
        public static final int wide = 2131230895;
        public static final int wrap_content = 2131230898;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165288;
        public static final int common_google_signin_btn_icon_dark = 2131165289;
        public static final int common_google_signin_btn_icon_dark_disabled = 2131165290;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165291;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165292;
        public static final int common_google_signin_btn_icon_dark_pressed = 2131165293;
        public static final int common_google_signin_btn_icon_light = 2131165294;
        public static final int common_google_signin_btn_icon_light_disabled = 2131165295;
        public static final int common_google_signin_btn_icon_light_focused = 2131165296;
        public static final int common_google_signin_btn_icon_light_normal = 2131165297;
        public static final int common_google_signin_btn_icon_light_pressed = 2131165298;
        public static final int common_google_signin_btn_text_dark = 2131165299;
        public static final int common_google_signin_btn_text_dark_disabled = 2131165300;
        public static final int common_google_signin_btn_text_dark_focused = 2131165301;
        public static final int common_google_signin_btn_text_dark_normal = 2131165302;
        public static final int common_google_signin_btn_text_dark_pressed = 2131165303;
        public static final int common_google_signin_btn_text_light = 2131165304;
        public static final int common_google_signin_btn_text_light_disabled = 2131165305;
        public static final int common_google_signin_btn_text_light_focused = 2131165306;
        public static final int common_google_signin_btn_text_light_normal = 2131165307;
        public static final int common_google_signin_btn_text_light_pressed = 2131165308;
    }

    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099742;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131099743;
        public static final int item_touch_helper_swipe_escape_velocity = 2131099744;
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131034154;
        public static final int common_google_signin_btn_text_dark_default = 2131034155;
        public static final int common_google_signin_btn_text_dark_disabled = 2131034156;
        public static final int common_google_signin_btn_text_dark_focused = 2131034157;
        public static final int common_google_signin_btn_text_dark_pressed = 2131034158;
        public static final int common_google_signin_btn_text_light = 2131034159;
        public static final int common_google_signin_btn_text_light_default = 2131034160;
        public static final int common_google_signin_btn_text_light_disabled = 2131034161;
        public static final int common_google_signin_btn_text_light_focused = 2131034162;
        public static final int common_google_signin_btn_text_light_pressed = 2131034163;
    }

    public static final class attr {
        public static final int adSize = 2130903074;
        public static final int adSizes = 2130903075;
        public static final int adUnitId = 2130903076;
        public static final int buttonSize = 2130903106;
        public static final int circleCrop = 2130903119;
        public static final int colorScheme = 2130903134;
        public static final int imageAspectRatio = 2130903193;
        public static final int imageAspectRatioAdjust = 2130903194;
        public static final int layoutManager = 2130903201;
        public static final int reverseLayout = 2130903242;
        public static final int scopeUris = 2130903243;
        public static final int spanCount = 2130903255;
        public static final int stackFromEnd = 2130903261;
    }

}
