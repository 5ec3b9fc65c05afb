package com.game.ads.lib;

public final class R {
	public static final class attr {
		public static final int leftLabel=0x7f010026;
		public static final int rightLabel=0x7f010027;
		public static final int leftLabelStyle=0x7f010028;
		public static final int rightLabelStyle=0x7f010029;
	}
	public static final class color {
		public static final int black=0x7f0d001f;
		public static final int black_gray=0x7f0d0020;
		public static final int blue=0x7f0d0021;
		public static final int aqua=0x7f0d0007;
		public static final int dark_gray=0x7f0d0059;
		public static final int dark_orange=0x7f0d005b;
		public static final int dark_slate_gray=0x7f0d005c;
		public static final int fuchsia=0x7f0d0079;
		public static final int gray=0x7f0d007a;
		public static final int gray_1=0x7f0d007b;
		public static final int gray_2=0x7f0d007c;
		public static final int green=0x7f0d007e;
		public static final int green_clicked=0x7f0d007f;
		public static final int light_blue=0x7f0d0086;
		public static final int light_gray=0x7f0d0087;
		public static final int lime=0x7f0d0089;
		public static final int maroon=0x7f0d0095;
		public static final int navy=0x7f0d00a7;
		public static final int olive=0x7f0d00a8;
		public static final int orange=0x7f0d00a9;
		public static final int purple=0x7f0d00b4;
		public static final int red=0x7f0d00b5;
		public static final int silver=0x7f0d00c5;
		public static final int teal=0x7f0d00ca;
		public static final int white=0x7f0d00e4;
		public static final int white_dark=0x7f0d00e5;
		public static final int yellow=0x7f0d00e9;
		public static final int white_gray=0x7f0d00e6;
		public static final int border_color=0x7f0d0029;
		public static final int white_white_gray=0x7f0d00e7;
		public static final int graybackground=0x7f0d007d;
		public static final int blur_blue=0x7f0d0028;
		public static final int transparent_app=0x7f0d00d8;
		public static final int vang=0x7f0d00db;
		public static final int color_lable_ac=0x7f0d0042;
		public static final int color_preloader_center=0x7f0d0045;
		public static final int color_preloader_end=0x7f0d0046;
		public static final int color_preloader_start=0x7f0d0047;
		public static final int transfer=0x7f0d00d6;
		public static final int menu_transpearent=0x7f0d00a4;
		public static final int my_white=0x7f0d00a5;
		public static final int header_bg=0x7f0d0081;
		public static final int actionbar_text=0x7f0d0006;
	}
	
	public static final class drawable {
		public static final int close=0x7f020061;
		
		public static final int ic_launcher=0x7f0200ab;
		public static final int app_sphere_48=0x7f02004b;
		public static final int app_sphere_512=0x7f02004c;
		public static final int app_sphere_512_1=0x7f02004d;
		public static final int banner_min=0x7f02004e;
		public static final int btn_never=0x7f02005c;
		public static final int btn_rate=0x7f02005e;
		public static final int download=0x7f020091;
		public static final int horizontal_line=0x7f020095;
		public static final int nav_bar_bg_2=0x7f0200cc;
		public static final int valuecellborder=0x7f0200e8;
		public static final int verstical_line=0x7f0200e9;
		public static final int progress_red=0x7f0200d3;
		public static final int close_1=0x7f020062;
		public static final int search=0x7f0200d6;
		public static final int search2=0x7f0200d7;
	}
	
	public static final class string {

