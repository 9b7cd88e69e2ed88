package com.cysarix.legacy.warrior.horse.fight.resources;

public final class R {

    public static final class color {

        public static final int mobvista_bg_main = 2131296323;

        public static final int mobvista_bg_main_view = 2131296324;

        public static final int mobvista_black = 2131296325;

        public static final int mobvista_black_grid = 2131296326;

        public static final int mobvista_black_light = 2131296327;

        public static final int mobvista_feeds_blank = 2131296328;

        public static final int mobvista_feeds_blue_normal = 2131296329;

        public static final int mobvista_feeds_blue_pressed = 2131296330;

        public static final int mobvista_feeds_gray = 2131296331;

        public static final int mobvista_feeds_playerview_bg = 2131296332;

        public static final int mobvista_feeds_white = 2131296333;

        public static final int mobvista_gray = 2131296334;

        public static final int mobvista_green = 2131296335;

        public static final int mobvista_green_2 = 2131296336;

        public static final int mobvista_indicator_underline = 2131296337;

        public static final int mobvista_interstitial_black = 2131296338;

        public static final int mobvista_interstitial_white = 2131296339;

        public static final int mobvista_layer_text = 2131296340;

        public static final int mobvista_layer_text_view = 2131296341;

        public static final int mobvista_nativex_cta_txt_nor = 2131296342;

        public static final int mobvista_nativex_cta_txt_pre = 2131296343;

        public static final int mobvista_nativex_land_cta_bg_nor = 2131296344;

        public static final int mobvista_nativex_por_cta_bg_nor = 2131296345;

        public static final int mobvista_nativex_por_cta_bg_pre = 2131296346;

        public static final int mobvista_nativex_sound_bg = 2131296347;

        public static final int mobvista_offerwall_black = 2131296348;

        public static final int mobvista_offerwall_blue = 2131296349;

        public static final int mobvista_offerwall_gray = 2131296350;

        public static final int mobvista_offerwall_trans_black = 2131296351;

        public static final int mobvista_offerwall_white = 2131296352;

        public static final int mobvista_reward_black = 2131296353;

        public static final int mobvista_reward_cta_bg = 2131296354;

        public static final int mobvista_reward_desc_textcolor = 2131296355;

        public static final int mobvista_reward_endcard_hor_bg = 2131296356;

        public static final int mobvista_reward_endcard_land_bg = 2131296357;

        public static final int mobvista_reward_endcard_line_bg = 2131296358;

        public static final int mobvista_reward_endcard_vast_bg = 2131296359;

        public static final int mobvista_reward_minicard_bg = 2131296360;

        public static final int mobvista_reward_six_black_transparent = 2131296361;

        public static final int mobvista_reward_title_textcolor = 2131296362;

        public static final int mobvista_reward_white = 2131296363;

        public static final int mobvista_selected = 2131296364;

        public static final int mobvista_tab_text = 2131296365;

        public static final int mobvista_tab_text_normal = 2131296366;

        public static final int mobvista_transparent = 2131296367;

        public static final int mobvista_wall_card_large_text_color = 2131296368;

        public static final int mobvista_wall_card_small_text_color = 2131296369;

        public static final int mobvista_wall_item_background = 2131296370;

        public static final int mobvista_wall_layout_name_color = 2131296371;

        public static final int mobvista_wall_tab_line = 2131296372;

        public static final int mobvista_wall_tab_shape_divider_grey = 2131296373;

        public static final int mobvista_white = 2131296374;
    }

    public static final class drawable {

        public static final int mobvista_cm_backward = 2130837626;

        public static final int mobvista_cm_backward_disabled = 2130837627;

        public static final int mobvista_cm_backward_nor = 2130837628;

        public static final int mobvista_cm_backward_selected = 2130837629;

        public static final int mobvista_cm_end_animation = 2130837630;

        public static final int mobvista_cm_exits = 2130837631;

        public static final int mobvista_cm_exits_nor = 2130837632;

        public static final int mobvista_cm_exits_selected = 2130837633;

        public static final int mobvista_cm_forward = 2130837634;

        public static final int mobvista_cm_forward_disabled = 2130837635;

        public static final int mobvista_cm_forward_nor = 2130837636;

        public static final int mobvista_cm_forward_selected = 2130837637;

        public static final int mobvista_cm_head = 2130837638;

