package com.google.vr.widgets.pano;

public final class R {
    public static final class dimen {
        public static final int alignment_marker_margin = 2131165272;
        public static final int alignment_marker_thickness = 2131165273;
        public static final int button_padding = 2131165288;
        public static final int transition_bottom_bar_height = 2131165213;
    }
    public static final class string {
        public static final int back_button_content_description = 2131230741;
        public static final int cancel_button = 2131230742;
        public static final int dialog_message_no_cardboard = 2131230743;
        public static final int dialog_message_setup = 2131230744;
        public static final int dialog_title = 2131230745;
        public static final int dialog_title_warning = 2131230746;
        public static final int dialog_vr_core_not_enabled = 2131230747;
        public static final int dialog_vr_core_not_installed = 2131230748;
        public static final int go_to_playstore_button = 2131230749;
        public static final int go_to_vr_listeners_settings_button = 2131230750;
        public static final int gvr_vr_mode_component = 2131230846;
        public static final int no_browser_text = 2131230751;
        public static final int place_your_phone_into_cardboard = 2131230752;
        public static final int place_your_viewer_into_viewer_format = 2131230753;
        public static final int settings_button_content_description = 2131230754;
        public static final int setup_button = 2131230755;
        public static final int switch_viewer_action = 2131230756;
        public static final int switch_viewer_prompt = 2131230757;
    }
    public static final class drawable {
        public static final int ic_settings_48dp = 2130837668;
        public static final int quantum_ic_arrow_back_white_24 = 2130837695;
        public static final int quantum_ic_arrow_downward_white_24 = 2130837696;
        public static final int quantum_ic_arrow_upward_white_24 = 2130837697;
        public static final int quantum_ic_cardboard_white_24 = 2130837698;
        public static final int quantum_ic_fullscreen_white_24 = 2130837699;
        public static final int quantum_ic_info_white_24 = 2130837700;
        public static final int quantum_ic_settings_white_24 = 2130837701;
        public static final int rippleable = 2130837705;
        public static final int transition = 2130837724;
    }
    public static final class color {
        public static final int alignment_marker_color = 2131492871;
        public static final int white_transparent = 2131493041;
    }
    public static final class id {
        public static final int back_button = 2131559028;
        public static final int control_layout = 2131559040;
        public static final int divider = 2131558773;
        public static final int fullscreen_back_button = 2131559038;
        public static final int fullscreen_button = 2131559042;
        public static final int info_button = 2131559039;
        public static final int transition_bottom_frame = 2131559032;
        public static final int transition_frame = 2131559027;
        public static final int transition_icon = 2131559030;
        public static final int transition_question_text = 2131559033;
        public static final int transition_switch_action = 2131559034;
        public static final int transition_text = 2131559031;
        public static final int transition_top_frame = 2131559029;
        public static final int ui_alignment_marker = 2131559036;
        public static final int ui_back_button = 2131559035;
        public static final int ui_settings_icon = 2131559037;
        public static final int vr_mode_button = 2131559041;
        public static final int vrwidget_inner_view = 2131558416;
    }
    public static final class layout {
        public static final int back_button = 2130968624;
        public static final int transition_view = 2130968802;
        public static final int ui_layer = 2130968803;
        public static final int ui_layer_with_portrait_support = 2130968804;
        public static final int ui_view_embed = 2130968805;
    }
    public static final class style {
        public static final int CardboardDialogTheme = 2131296383;
        public static final int ControlButton = 2131296455;
        public static final int UiButton = 2131296570;
    }
}
