package com.ralvolio.figurinhas;

public final class R {

	private R() {}

	public static final class color {
		private color() {}

		public static int actionBarArrowColor = 2131034139;
		public static int animatedStickerIndicator = 2131034142;
		public static int colorAccent = 2131034165;
		public static int colorPrimary = 2131034166;
		public static int colorPrimaryDark = 2131034167;
		public static int disclaimerTextColor = 2131034221;
		public static int ic_launcher_background = 2131034228;
		public static int inactiveAddButtonColor = 2131034229;
		public static int infoPageBackgroundColor = 2131034230;
		public static int textColor = 2131034907;
		public static int titleTextColor = 2131034908;
	}

	public static final class dimen {
		private dimen() {}

		public static int fading_edge_length = 2131099794;
		public static int margin_from_tray_to_name = 2131100196;
		public static int preview_side_margin = 2131100447;
		public static int sticker_pack_details_image_padding = 2131100448;
		public static int sticker_pack_details_image_size = 2131100449;
		public static int sticker_pack_list_item_preview_image_padding = 2131100450;
		public static int sticker_pack_list_item_preview_image_size = 2131100451;
		public static int sticker_pack_list_item_row_dot_horizontal_padding = 2131100452;
	}

	public static final class drawable {
		private drawable() {}

		public static int animated_pack_indicator = 2131165307;
		public static int badge_background = 2131165310;
		public static int btn_green = 2131165315;
		public static int btn_green_normal = 2131165316;
		public static int btn_green_pressed = 2131165317;
		public static int ic_action_app = 2131165348;
		public static int ic_action_badge = 2131165349;
		public static int ic_action_peace = 2131165350;
		public static int ic_action_remove_ads = 2131165351;
		public static int ic_action_share = 2131165352;
		public static int ic_action_zodiac = 2131165353;
		public static int ic_cheeky = 2131165361;
		public static int ic_dog = 2131165364;
		public static int ic_happy = 2131165365;
		public static int ic_happy_side = 2131165366;
		public static int ic_joyful = 2131165367;
		public static int ic_launcher_background = 2131165369;
		public static int ic_launcher_foreground = 2131165370;
		public static int ic_outline_touch_app_24 = 2131165378;
		public static int ic_stat_ic_notification = 2131165380;
		public static int sticker_3rdparty_add = 2131165456;
		public static int sticker_3rdparty_added = 2131165457;
		public static int sticker_3rdparty_email = 2131165458;
		public static int sticker_3rdparty_info = 2131165459;
		public static int sticker_3rdparty_license = 2131165460;
		public static int sticker_3rdparty_privacy = 2131165461;
		public static int sticker_3rdparty_wa = 2131165462;
		public static int sticker_3rdparty_web = 2131165463;
		public static int sticker_error = 2131165464;
		public static int tray_image = 2131165468;
	}

	public static final class id {
		private id() {}

		public static int action_info = 2131230782;
		public static int action_remove_ads = 2131230788;
		public static int action_share_app = 2131230789;
		public static int adView = 2131230793;
		public static int add_to_whatsapp_button = 2131230795;
		public static int already_added_text = 2131230802;
		public static int author = 2131230811;
		public static int constraintLayout = 2131230858;
		public static int consume_purchase = 2131230859;
		public static int divider = 2131230894;
		public static int entry_activity_progress = 2131230917;
		public static int error_message = 2131230918;
		public static int generic_error = 2131230942;
		public static int guideline = 2131230951;
		public static int guideline2 = 2131230952;
		public static int guideline3 = 2131230953;
		public static int imageView = 2131230968;
		public static int imageView2 = 2131230969;
		public static int imageView3 = 2131230970;
		public static int imageView4 = 2131230971;
		public static int imageView5 = 2131230972;
		public static int imageView6 = 2131230973;
		public static int license_agreement = 2131230990;
		public static int loading_progress = 2131230997;
		public static int loading_video_reward = 2131230998;
		public static int new_badge = 2131231069;
		public static int pack_actions_container = 2131231101;
		public static int pack_name = 2131231102;
		public static int pack_size = 2131231103;
		public static int privacy_policy = 2131231120;
		public static int purchase_container = 2131231123;
		public static int remove_ads_button = 2131231127;
		public static int remove_ads_price = 2131231128;
		public static int send_email = 2131231160;
		public static int sticker_details_expanded_sticker = 2131231194;
		public static int sticker_list = 2131231195;
		public static int sticker_pack_animation_indicator = 2131231196;
		public static int sticker_pack_list = 2131231197;
		public static int sticker_pack_list_item_image = 2131231198;
		public static int sticker_pack_title = 2131231199;
		public static int sticker_packs_list_item_image_list = 2131231200;
		public static int sticker_preview = 2131231201;
		public static int sticker_store_row_container = 2131231202;
		public static int textView = 2131231229;
		public static int textView3 = 2131231230;
		public static int textView4 = 2131231231;
		public static int textView5 = 2131231232;
		public static int textView6 = 2131231233;
		public static int tray_icon = 2131231261;
		public static int tray_image = 2131231262;
		public static int view_webpage = 2131231276;
	}