        public static final int mobvista_cm_highlight = 2130837639;

        public static final int mobvista_cm_progress = 2130837640;

        public static final int mobvista_cm_refresh = 2130837641;

        public static final int mobvista_cm_refresh_nor = 2130837642;

        public static final int mobvista_cm_refresh_selected = 2130837643;

        public static final int mobvista_cm_tail = 2130837644;

        public static final int mobvista_feeds_btn = 2130837645;

        public static final int mobvista_feeds_close = 2130837646;

        public static final int mobvista_feeds_cta_atv_btn = 2130837647;

        public static final int mobvista_feeds_cta_normal = 2130837648;

        public static final int mobvista_feeds_cta_pressed = 2130837649;

        public static final int mobvista_feeds_play = 2130837650;

        public static final int mobvista_feeds_play_progress = 2130837651;

        public static final int mobvista_feeds_sound_close = 2130837652;

        public static final int mobvista_feeds_sound_open = 2130837653;

        public static final int mobvista_interstitial_close = 2130837654;

        public static final int mobvista_interstitial_over = 2130837655;

        public static final int mobvista_native_bg_loading_camera = 2130837656;

        public static final int mobvista_nativex_close = 2130837657;

        public static final int mobvista_nativex_cta_land_nor = 2130837658;

        public static final int mobvista_nativex_cta_land_pre = 2130837659;

        public static final int mobvista_nativex_cta_por_nor = 2130837660;

        public static final int mobvista_nativex_cta_por_pre = 2130837661;

        public static final int mobvista_nativex_full_land_close = 2130837662;

        public static final int mobvista_nativex_full_protial_close = 2130837663;

        public static final int mobvista_nativex_pause = 2130837664;

        public static final int mobvista_nativex_play = 2130837665;

        public static final int mobvista_nativex_play_bg = 2130837666;

        public static final int mobvista_nativex_play_progress = 2130837667;

        public static final int mobvista_nativex_sound1 = 2130837668;

        public static final int mobvista_nativex_sound2 = 2130837669;

        public static final int mobvista_nativex_sound3 = 2130837670;

        public static final int mobvista_nativex_sound4 = 2130837671;

        public static final int mobvista_nativex_sound5 = 2130837672;

        public static final int mobvista_nativex_sound6 = 2130837673;

        public static final int mobvista_nativex_sound7 = 2130837674;

        public static final int mobvista_nativex_sound8 = 2130837675;

        public static final int mobvista_nativex_sound_animation = 2130837676;

        public static final int mobvista_nativex_sound_bg = 2130837677;

        public static final int mobvista_nativex_sound_close = 2130837678;

        public static final int mobvista_nativex_sound_open = 2130837679;

        public static final int mobvista_offerwall_backward_disabled = 2130837680;

        public static final int mobvista_offerwall_close = 2130837681;

        public static final int mobvista_offerwall_close_bg = 2130837682;

        public static final int mobvista_offerwall_reward_dialog_bg = 2130837683;

        public static final int mobvista_offerwall_reward_sound_close = 2130837684;

        public static final int mobvista_offerwall_reward_sound_open = 2130837685;

        public static final int mobvista_offerwall_shape_left_btn = 2130837686;

        public static final int mobvista_offerwall_shape_progress = 2130837687;

        public static final int mobvista_offerwall_shape_right_btn = 2130837688;

        public static final int mobvista_offerwall_warn = 2130837689;

        public static final int mobvista_reward_activity_ad_end_land_des_rl_hot = 2130837690;

        public static final int mobvista_reward_close = 2130837691;

        public static final int mobvista_reward_end_close_shape_oval = 2130837692;

        public static final int mobvista_reward_end_land_shape = 2130837693;

        public static final int mobvista_reward_end_pager_logo = 2130837694;

        public static final int mobvista_reward_end_shape_oval = 2130837695;

        public static final int mobvista_reward_shape_end_pager = 2130837696;

        public static final int mobvista_reward_shape_progress = 2130837697;

        public static final int mobvista_reward_sound_close = 2130837698;

        public static final int mobvista_reward_sound_open = 2130837699;

        public static final int mobvista_reward_vast_end_close = 2130837700;

        public static final int mobvista_reward_vast_end_ok = 2130837701;

        public static final int mobvista_video_common_full_star = 2130837702;

