package com.lanvarex.u3d.libgygame;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int FreeformWindowOrientation_landscape = 0x7f0a0000;
        public static final int FreeformWindowOrientation_portrait = 0x7f0a0001;
        public static final int FreeformWindowSize_maximize = 0x7f0a0002;
        public static final int FreeformWindowSize_phone = 0x7f0a0003;
        public static final int FreeformWindowSize_tablet = 0x7f0a0004;
        public static final int game_view_content_description = 0x7f0a000b;

        public static final int jy_confirm = 0x7f0a000c;
        public static final int jy_error_force_restart = 0x7f0a000d;
        public static final int jy_error_quit_game = 0x7f0a000e;
        public static final int jy_error_repair = 0x7f0a000f;
        public static final int jy_error_repair_failed_msg = 0x7f0a0010;
        public static final int jy_error_repair_restart_msg = 0x7f0a0011;
        public static final int jy_error_restart_error_msg = 0x7f0a0012;
        public static final int jy_error_title = 0x7f0a0013;
        public static final int jy_hint = 0x7f0a0014;
        public static final int jy_hint_quit_game = 0x7f0a0015;
        public static final int jy_no_storage = 0x7f0a0016;
        public static final int jy_sdk_init_failed = 0x7f0a0017;

        public static final int permission_again = 0x7f0a00d2;
        public static final int permission_audio_record = 0x7f0a00d3;
        public static final int permission_camera = 0x7f0a00d4;
        public static final int permission_cancel = 0x7f0a00d5;
        public static final int permission_deny_content = 0x7f0a00d6;
        public static final int permission_deny_content_necessary = 0x7f0a00d7;
        public static final int permission_deny_title = 0x7f0a00d8;
        public static final int permission_desc_ACCESS_NETWORK_STATE = 0x7f0a00d9;
        public static final int permission_desc_ACCESS_WIFI_STATE = 0x7f0a00da;
        public static final int permission_desc_str = 0x7f0a00db;
        public static final int permission_goset = 0x7f0a00dc;
        public static final int permission_iknow = 0x7f0a00dd;
        public static final int permission_phone_state = 0x7f0a00de;
        public static final int permission_read_storage = 0x7f0a00df;
        public static final int permission_refuse_desc_str = 0x7f0a00e0;
        public static final int permission_write_storage = 0x7f0a00e1;

    }

    public static final class xml {
        private xml() {}

        public static final int file_provider_paths = 0x7f0c0000;
        public static final int network_security_config = 0x7f0c0003;
    }

    public static final class style {
        private style() {}

        public static final int BaseUnityTheme = 0x7f0b0000;
        public static final int GYGameFullScreen = 0x7f0b0007;
        public static final int UnityThemeSelector = 0x7f0b0008;
        public static final int UnityThemeSelector_Translucent = 0x7f0b0009;
    }

    public static final class id {
        private id() {}

        public static final int unitySurfaceView = 0x7f0600c8;

        public static final int tv_permission_description_message = 0x7f0600c5;

    }

    public static final class layout {
        private layout() {}

        public static final int permission_description_popup = 0x7f07001c;

    }

    public static final class drawable {
        private drawable() {}

        public static final int permission_description_popup_bg = 0x7f0500a1;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 0x7f040000;
        public static final int activity_vertical_margin = 0x7f040001;
    }

}