	public static final class layout {
		private layout() {}

		public static int activity_entry = 2131427356;
		public static int activity_purchase = 2131427357;
		public static int activity_sticker_pack_info = 2131427358;
		public static int activity_sticker_pack_list = 2131427359;
		public static int sticker_image = 2131427442;
		public static int sticker_image_item = 2131427443;
		public static int sticker_pack_details = 2131427444;
		public static int sticker_pack_list_item_image = 2131427445;
		public static int sticker_packs_list_item = 2131427446;
	}

	public static final class menu {
		private menu() {}

		public static int actions_menu = 2131558400;
		public static int toolbar = 2131558401;
	}

	public static final class mipmap {
		private mipmap() {}

		public static int ic_launcher = 2131623936;
		public static int ic_launcher_foreground = 2131623937;
		public static int ic_launcher_round = 2131623938;
	}

	public static final class plurals {
		private plurals() {}

		public static int title_activity_sticker_packs_list = 2131689473;
	}

	public static final class string {
		private string() {}

		public static int add_button_content_description = 2131820571;
		public static int add_pack_fail_prompt_update_play_link = 2131820572;
		public static int add_pack_fail_prompt_update_whatsapp = 2131820573;
		public static int add_sticker_success_message = 2131820574;
		public static int add_sticker_success_title = 2131820575;
		public static int add_sticker_success_yes = 2131820576;
		public static int add_to_whatsapp = 2131820577;
		public static int app_name = 2131820579;
		public static int badge_new = 2131820581;
		public static int cannot_find_play_store = 2131820595;
		public static int com_google_firebase_crashlytics_mapping_file_id = 2131820600;
		public static int default_web_client_id = 2131820620;
		public static int details_pack_already_added = 2131820621;
		public static int dot = 2131820622;
		public static int error_message = 2131820625;
		public static int firebase_database_url = 2131820633;
		public static int gcm_defaultSenderId = 2131820634;
		public static int generic_error = 2131820635;
		public static int generic_error_internet = 2131820636;
		public static int google_api_key = 2131820637;
		public static int google_app_id = 2131820638;
		public static int google_crash_reporting_api_key = 2131820639;
		public static int google_play_in_app_sku = 2131820640;
		public static int google_storage_bucket = 2131820641;
		public static int info_screen_tray_icon = 2131820644;
		public static int info_send_email_to_prompt = 2131820645;
		public static int license_agreement = 2131820647;
		public static int menu_remove_ads = 2131820686;
		public static int menu_share = 2131820687;
		public static int more_info_button = 2131820688;
		public static int other_apps = 2131820765;
		public static int other_apps_peace = 2131820766;
		public static int other_apps_zodiac = 2131820767;
		public static int privacy_policy = 2131820773;
		public static int project_id = 2131820774;
		public static int purchase_consume_success = 2131820775;
		public static int purchase_error = 2131820776;
		public static int purchase_error_item_already_owned = 2131820777;
		public static int purchase_remove_ads_button = 2131820778;
		public static int purchase_remove_ads_disclaimer = 2131820779;
		public static int purchase_remove_ads_item1 = 2131820780;
		public static int purchase_remove_ads_item2 = 2131820781;
		public static int purchase_remove_ads_item3 = 2131820782;
		public static int purchase_remove_ads_price = 2131820783;
		public static int purchase_remove_ads_summary = 2131820784;
		public static int purchase_remove_ads_title = 2131820785;
		public static int purchase_success = 2131820786;
		public static int purchase_success_ok = 2131820787;
		public static int purchase_success_title = 2131820788;
		public static int rate_message = 2131820834;
		public static int rate_title_message = 2131820835;
		public static int reward_ad_message = 2131820836;
		public static int reward_ad_no = 2131820837;
		public static int reward_ad_title = 2131820838;
		public static int reward_ad_yes = 2131820839;
		public static int send_email = 2131820851;
		public static int share_app_text = 2131820852;
		public static int share_app_title = 2131820853;
		public static int share_app_url = 2131820854;
		public static int sticker_pack_animation_indicator = 2131820858;
		public static int sticker_pack_details_tap_to_preview = 2131820859;
		public static int title_activity_sticker_pack_details_multiple_pack = 2131820860;
		public static int title_activity_sticker_pack_info = 2131820861;
		public static int title_validation_error = 2131820862;
		public static int tray_image_content_description = 2131820863;
		public static int view_webpage = 2131820864;
	}

	public static final class style {
		private style() {}

		public static int AppTheme = 2131886091;
		public static int AppTheme_ActionBar = 2131886092;
		public static int AppTheme_NoActionBar = 2131886093;
		public static int InfoButtonStyle = 2131886373;
		public static int MyApp_ActionBarTheme = 2131886394;
		public static int StickerPreviewButtonText = 2131886488;
		public static int TextStyle = 2131886609;
		public static int sticker_packs_list_item_author_style = 2131887214;
	}
}