		public static final int str_app_des = 0x7f080091;
		public static final int str_app_title = 0x7f080092;
		public static final int common_dialog_exit = 0x7f080087;
		public static final int app_copyright=0x7f080083;
		public static final int app_copyright_year =0x7f080084;
		public static final int app_wall_title =0x7f080086;
		public static final int app_version=0x7f080085;
		public static final int common_dialog_later =0x7f080088;
		public static final int common_dialog_never =0x7f080089;
		public static final int common_dialog_rate_us=0x7f08008a;
		public static final int common_dialog_send_email = 0x7f08008b;
		public static final int common_give_5_start_prompt=0x7f08008c;
		public static final int str_exit_dialog=0x7f0800f1;
		public static final int common_more_apps=0x7f0800b7;
		public static final int about_new_app=0x7f080082;
		public static final int common_share=0x7f0800b8;
		public static final int app_wall_smile_1_text=0x7f08009e;
		public static final int app_wall_smile_2_text=0x7f08009f;
		public static final int app_wall_smile_3_text=0x7f0800a0;
		public static final int app_wall_smile_4_text=0x7f0800a1;
		public static final int app_wall_talk_1=0x7f0800a2;
		public static final int app_wall_talk_all_installed=0x7f0800a3;
		public static final int apps_locker_app_name=0x7f0800a4;
		public static final int apps_locker_promotion_text=0x7f0800a5;
		public static final int audio_fmt=0x7f0800a6;
		public static final int audio_fmt_attention=0x7f0800a7;
		public static final int audio_fmt_hint=0x7f0800a8;
		public static final int auth_client_needs_enabling_title=0x7f080093;
		public static final int auth_client_needs_installation_title=0x7f080094;
		public static final int auth_client_needs_update_title=0x7f080095;
		public static final int auth_client_play_services_err_notification_msg=0x7f080096;
		public static final int auth_client_requested_by_msg=0x7f080097;
		public static final int auth_client_using_bad_version_title=0x7f080098;
		public static final int back =0x7f0800a9;
		public static final int call_recorder_app_name =0x7f0800aa;
		public static final int call_recorder_promotion_text =0x7f0800ab;
		public static final int change_skin =0x7f0800ac;
		public static final int change_skin_hint =0x7f0800ad;
		public static final int common_about=0x7f0800ae;
		public static final int common_about_content_fmt=0x7f0800af;
 		public static final int common_about_ok=0x7f0800b0;
		public static final int common_dialog_cancel=0x7f0800b1;
		public static final int common_dialog_continue=0x7f0800b2;
		public static final int common_dialog_ok=0x7f0800b3;
		public static final int common_exit_confirm=0x7f0800b4;
		public static final int common_feedback=0x7f0800b5;
		public static final int common_feedback_prompt=0x7f0800b6;
		public static final int common_google_play_services_enable_button=0x7f08001c;
		public static final int common_google_play_services_enable_text=0x7f08001d;
		public static final int common_google_play_services_enable_title=0x7f08001e;
		public static final int common_google_play_services_install_button=0x7f08001f;
		public static final int common_google_play_services_install_text_phone=0x7f080020;
		public static final int common_google_play_services_install_text_tablet=0x7f080021;
		public static final int common_google_play_services_install_title=0x7f080022;
		public static final int common_google_play_services_invalid_account_text=0x7f080099;
		public static final int common_google_play_services_invalid_account_title=0x7f08009a;
		public static final int common_google_play_services_network_error_text=0x7f08009b;
		public static final int common_google_play_services_network_error_title=0x7f08009c;
		public static final int common_google_play_services_unknown_issue=0x7f080024;
		public static final int common_google_play_services_unsupported_date_text=0x7f08009d;
		public static final int common_google_play_services_unsupported_text=0x7f080025;
		public static final int common_google_play_services_unsupported_title=0x7f080026;
		public static final int common_google_play_services_update_button=0x7f080027;
		public static final int common_google_play_services_update_text=0x7f080028;
		public static final int common_google_play_services_update_title=0x7f080029;
		public static final int common_share_content=0x7f0800b9;
		public static final int common_signin_button_text=0x7f08002e;
		public static final int common_signin_button_text_long=0x7f08002f;
		public static final int delete =0x7f0800ba;
		public static final int delete_confirm =0x7f0800bb;
		public static final int detail_fmt =0x7f0800bc;
		public static final int duration_fmt =0x7f0800bd;
		public static final int exit_recording =0x7f0800be;
		public static final int file_name =0x7f0800bf;
		public static final int gift_promotion_text =0x7f0800c0;
		public static final int gift_title =0x7f0800c1;
		public static final int high_quality =0x7f0800c2;
		public static final int higher_quality =0x7f0800c3;
		public static final int highest_quality =0x7f0800c4;
		public static final int lock_screen_app_name =0x7f0800c5;
		public static final int lock_screen_promotion_text =0x7f0800c6;
		public static final int low_quality =0x7f0800c7;
		public static final int lower_quality =0x7f0800c8;
		public static final int lowest_quality =0x7f0800c9;
		public static final int normal_quality =0x7f0800ca;
		public static final int note_recording =0x7f0800cb;
		public static final int password_protection =0x7f0800cc;
		public static final int pause =0x7f0800cd;
		public static final int play =0x7f0800ce;
		public static final int record_count_fmt =0x7f0800cf;
		public static final int record_not_init =0x7f0800d0;
		public static final int recorder_is_working =0x7f0800d1;
		public static final int remove_ad =0x7f0800d2;
		public static final int rename =0x7f0800d3;
		public static final int saveing_configure_lib =0x7f08008d;
		public static final int saveing_configure_title_lib =0x7f08008e;
		public static final int screenshot_app_name =0x7f0800d4;
		public static final int screenshot_promotion_text =0x7f0800d5;
		public static final int sel_dir_dlg_cancel =0x7f08008f;
		public static final int sel_dir_dlg_ok =0x7f080090;
		public static final int sel_dir_file_name =0x7f0800d6;
		public static final int sel_dir_save_dir =0x7f0800d7;
		public static final int sel_dir_specify_file_name =0x7f0800d8;
		public static final int share =0x7f0800d9;
		public static final int skin_name_black =0x7f0800da;
		public static final int skin_name_light_gray =0x7f0800db;
		public static final int skin_name_wood =0x7f0800dc;
		public static final int stop =0x7f0800dd;
		public static final int task_killer_app_name =0x7f0800de;
		public static final int task_killer_promotion_text =0x7f0800df;
		public static final int time_fmt =0x7f0800e0;
		public static final int unit_hms =0x7f0800e1;
		public static final int unit_ms =0x7f0800e2;
		public static final int voice_recorder_app_name =0x7f0800e3;
		public static final int voice_recorder_promotion_text =0x7f0800e4;
		public static final int volume_control_app_name =0x7f0800e5;
		public static final int volume_control_promotion_text =0x7f0800e6;

	}
	public static final class style
	{
		public static final int leftTextStyle =0x7f0b0161;
		public static final int rightTextStyle =0x7f0b0162;
		public static final int AppBaseTheme =0x7f0b000c;
		public static final int AppTheme =0x7f0b008d;
		public static final int CustomActionBarTheme =0x7f0b00bc;
		public static final int CustomDialog =0x7f0b00bd;
		public static final int CustomTheme =0x7f0b00be;
		public static final int CustomWindowTitleBackground =0x7f0b00bf;
		public static final int MyActionBar =0x7f0b00c0;
	}
	public static final class styleable{
		public static final int AdsMyAppsView_leftLabel=0x00000000;
		public static final int AdsMyAppsView_rightLabel=0x00000001;
		public static final int AdsMyAppsView_leftLabelStyle=0x00000002;
		public static final int AdsMyAppsView_rightLabelStyle=0x00000003;
		public static final int[] AdsMyAppsView = {
			0x7f010026, 0x7f010027, 0x7f010028,
			0x7f010029
		};
	}
	
