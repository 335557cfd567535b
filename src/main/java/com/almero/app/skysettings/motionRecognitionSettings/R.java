package com.almero.app.skysettings.motionRecognitionSettings;

public final class R {
    public static final class array {
        public static final int device_recog_bottom_msg=0x7f080005;
        public static final int device_recog_title=0x7f080003;
        public static final int hand_recog_bottom_msg=0x7f080006;
        public static final int hand_recog_title=0x7f080004;
        public static final int hand_recog_type_dialog_entries=0x7f080000;
        public static final int hand_recog_type_title_entries=0x7f080001;
        public static final int hand_recog_type_values=0x7f080002;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int main_divider_color=0x7f050000;
    }
    public static final class dimen {
        public static final int action_bar_switch_padding=0x7f060000;
        public static final int header_icon_width=0x7f060001;
    }
    public static final class drawable {
        public static final int alarm_snooze_img_01=0x7f020000;
        public static final int alarm_snooze_img_02=0x7f020001;
        public static final int gallery_motion_img_01=0x7f020002;
        public static final int gallery_motion_img_02=0x7f020003;
        public static final int gallery_motion_img_05=0x7f020004;
        public static final int gallery_motion_img_06=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int ic_motion=0x7f020007;
        public static final int message_motion_img_01=0x7f020008;
        public static final int message_motion_img_02=0x7f020009;
        public static final int music_motion_img_01=0x7f02000a;
        public static final int music_motion_img_02=0x7f02000b;
        public static final int music_motion_img_05=0x7f02000c;
        public static final int music_motion_img_06=0x7f02000d;
        public static final int music_shuffle_img_01=0x7f02000e;
        public static final int music_shuffle_img_02=0x7f02000f;
        public static final int newly_motion_img_01=0x7f020010;
        public static final int newly_motion_img_02=0x7f020011;
        public static final int video_player_pause_img_01=0x7f020012;
        public static final int video_player_pause_img_02=0x7f020013;
        public static final int voice_call_motion_img_01=0x7f020014;
        public static final int voice_call_motion_img_02=0x7f020015;
    }
    public static final class id {
        public static final int bottom_msg_scroll=0x7f0a0002;
        public static final int flipper=0x7f0a0001;
        public static final int help_msg=0x7f0a0003;
        public static final int img_view=0x7f0a0000;
    }
    public static final class layout {
        public static final int help_dialog_layout=0x7f030000;
        public static final int preference_header_switch_item=0x7f030001;
    }
    public static final class string {
        public static final int alert_popup_title_for_dependency=0x7f070036;
        public static final int close=0x7f070058;
        public static final int device_recog_help=0x7f070057;
        public static final int dialog_description_voice_ime_in_focus=0x7f070054;
        public static final int do_not_show_again_title=0x7f070055;
        public static final int gesture_recog=0x7f070001;
        public static final int gesture_recog_browser=0x7f070043;
        public static final int gesture_recog_browser_summary=0x7f070044;
        public static final int gesture_recog_calendar=0x7f070045;
        public static final int gesture_recog_calendar_summary=0x7f070046;
        public static final int gesture_recog_call_recv=0x7f070005;
        public static final int gesture_recog_call_recv_summary=0x7f07001c;
        public static final int gesture_recog_close_noti=0x7f070017;
        public static final int gesture_recog_close_noti_summary=0x7f070018;
        public static final int gesture_recog_dmb=0x7f07003d;
        public static final int gesture_recog_dmb_summary=0x7f07003e;
        public static final int gesture_recog_email=0x7f070041;
        public static final int gesture_recog_email_summary=0x7f070042;
        public static final int gesture_recog_focus=0x7f070039;
        public static final int gesture_recog_focus_summary=0x7f07003a;
        public static final int gesture_recog_gal=0x7f070003;
        public static final int gesture_recog_gal_summary=0x7f07001a;
        public static final int gesture_recog_hand_gesture=0x7f070009;
        public static final int gesture_recog_hand_gesture_help=0x7f07000a;
        public static final int gesture_recog_ime=0x7f070011;
        public static final int gesture_recog_ime_summary=0x7f070012;
        public static final int gesture_recog_medialink=0x7f07003f;
        public static final int gesture_recog_medialink_summary=0x7f070040;
        public static final int gesture_recog_memo=0x7f070049;
        public static final int gesture_recog_memo_summary=0x7f07004a;
        public static final int gesture_recog_motion=0x7f07000b;
        public static final int gesture_recog_motion_help=0x7f07000c;
        public static final int gesture_recog_music=0x7f070002;
        public static final int gesture_recog_music_summary=0x7f070019;
        public static final int gesture_recog_mute=0x7f070013;
        public static final int gesture_recog_mute_summary=0x7f070014;
        public static final int gesture_recog_shuffle=0x7f07000f;
        public static final int gesture_recog_shuffle_summary=0x7f070010;
        public static final int gesture_recog_sms=0x7f070004;
        public static final int gesture_recog_sms_summary=0x7f07001b;
        public static final int gesture_recog_snooze=0x7f070015;
        public static final int gesture_recog_snooze_summary=0x7f070016;
        public static final int gesture_recog_thinkfree=0x7f070047;
        public static final int gesture_recog_thinkfree_summary=0x7f070048;
        public static final int gesture_recog_title=0x7f070000;
        public static final int gesture_recog_twice_tap_rotation=0x7f07004d;
        public static final int gesture_recog_twice_tap_rotation_summary=0x7f07004e;
        public static final int gesture_recog_update=0x7f07000d;
        public static final int gesture_recog_update_summary=0x7f07000e;
        public static final int gesture_recog_use_speakerphone=0x7f070006;
        public static final int gesture_recog_use_speakerphone_summary=0x7f07001d;
        public static final int gesture_recog_use_speakerphone_summary_off=0x7f070008;
        public static final int gesture_recog_use_speakerphone_summary_on=0x7f070007;
        public static final int gesture_recog_video=0x7f07003b;
        public static final int gesture_recog_video_summary=0x7f07003c;
        public static final int gesture_recog_vnote=0x7f07004b;
        public static final int gesture_recog_vnote_summary=0x7f07004c;
        public static final int hand_control_category=0x7f07002b;
        public static final int hand_control_details=0x7f070025;
        public static final int hand_control_help=0x7f070028;
        public static final int hand_control_summary=0x7f070022;
        public static final int hand_control_title=0x7f07001f;
        public static final int hand_recog_help=0x7f070056;
        public static final int hand_recog_settings_category=0x7f070052;
        public static final int hand_recog_type=0x7f070051;
        public static final int home_and_apps=0x7f07004f;
        public static final int home_and_apps_summary=0x7f070050;
        public static final int i_control_category=0x7f07002c;
        public static final int i_control_details=0x7f070026;
        public static final int i_control_help=0x7f070029;
        public static final int i_control_summary=0x7f070023;
        public static final int i_control_title=0x7f070020;
        public static final int i_pause_summary=0x7f07002f;
        public static final int i_pause_title=0x7f07002e;
        public static final int i_rotation_summary=0x7f070031;
        public static final int i_rotation_title=0x7f070030;
        public static final int i_scroll_summary=0x7f070033;
        public static final int i_scroll_title=0x7f070032;
        public static final int i_stay_summary=0x7f070035;
        public static final int i_stay_title=0x7f070034;
        public static final int message_hand_dependency_alert=0x7f070037;
        public static final int message_i_dependency_alert=0x7f070038;
        public static final int motion_control_category=0x7f07002d;
        public static final int motion_control_details=0x7f070027;
        public static final int motion_control_help=0x7f07002a;
        public static final int motion_control_summary=0x7f070024;
        public static final int motion_control_title=0x7f070021;
        public static final int motion_recognition_settings_title=0x7f07001e;
        public static final int next=0x7f07005b;
        public static final int previous=0x7f07005a;
        public static final int smart_control_title=0x7f070059;
        public static final int using_voice_ime_in_focus=0x7f070053;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
    }
    public static final class xml {
        public static final int device_movement_recog_help=0x7f040000;
        public static final int hand_recog_help=0x7f040001;
        public static final int hand_recog_settings=0x7f040002;
        public static final int i_control_details_settings=0x7f040003;
        public static final int motion_recog_settings=0x7f040004;
        public static final int smart_control_main=0x7f040005;
    }
}
