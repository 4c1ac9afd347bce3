package com.google.vr.widgets.common;

public final class R {
    public static final class dimen {
        public static final int button_padding = 2131165288;
    }
    public static final class drawable {
        public static final int quantum_ic_arrow_back_white_24 = 2130837695;
        public static final int quantum_ic_cardboard_white_24 = 2130837698;
        public static final int quantum_ic_fullscreen_white_24 = 2130837699;
        public static final int quantum_ic_info_white_24 = 2130837700;
    }
    public static final class id {
        public static final int control_layout = 2131559040;
        public static final int fullscreen_back_button = 2131559038;
        public static final int fullscreen_button = 2131559042;
        public static final int info_button = 2131559039;
        public static final int vr_mode_button = 2131559041;
        public static final int vrwidget_inner_view = 2131558416;
    }
    public static final class layout {
        public static final int ui_view_embed = 2130968805;
    }
    public static final class style {
        public static final int ControlButton = 2131296455;
    }
}