        public static final int mobvista_video_common_full_while_star = 2130837703;

        public static final int mobvista_video_common_half_star = 2130837704;

        public static final int mobvista_wall_back_bg = 2130837705;

        public static final int mobvista_wall_bg_pager_title = 2130837706;

        public static final int mobvista_wall_bg_pager_title_sel = 2130837707;

        public static final int mobvista_wall_bg_ratingbar = 2130837708;

        public static final int mobvista_wall_feed_bg = 2130837709;

        public static final int mobvista_wall_img_back = 2130837710;

        public static final int mobvista_wall_img_download = 2130837711;

        public static final int mobvista_wall_img_line_title = 2130837712;

        public static final int mobvista_wall_img_logo = 2130837713;

        public static final int mobvista_wall_install_download = 2130837714;

        public static final int mobvista_wall_new_tip = 2130837715;

        public static final int mobvista_wall_shape_bg = 2130837716;

        public static final int mobvista_wall_shape_btn = 2130837717;

        public static final int mobvista_wall_shuffle_center_bg = 2130837718;

        public static final int mobvista_wall_shuffle_close = 2130837719;

        public static final int mobvista_wall_shuffle_flush_btn = 2130837720;

        public static final int mobvista_wall_shuffle_refurbish = 2130837721;

        public static final int mobvista_wall_shuffle_round_shape = 2130837722;

        public static final int mobvista_wall_shuffle_shape_btn = 2130837723;

        public static final int mobvista_wall_star_nor = 2130837724;

        public static final int mobvista_wall_star_sel = 2130837725;

        public static final int mobvista_wall_tab_shape = 2130837726;

        public static final int mobvista_wall_view_download_shape_btn = 2130837727;

        public static final int mobvista_wall_view_img_back = 2130837728;

        public static final int mobvista_wall_view_shape_btn = 2130837729;

        public static final int mobvista_wall_white_shadow = 2130837730;
    }

    public static final class id {

        public static final int iv_campaign_big = 2131362061;

        public static final int iv_campaign_icon = 2131362064;

        public static final int iv_close = 2131362063;

        public static final int ll_content = 2131362059;

        public static final int ll_level = 2131362066;

        public static final int mobista_wall_ratingbar = 2131362055;

        public static final int mobivsta_view_cover = 2131361986;

        public static final int mobvista_appwall_mediaview = 2131362049;

        public static final int mobvista_appwall_tab_shape = 2131362048;

        public static final int mobvista_btn_wall_retry = 2131362057;

        public static final int mobvista_fb_mediaview_layout = 2131361977;

        public static final int mobvista_feeds_fl = 2131361949;

        public static final int mobvista_feeds_iv_icon = 2131361941;

        public static final int mobvista_feeds_iv_play = 2131361962;

        public static final int mobvista_feeds_iv_playend_pic = 2131361961;

        public static final int mobvista_feeds_iv_sound = 2131361959;

        public static final int mobvista_feeds_ll_loading = 2131361953;

        public static final int mobvista_feeds_ll_main = 2131361947;

        public static final int mobvista_feeds_ll_pro_dur = 2131361955;

        public static final int mobvista_feeds_ll_sur_container = 2131361952;

        public static final int mobvista_feeds_probar = 2131361963;

        public static final int mobvista_feeds_progress = 2131361957;

        public static final int mobvista_feeds_rl_main = 2131361938;

        public static final int mobvista_feeds_rl_playend = 2131361960;

        public static final int mobvista_feeds_rl_playroot = 2131361951;

        public static final int mobvista_feeds_rl_root = 2131361950;

        public static final int mobvista_feeds_sv_level = 2131361943;

        public static final int mobvista_feeds_tv_alldur = 2131361958;

        public static final int mobvista_feeds_tv_appName = 2131361942;

        public static final int mobvista_feeds_tv_cta = 2131361946;

        public static final int mobvista_feeds_tv_cur_pos = 2131361956;

        public static final int mobvista_feeds_tv_desc = 2131361944;

        public static final int mobvista_feeds_vfpv = 2131361945;

        public static final int mobvista_full_iv_close = 2131361971;

        public static final int mobvista_full_pb_loading = 2131361973;

        public static final int mobvista_full_player_parent = 2131361969;

        public static final int mobvista_full_rl_close = 2131361970;

        public static final int mobvista_full_rl_playcontainer = 2131361968;

