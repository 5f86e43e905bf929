package com.telrador.init;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int reverse_anim=0x7f040000;
        public static final int rotating=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int white=0x7f050000;
        public static final int yellow=0x7f050002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int fail=0x7f020000;
        public static final int firstslide=0x7f020001;
        public static final int fourthslide=0x7f020002;
        public static final int ic_arrow_forward_white_24px=0x7f020003;
        public static final int ic_done_white_24px=0x7f020004;
        public static final int ic_launcher=0x7f020005;
        public static final int ic_navigate_next_white_24dp=0x7f020006;
        public static final int image_loading=0x7f020007;
        public static final int indicator_dot_grey=0x7f020008;
        public static final int indicator_dot_white=0x7f020009;
        public static final int load_failed=0x7f02000a;
        public static final int load_succeed=0x7f02000b;
        public static final int loading=0x7f02000c;
        public static final int mail=0x7f02000d;
        public static final int man=0x7f02000e;
        public static final int more=0x7f02000f;
        public static final int pull_icon_big=0x7f020010;
        public static final int pullup_icon_big=0x7f020011;
        public static final int refresh_failed=0x7f020012;
        public static final int refresh_succeed=0x7f020013;
        public static final int refreshing=0x7f020014;
        public static final int secondslide=0x7f020015;
        public static final int smiling_face=0x7f020016;
        public static final int tabline=0x7f020017;
        public static final int thirdslide=0x7f020018;
    }
    public static final class id {
        public static final int bottom=0x7f090003;
        public static final int bottom_separator=0x7f090004;
        public static final int done=0x7f090008;
        public static final int dotLayout=0x7f090006;
        public static final int head_view=0x7f090014;
        public static final int ivFace=0x7f09000a;
        public static final int ivIcon=0x7f090012;
        public static final int ivTabline=0x7f090021;
        public static final int ivTuPian=0x7f090023;
        public static final int llMore=0x7f09001f;
        public static final int llQutu=0x7f09001b;
        public static final int llWenzi=0x7f09001d;
        public static final int loading_icon=0x7f09000f;
        public static final int loadmore_view=0x7f09000d;
        public static final int loadstate_iv=0x7f090011;
        public static final int loadstate_tv=0x7f090010;
        public static final int next=0x7f090007;
        public static final int pull_icon=0x7f090015;
        public static final int pullup_icon=0x7f09000e;
        public static final int quturefresh_view=0x7f090019;
        public static final int refresh_view=0x7f09001a;
        public static final int refreshing_icon=0x7f090016;
        public static final int rlTitle=0x7f090009;
        public static final int sivTuPian=0x7f090001;
        public static final int skip=0x7f090005;
        public static final int state_iv=0x7f090018;
        public static final int state_tv=0x7f090017;
        public static final int tvContent=0x7f09000c;
        public static final int tvMore=0x7f090020;
        public static final int tvMoreContext=0x7f090013;
        public static final int tvQutu=0x7f09001c;
        public static final int tvTPTitle=0x7f090022;
        public static final int tvTitle=0x7f09000b;
        public static final int tvWenzi=0x7f09001e;
        public static final int view_pager=0x7f090002;
        public static final int vpChangePager=0x7f090000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog=0x7f030001;
        public static final int firstslide=0x7f030002;
        public static final int fourthslide=0x7f030003;
        public static final int intro_layout=0x7f030004;
        public static final int intro_layout2=0x7f030005;
        public static final int item_listview=0x7f030006;
        public static final int load_more=0x7f030007;
        public static final int more_item_listview=0x7f030008;
        public static final int refresh_head=0x7f030009;
        public static final int secondslide=0x7f03000a;
        public static final int tab01=0x7f03000b;
        public static final int tab02=0x7f03000c;
        public static final int tab03=0x7f03000d;
        public static final int thirdslide=0x7f03000e;
        public static final int top2=0x7f03000f;
        public static final int tpitem_listview=0x7f030010;
    }
    public static final class string {
        public static final int app_name=0x7f070000;
        public static final int doto=0x7f070001;
        public static final int done_button=0x7f070003;
        public static final int load_fail=0x7f070011;
        public static final int load_succeed=0x7f070010;
        public static final int loading=0x7f07000f;
        public static final int more=0x7f070007;
        public static final int pull_to_refresh=0x7f070008;
        public static final int pullup_to_load=0x7f07000d;
        public static final int qutu=0x7f070005;
        public static final int refresh_fail=0x7f07000c;
        public static final int refresh_succeed=0x7f07000b;
        public static final int refreshing=0x7f07000a;
        public static final int release_to_load=0x7f07000e;
        public static final int release_to_refresh=0x7f070009;
        public static final int skip_button=0x7f070002;
        public static final int todo=0x7f070004;
        public static final int wenzi=0x7f070006;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