	public static final class layout {
		public static final int exit_diloag_layout=0x7f04002d;
		public static final int item_listview_layout=0x7f040038;
		public static final int layput_list_apps_ads=0x7f04003c;
		public static final int rate_dialog_activity=0x7f040045;
		public static final int show_apps_activity=0x7f04004a;
		public static final int layout_upload_file_activity=0x7f04003b;
		public static final int bar_recorder_activity=0x7f04001c;
		public static final int custom_layout_show_ads_app=0x7f04001e;
		public static final int layout_notification_ads=0x7f04003a;
		public static final int webview=0x7f04004c;
	}
	
	public static final class id {
		public static final int ln_custom_layout=0x7f0e0090;
		public static final int txt_dia=0x7f0e00a5;  
		
		public static final int btn_yes=0x7f0e00a6;
		public static final int btn_no=0x7f0e00a7;
		public static final int listview=0x7f0e00e8;
		public static final int img_app_icon=0x7f0e0094;
		public static final int tv_app_name=0x7f0e0092;
		public static final int tv_des=0x7f0e0093;
		public static final int rating_5_stars=0x7f0e00f8;
		public static final int header=0x7f0e00f6;
		public static final int avatar_icon=0x7f0e0091;
		public static final int tv_vote=0x7f0e00f7;
		public static final int btn_cancel=0x7f0e00f9;
		public static final int btn_later=0x7f0e00fa;
		public static final int btn_rate=0x7f0e00fb;
		public static final int bgr_get_now=0x7f0e00fc;
		public static final int webView1=0x7f0e00fd;
		public static final int ratingBar1=0x7f0e00e0;
		public static final int img_app_download=0x7f0e0096;
		public static final int img_download=0x7f0e0095;
		public static final int laylout_bar_profile_setting=0x7f0e008d;
		public static final int ln_time=0x7f0e00e3;
		public static final int marker_progress=0x7f0e00e5;
		public static final int textview=0x7f0e00e7;
		public static final int tv_pre_interview=0x7f0e00e6;
		public static final int tv_time=0x7f0e00e4;
	}
	
	public static final class xml {
		public static final int app_tracker=0x7f070000;
		public static final int app_tracker_music=0x7f070001;
	}
	
}
