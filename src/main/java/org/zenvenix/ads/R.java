package org.zenvenix.ads;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int sg_load_animation=0x7f04000c;
    }
    public static final class dimen {
        /** Default screen margins.
        */
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020052;
        public static final int sg_loading_dialog_img=0x7f020058;
        public static final int splash_img=0x7f02005b;
    }
    public static final class id {
        public static final int sg_loading_dialog_img=0x7f0b019e;
        public static final int sg_loading_dialog_tipTextView=0x7f0b019f;
        public static final int sg_loading_dialog_view=0x7f0b019d;
        public static final int welcome=0x7f0b01a0;
    }
    public static final class layout {
        public static final int sg_loading_dialog=0x7f03002d;
        public static final int sg_splash=0x7f03002e;
    }
    public static final class string {
        /** Default "Settings" item.
         */
        public static final int action_settings=0x7f070002;
        public static final int app_name=0x7f070000;
        public static final int hello_world=0x7f070001;
    }
    public static final class style {
        /** Base application theme.
        */
        public static final int AppBaseTheme=0x7f060001;
        /** Application theme.
        */
        public static final int AppTheme=0x7f060002;
        public static final int sg_and_loading_dialog=0x7f060000;
    }
}