        public static final int mobvista_full_tv_install = 2131361972;

        public static final int mobvista_handle_imageview = 2131362051;

        public static final int mobvista_handle_layout = 2131362050;

        public static final int mobvista_handle_newtip_area = 2131362052;

        public static final int mobvista_handle_newtip_iv = 2131362053;

        public static final int mobvista_indicator = 2131362045;

        public static final int mobvista_interstitial_iv_close = 2131361967;

        public static final int mobvista_interstitial_pb = 2131361965;

        public static final int mobvista_interstitial_rl_close = 2131361966;

        public static final int mobvista_interstitial_wv = 2131361964;

        public static final int mobvista_iv_adbanner = 2131362020;

        public static final int mobvista_iv_appicon = 2131362014;

        public static final int mobvista_iv_close = 2131361940;

        public static final int mobvista_iv_hottag = 2131362026;

        public static final int mobvista_iv_icon = 2131362028;

        public static final int mobvista_iv_iconbg = 2131362027;

        public static final int mobvista_iv_pause = 2131361981;

        public static final int mobvista_iv_play = 2131361987;

        public static final int mobvista_iv_playend_pic = 2131361985;

        public static final int mobvista_iv_sound = 2131361983;

        public static final int mobvista_iv_sound_animation = 2131361984;

        public static final int mobvista_iv_vastclose = 2131362037;

        public static final int mobvista_iv_vastok = 2131362038;

        public static final int mobvista_ll_bottomlayout = 2131362033;

        public static final int mobvista_ll_loading = 2131361988;

        public static final int mobvista_ll_playerview_container = 2131361975;

        public static final int mobvista_my_big_img = 2131361976;

        public static final int mobvista_native_pb = 2131361978;

        public static final int mobvista_native_rl_root = 2131361979;

        public static final int mobvista_offerWall_tv_title = 2131361991;

        public static final int mobvista_offerwall_iv_back = 2131361990;

        public static final int mobvista_offerwall_iv_close = 2131362002;

        public static final int mobvista_offerwall_pb = 2131361993;

        public static final int mobvista_offerwall_reward_dialog_resume_text = 2131362005;

        public static final int mobvista_offerwall_reward_dialog_stop_text = 2131362004;

        public static final int mobvista_offerwall_reward_pb = 2131362000;

        public static final int mobvista_offerwall_reward_rl_progress = 2131361998;

        public static final int mobvista_offerwall_reward_tv_sound = 2131361999;

        public static final int mobvista_offerwall_reward_wv = 2131361995;

        public static final int mobvista_offerwall_rl_close = 2131362001;

        public static final int mobvista_offerwall_rl_top = 2131361989;

        public static final int mobvista_offerwall_siv = 2131361997;

        public static final int mobvista_offerwall_tv_desc = 2131362003;

        public static final int mobvista_offerwall_tv_no_offer = 2131361994;

        public static final int mobvista_offerwall_vfpv = 2131361996;

        public static final int mobvista_offerwall_wv = 2131361992;

        public static final int mobvista_playercommon_ll_loading = 2131362008;

        public static final int mobvista_playercommon_ll_sur_container = 2131362007;

        public static final int mobvista_playercommon_rl_root = 2131362006;

        public static final int mobvista_progress = 2131361982;

        public static final int mobvista_retry_desc = 2131362056;

        public static final int mobvista_rl_bodycontainer = 2131362025;

        public static final int mobvista_rl_bottomcontainer = 2131362022;

        public static final int mobvista_rl_close = 2131361939;

        public static final int mobvista_rl_content = 2131362034;

        public static final int mobvista_rl_indicater = 2131362044;

        public static final int mobvista_rl_mediaview_root = 2131361974;

        public static final int mobvista_rl_playing_close = 2131362042;

        public static final int mobvista_rl_top = 2131361948;

        public static final int mobvista_rl_topcontainer = 2131362019;

        public static final int mobvista_rlayout_title = 2131362043;

        public static final int mobvista_sound_switch = 2131362041;

        public static final int mobvista_sv_starlevel = 2131362030;

        public static final int mobvista_textureview = 2131361980;

        public static final int mobvista_tv_adtag = 2131362021;

        public static final int mobvista_tv_appdesc = 2131362031;

        public static final int mobvista_tv_apptitle = 2131362029;

