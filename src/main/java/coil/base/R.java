package coil.base;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static int alpha = 2130903543;
        public static int font = 2130904041;
        public static int fontProviderAuthority = 2130904043;
        public static int fontProviderCerts = 2130904044;
        public static int fontProviderFetchStrategy = 2130904046;
        public static int fontProviderFetchTimeout = 2130904047;
        public static int fontProviderPackage = 2130904048;
        public static int fontProviderQuery = 2130904049;
        public static int fontProviderSystemFontFamily = 2130904050;
        public static int fontStyle = 2130904051;
        public static int fontVariationSettings = 2130904052;
        public static int fontWeight = 2130904053;
        public static int lStar = 2130904165;
        public static int nestedScrollViewStyle = 2130904434;
        public static int queryPatterns = 2130904552;
        public static int shortcutMatchRequired = 2130904616;
        public static int ttcIndex = 2130904944;
    }

    public static final class color {
        private color() {
        }

        public static int androidx_core_ripple_material_light = 2131034156;
        public static int androidx_core_secondary_text_default_material_light = 2131034157;
        public static int notification_action_color_filter = 2131034943;
        public static int notification_icon_bg_color = 2131034944;
        public static int ripple_material_light = 2131034965;
        public static int secondary_text_default_material_light = 2131034967;
    }

    public static final class dimen {
        private dimen() {
        }

        public static int compat_button_inset_horizontal_material = 2131099745;
        public static int compat_button_inset_vertical_material = 2131099746;
        public static int compat_button_padding_horizontal_material = 2131099747;
        public static int compat_button_padding_vertical_material = 2131099748;
        public static int compat_control_corner_material = 2131099749;
        public static int compat_notification_large_icon_max_height = 2131099750;
        public static int compat_notification_large_icon_max_width = 2131099751;
        public static int notification_action_icon_size = 2131100828;
        public static int notification_action_text_size = 2131100829;
        public static int notification_big_circle_margin = 2131100830;
        public static int notification_content_margin_start = 2131100831;
        public static int notification_large_icon_height = 2131100832;
        public static int notification_large_icon_width = 2131100833;
        public static int notification_main_column_padding_top = 2131100834;
        public static int notification_media_narrow_margin = 2131100835;
        public static int notification_right_icon_size = 2131100836;
        public static int notification_right_side_padding_top = 2131100837;
        public static int notification_small_icon_background_padding = 2131100838;
        public static int notification_small_icon_size_as_large = 2131100839;
        public static int notification_subtext_size = 2131100840;
        public static int notification_top_pad = 2131100841;
        public static int notification_top_pad_large_text = 2131100842;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int abc_vector_test = 2131165303;
        public static int notification_action_background = 2131165545;
        public static int notification_bg = 2131165546;
        public static int notification_bg_low = 2131165547;
        public static int notification_bg_low_normal = 2131165548;
        public static int notification_bg_low_pressed = 2131165549;
        public static int notification_bg_normal = 2131165550;
        public static int notification_bg_normal_pressed = 2131165551;
        public static int notification_icon_background = 2131165552;
        public static int notification_template_icon_bg = 2131165554;
        public static int notification_template_icon_low_bg = 2131165555;
        public static int notification_tile_bg = 2131165556;
        public static int notify_panel_notification_icon_bg = 2131165557;
    }

    public static final class id {
        private id() {
        }

        public static int accessibility_action_clickable_span = 2131230748;
        public static int accessibility_custom_action_0 = 2131230749;
        public static int accessibility_custom_action_1 = 2131230750;
        public static int accessibility_custom_action_10 = 2131230751;
        public static int accessibility_custom_action_11 = 2131230752;
        public static int accessibility_custom_action_12 = 2131230753;
        public static int accessibility_custom_action_13 = 2131230754;
        public static int accessibility_custom_action_14 = 2131230755;
        public static int accessibility_custom_action_15 = 2131230756;
        public static int accessibility_custom_action_16 = 2131230757;
        public static int accessibility_custom_action_17 = 2131230758;
        public static int accessibility_custom_action_18 = 2131230759;
        public static int accessibility_custom_action_19 = 2131230760;
        public static int accessibility_custom_action_2 = 2131230761;
        public static int accessibility_custom_action_20 = 2131230762;
        public static int accessibility_custom_action_21 = 2131230763;
        public static int accessibility_custom_action_22 = 2131230764;
        public static int accessibility_custom_action_23 = 2131230765;
        public static int accessibility_custom_action_24 = 2131230766;
        public static int accessibility_custom_action_25 = 2131230767;
        public static int accessibility_custom_action_26 = 2131230768;
        public static int accessibility_custom_action_27 = 2131230769;
        public static int accessibility_custom_action_28 = 2131230770;
        public static int accessibility_custom_action_29 = 2131230771;
        public static int accessibility_custom_action_3 = 2131230772;
        public static int accessibility_custom_action_30 = 2131230773;
        public static int accessibility_custom_action_31 = 2131230774;
        public static int accessibility_custom_action_4 = 2131230775;
        public static int accessibility_custom_action_5 = 2131230776;
        public static int accessibility_custom_action_6 = 2131230777;
        public static int accessibility_custom_action_7 = 2131230778;
        public static int accessibility_custom_action_8 = 2131230779;
        public static int accessibility_custom_action_9 = 2131230780;
        public static int action_container = 2131230792;
        public static int action_divider = 2131230794;
        public static int action_image = 2131230795;
        public static int action_text = 2131230801;
        public static int actions = 2131230829;
        public static int async = 2131230862;
        public static int blocking = 2131230901;
        public static int chronometer = 2131230964;
        public static int coil_request_manager = 2131230974;
        public static int dialog_button = 2131231024;
        public static int forever = 2131231076;
        public static int icon = 2131231105;
        public static int icon_group = 2131231106;
        public static int info = 2131231125;
        public static int italic = 2131231130;
        public static int line1 = 2131231180;
        public static int line3 = 2131231181;
        public static int normal = 2131231297;
        public static int notification_background = 2131231299;
        public static int notification_main_column = 2131231300;
        public static int notification_main_column_container = 2131231301;
        public static int right_icon = 2131231380;
        public static int right_side = 2131231381;
        public static int tag_accessibility_actions = 2131231504;
        public static int tag_accessibility_clickable_spans = 2131231505;
        public static int tag_accessibility_heading = 2131231506;
        public static int tag_accessibility_pane_title = 2131231507;
        public static int tag_on_apply_window_listener = 2131231511;
        public static int tag_on_receive_content_listener = 2131231512;
        public static int tag_on_receive_content_mime_types = 2131231513;
        public static int tag_screen_reader_focusable = 2131231514;
        public static int tag_state_description = 2131231515;
        public static int tag_transition_group = 2131231516;
        public static int tag_unhandled_key_event_manager = 2131231517;
        public static int tag_unhandled_key_listeners = 2131231518;
        public static int tag_window_insets_animation_callback = 2131231519;
        public static int text = 2131231522;
        public static int text2 = 2131231523;
        public static int time = 2131231545;
        public static int title = 2131231548;
        public static int view_tree_lifecycle_owner = 2131231740;
    }

    public static final class integer {
        private integer() {
        }

        public static int status_bar_notification_info_maxnum = 2131296324;
    }

    public static final class layout {
        private layout() {
        }

        public static int custom_dialog = 2131427396;
        public static int notification_action = 2131427500;
        public static int notification_action_tombstone = 2131427501;
        public static int notification_template_custom_big = 2131427508;
        public static int notification_template_icon_group = 2131427509;
        public static int notification_template_part_chronometer = 2131427513;
        public static int notification_template_part_time = 2131427514;
    }

    public static final class string {
        private string() {
        }

        public static int androidx_startup = 2131755042;
        public static int status_bar_notification_info_overflow = 2131755531;
    }

    public static final class style {
        private style() {
        }

        public static int TextAppearance_Compat_Notification = 2131821011;
        public static int TextAppearance_Compat_Notification_Info = 2131821012;
        public static int TextAppearance_Compat_Notification_Line2 = 2131821014;
        public static int TextAppearance_Compat_Notification_Time = 2131821017;
        public static int TextAppearance_Compat_Notification_Title = 2131821019;
        public static int Widget_Compat_NotificationActionContainer = 2131821383;
        public static int Widget_Compat_NotificationActionText = 2131821384;
    }

    public static final class styleable {
        private styleable() {
        }

        public static int[] AnimatedStateListDrawableCompat = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] AnimatedStateListDrawableItem = {16842960, 16843161};
        public static int AnimatedStateListDrawableCompat_android_constantSize = 3;
        public static int AnimatedStateListDrawableCompat_android_dither = 0;
        public static int AnimatedStateListDrawableCompat_android_enterFadeDuration = 4;
        public static int AnimatedStateListDrawableCompat_android_exitFadeDuration = 5;
        public static int AnimatedStateListDrawableCompat_android_variablePadding = 2;
        public static int AnimatedStateListDrawableCompat_android_visible = 1;
        public static int AnimatedStateListDrawableItem_android_drawable = 1;
        public static int AnimatedStateListDrawableItem_android_id = 0;
        public static int[] AnimatedStateListDrawableTransition = {16843161, 16843849, 16843850, 16843851};
        public static int AnimatedStateListDrawableTransition_android_drawable = 0;
        public static int AnimatedStateListDrawableTransition_android_fromId = 2;
        public static int AnimatedStateListDrawableTransition_android_reversible = 3;
        public static int AnimatedStateListDrawableTransition_android_toId = 1;
        public static int[] Capability = {2130904552, 2130904616};
        public static int Capability_queryPatterns = 0;
        public static int Capability_shortcutMatchRequired = 1;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130903543, 2130904165};
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int[] FontFamily = {2130904043, 2130904044, 2130904045, 2130904046, 2130904047, 2130904048, 2130904049, 2130904050};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130904041, 2130904051, 2130904052, 2130904053, 2130904944};
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int[] StateListDrawable = {16843036, 16843156, 16843157, 16843158, 16843532, 16843533};
        public static int[] StateListDrawableItem = {16843161};
        public static int StateListDrawableItem_android_drawable = 0;
        public static int StateListDrawable_android_constantSize = 3;
        public static int StateListDrawable_android_dither = 0;
        public static int StateListDrawable_android_enterFadeDuration = 4;
        public static int StateListDrawable_android_exitFadeDuration = 5;
        public static int StateListDrawable_android_variablePadding = 2;
        public static int StateListDrawable_android_visible = 1;
    }
}
