package com.umeng;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231409;
        public static final int umeng_socialize_btn_bg = 2131231410;
        public static final int umeng_socialize_copy = 2131231411;
        public static final int umeng_socialize_copyurl = 2131231412;
        public static final int umeng_socialize_delete = 2131231413;
        public static final int umeng_socialize_edit_bg = 2131231414;
        public static final int umeng_socialize_menu_default = 2131231416;
        public static final int umeng_socialize_more = 2131231417;
        public static final int umeng_socialize_share_music = 2131231418;
        public static final int umeng_socialize_share_video = 2131231419;
        public static final int umeng_socialize_share_web = 2131231420;

        private drawable() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297294;
        public static final int root = 2131297312;
        public static final int socialize_image_view = 2131297357;
        public static final int socialize_text_view = 2131297358;
        public static final int umeng_back = 2131297581;
        public static final int umeng_del = 2131297582;
        public static final int umeng_image_edge = 2131297583;
        public static final int umeng_share_btn = 2131297584;
        public static final int umeng_share_icon = 2131297585;
        public static final int umeng_socialize_follow = 2131297586;
        public static final int umeng_socialize_follow_check = 2131297587;
        public static final int umeng_socialize_share_bottom_area = 2131297588;
        public static final int umeng_socialize_share_edittext = 2131297589;
        public static final int umeng_socialize_share_titlebar = 2131297590;
        public static final int umeng_socialize_share_word_num = 2131297591;
        public static final int umeng_socialize_titlebar = 2131297592;
        public static final int umeng_title = 2131297593;
        public static final int umeng_web_title = 2131297594;
        public static final int webView = 2131297608;

        private id() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493174;
        public static final int umeng_socialize_oauth_dialog = 2131493190;
        public static final int umeng_socialize_share = 2131493191;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689561;
        public static final int umeng_socialize_sharetodouban = 2131689739;
        public static final int umeng_socialize_sharetolinkin = 2131689740;
        public static final int umeng_socialize_sharetorenren = 2131689741;
        public static final int umeng_socialize_sharetosina = 2131689742;
        public static final int umeng_socialize_sharetotencent = 2131689743;
        public static final int umeng_socialize_sharetotwitter = 2131689744;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755441;
        public static final int umeng_socialize_popup_dialog = 2131755661;

        private style() {
        }
    }
}