        public static final int mobvista_tv_cta = 2131362024;

        public static final int mobvista_tv_desc = 2131362015;

        public static final int mobvista_tv_install = 2131362016;

        public static final int mobvista_tv_loading = 2131362054;

        public static final int mobvista_tv_sound = 2131362040;

        public static final int mobvista_tv_vasttag = 2131362036;

        public static final int mobvista_tv_vasttitle = 2131362035;

        public static final int mobvista_underline_indicator = 2131362046;

        public static final int mobvista_vfpv = 2131362039;

        public static final int mobvista_video_templete_container = 2131362011;

        public static final int mobvista_video_templete_progressbar = 2131362012;

        public static final int mobvista_video_templete_videoview = 2131362010;

        public static final int mobvista_video_templete_webview = 2131362009;

        public static final int mobvista_view_bottomline = 2131362023;

        public static final int mobvista_view_shadow = 2131362032;

        public static final int mobvista_viewgroup_ctaroot = 2131362013;

        public static final int mobvista_wall_pager = 2131362047;

        public static final int mobvista_windwv_close = 2131362018;

        public static final int mobvista_windwv_content = 2131362017;

        public static final int progressBar = 2131361954;

        public static final int rl_MainRlayout = 2131362058;

        public static final int rl_mark = 2131362062;

        public static final int rl_refurbish = 2131362069;

        public static final int rl_top_big = 2131362060;

        public static final int tv_app_name = 2131362065;

        public static final int tv_dest = 2131362067;

        public static final int tv_install = 2131362068;
    }

    public static final class layout {

        public static final int mobvista_feeds_activity = 2130903080;

        public static final int mobvista_feeds_ad_view = 2130903081;

        public static final int mobvista_feeds_player_view = 2130903082;

        public static final int mobvista_interstitial_activity = 2130903083;

        public static final int mobvista_nativex_fullscreen = 2130903084;

        public static final int mobvista_nativex_mvmediaview = 2130903085;

        public static final int mobvista_nativex_playerview = 2130903086;

        public static final int mobvista_offerwall_activity = 2130903087;

        public static final int mobvista_offerwall_reward_activity = 2130903088;

        public static final int mobvista_offerwall_reward_exit_dialog = 2130903089;

        public static final int mobvista_playercommon_player_view = 2130903090;

        public static final int mobvista_reward_activity_video_templete = 2130903091;

        public static final int mobvista_reward_clickable_cta = 2130903092;

        public static final int mobvista_reward_endcard_h5 = 2130903093;

        public static final int mobvista_reward_endcard_native_hor = 2130903094;

        public static final int mobvista_reward_endcard_native_land = 2130903095;

        public static final int mobvista_reward_endcard_vast = 2130903096;

        public static final int mobvista_reward_videoview_item = 2130903097;

        public static final int mobvista_wall = 2130903098;

        public static final int mobvista_wall_click_loading = 2130903099;

        public static final int mobvista_wall_fb_mediaview = 2130903100;

        public static final int mobvista_wall_fragment_tablist = 2130903101;

        public static final int mobvista_wall_layout_handler_entry = 2130903102;

        public static final int mobvista_wall_loading = 2130903103;

        public static final int mobvista_wall_ratingbar_wall = 2130903104;

        public static final int mobvista_wall_retry = 2130903105;

        public static final int mobvista_wall_shuffle_fm_main = 2130903106;
    }

    public static final class string {

        public static final int app_name = 2131034174;

        public static final int mobvista_offerwall_reward_exit_desc = 2131034177;

        public static final int mobvista_offerwall_reward_left_btn_text = 2131034178;

        public static final int mobvista_offerwall_reward_right_btn_text = 2131034179;

        public static final int mobvista_offerwall_title = 2131034180;

        public static final int mobvista_reward_appdesc = 2131034181;

        public static final int mobvista_reward_apptitle = 2131034182;

        public static final int mobvista_reward_clickable_cta_btntext = 2131034183;

        public static final int mobvista_reward_endcard_ad = 2131034184;

        public static final int mobvista_reward_endcard_vast_notice = 2131034185;

        public static final int mobvista_reward_install = 2131034186;
    }

    public static final class style {

        public static final int mobvista_style_ratingbar = 2131165560;

        public static final int reward_warn_dialog = 2131165561;
    }
}
