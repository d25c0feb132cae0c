package com.example.library_youshang2_4_0;

public final class R {

    public static final class color {
        public static final int color_background_b = 2131034122;
        public static final int color_background_gray = 2131034121;
        public static final int color_background_white = 2131034120;
        public static final int color_button_normal = 2131034118;
        public static final int color_button_pressed = 2131034119;
        public static final int color_button_text = 2131034117;
        public static final int color_line_black = 2131034124;
        public static final int color_line_gray = 2131034123;
        public static final int color_line_step_gray = 2131034126;
        public static final int color_line_step_green = 2131034125;
        public static final int color_text_black = 2131034112;
        public static final int color_text_blue = 2131034116;
        public static final int color_text_gray = 2131034114;
        public static final int color_text_green = 2131034113;
        public static final int color_text_hint = 2131034115;
        public static final int xo_transparent = 2131034127;
    }

    public static final class dimen {
        public static final int bg_radius = 2131099650;
        public static final int button_radius = 2131099651;
        public static final int content_width = 2131099652;
        public static final int content_width_username = 2131099653;
        public static final int first_font_size = 2131099658;
        public static final int fourth_font_size = 2131099661;
        public static final int login_line_height = 2131099654;
        public static final int sdk_height = 2131099649;
        public static final int sdk_width = 2131099648;
        public static final int second_font_size = 2131099659;
        public static final int third_font_size = 2131099660;
        public static final int title_left_margin = 2131099655;
        public static final int title_right_margin = 2131099656;
        public static final int web_widht = 2131099657;
    }

    public static final class drawable {
        public static final int back = 2130837504;
        public static final int bg_button_normal = 2130837505;
        public static final int bg_button_pressed = 2130837506;
        public static final int bg_comm = 2130837507;
        public static final int bg_down = 2130837508;
        public static final int bg_up = 2130837509;
        public static final int black = 2130837618;
        public static final int blue = 2130837617;
        public static final int button_selector = 2130837510;
        public static final int checkbox_normal = 2130837511;
        public static final int checkbox_pressed = 2130837512;
        public static final int checkbox_selector = 2130837513;
        public static final int exitdialog_pressedbtn_left = 2130837514;
        public static final int exitdialog_pressedbtn_pressed = 2130837515;
        public static final int exitdialog_pressedbtn_right = 2130837516;
        public static final int float_ys_account = 2130837517;
        public static final int float_ys_bg_left = 2130837518;
        public static final int float_ys_bg_right = 2130837519;
        public static final int float_ys_brand_left = 2130837520;
        public static final int float_ys_brand_right = 2130837521;
        public static final int float_ys_game = 2130837522;
        public static final int float_ys_icon = 2130837523;
        public static final int float_ys_icon_left_bg = 2130837524;
        public static final int float_ys_icon_right_bg = 2130837525;
        public static final int float_ys_jian = 2130837526;
        public static final int float_ys_logo = 2130837527;
        public static final int float_ys_service = 2130837528;
        public static final int float_ys_share = 2130837529;
        public static final int gray = 2130837616;
        public static final int ic_launcher = 2130837564;
        public static final int icon_down = 2130837565;
        public static final int icon_key = 2130837566;
        public static final int icon_user = 2130837567;
        public static final int logo = 2130837568;
        public static final int msp_demo_title = 2130837569;
        public static final int msp_demo_title_bg = 2130837570;
        public static final int pay_bk_0 = 2130837571;
        public static final int pay_bk_2 = 2130837572;
        public static final int pay_bk_3 = 2130837573;
        public static final int pay_bk_4 = 2130837574;
        public static final int pay_close = 2130837575;
        public static final int pay_exitdialog_selector_left = 2130837576;
        public static final int pay_exitdialog_selector_right = 2130837577;
        public static final int pay_selector_click_color = 2130837578;
        public static final int pay_wx = 2130837579;
        public static final int pay_zfb = 2130837580;
        public static final int red = 2130837615;
        public static final int step1_noselected = 2130837582;
        public static final int step1_selected = 2130837583;
        public static final int step2_noselected = 2130837584;
        public static final int step2_selected = 2130837585;
        public static final int step3_noselected = 2130837586;
        public static final int step3_selected = 2130837587;
    }

    public static final class id {
        public static final int alipay_button = 2131296328;
        public static final int btnConfirm = 2131296277;
        public static final int btnLogin = 2131296263;
        public static final int btnRegist = 2131296292;
        public static final int btnSend = 2131296291;
        public static final int btn_buy = 2131296272;
        public static final int btn_cannel = 2131296316;
        public static final int btn_quit = 2131296315;
        public static final int cancel_Btn = 2131296336;
        public static final int chBoxAgreement = 2131296264;
        public static final int chBoxRegist = 2131296294;
        public static final int content = 2131296334;
        public static final int create_user_dialog_view = 2131296267;
        public static final int downList = 2131296257;
        public static final int editAccout = 2131296256;
        public static final int editId = 2131296275;
        public static final int editName = 2131296274;
        public static final int editPwd = 2131296258;
        public static final int f_account = 2131296299;
        public static final int f_account_layout = 2131296298;
        public static final int f_close = 2131296297;
        public static final int f_isbingding_layout = 2131296300;
        public static final int f_isbingding_text = 2131296301;
        public static final int f_quit_webview_layout = 2131296313;
        public static final int f_webview_close = 2131296318;
        public static final int f_webview_layout = 2131296319;
        public static final int float_bangding = 2131296303;
        public static final int float_bangding_layout = 2131296302;
        public static final int float_lookfor = 2131296308;
        public static final int float_lookfor_layout = 2131296307;
        public static final int float_quit_webview = 2131296314;
        public static final int float_rename = 2131296306;
        public static final int float_rename_layout = 2131296305;
        public static final int float_webview = 2131296320;
        public static final int float_webview_title = 2131296317;
        public static final int float_ys_bd = 2131296304;
        public static final int ibtn_delete = 2131296340;
        public static final int imgBack = 2131296273;
        public static final int imgStep1 = 2131296281;
        public static final int imgStep2 = 2131296285;
        public static final int imgStep3 = 2131296289;
        public static final int item0 = 2131296309;
        public static final int item1 = 2131296310;
        public static final int item2 = 2131296311;
        public static final int item3 = 2131296312;
        public static final int layAgree = 2131296293;
        public static final int linearLayout = 2131296296;
        public static final int login_line_height = 2131296261;
        public static final int ok_Btn = 2131296335;
        public static final int popup_linear = 2131296338;
        public static final int productN = 2131296323;
        public static final int productP = 2131296324;
        public static final int text_orderid = 2131296270;
        public static final int text_pname = 2131296268;
        public static final int text_productid = 2131296271;
        public static final int text_rmb = 2131296269;
        public static final int title = 2131296321;
        public static final int ts_ok_Btn = 2131296337;
        public static final int tv_account = 2131296339;
        public static final int txtAgreement = 2131296265;
        public static final int txtDesc = 2131296276;
        public static final int txtFindPwd = 2131296260;
        public static final int txtProtect = 2131296266;
        public static final int txtRealName = 2131296280;
        public static final int txtRealNameDesc = 2131296279;
        public static final int txtRegist = 2131296259;
        public static final int txtStep1 = 2131296283;
        public static final int txtStep2 = 2131296287;
        public static final int txtStep3 = 2131296290;
        public static final int txtTitle = 2131296278;
        public static final int txtTourist = 2131296262;
        public static final int viewStep1Right = 2131296282;
        public static final int viewStep2Left = 2131296284;
        public static final int viewStep2Right = 2131296286;
        public static final int viewStep3Left = 2131296288;
        public static final int webView = 2131296295;
        public static final int weixin_button = 2131296325;
        public static final int wx_pay = 2131296326;
        public static final int wx_text = 2131296327;
        public static final int jallatro_email = 2131296333;
        public static final int jallatro_phoneNumber = 2131296331;
        public static final int jallatro_qq = 2131296332;
        public static final int xo_buy_close = 2131296322;
        public static final int zfb_pay = 2131296329;
        public static final int zfb_text = 2131296330;
    }

    public static final class layout {
        public static final int activity_login = 2130903040;
        public static final int activity_pay = 2130903041;
        public static final int activity_realname = 2130903042;
        public static final int activity_realname_desc = 2130903043;
        public static final int activity_regist = 2130903044;
        public static final int activity_webview = 2130903045;
        public static final int dialog_waiting = 2130903046;
        public static final int float_account_dialog = 2130903047;
        public static final int float_group_window = 2130903048;
        public static final int float_group_windowr = 2130903049;
        public static final int float_quit_webview_dialog = 2130903050;
        public static final int float_quit_webview_dialog_s = 2130903051;
        public static final int float_webview_dialog = 2130903052;
        public static final int pay_choose_dialog_l = 2130903053;
        public static final int pay_choose_dialog_p = 2130903054;
        public static final int pay_choose_exitdialog = 2130903055;
        public static final int pay_ts_dialog = 2130903056;
        public static final int popup = 2130903057;
    }

    public static final class string {
        public static final int btnLogin = 2131165189;
        public static final int btnRegist = 2131165203;
        public static final int btnSend = 2131165202;
        public static final int editAccout = 2131165184;
        public static final int editId = 2131165205;
        public static final int editName = 2131165204;
        public static final int editPwd = 2131165185;
        public static final int editPwdAgain = 2131165201;
        public static final int macTS = 2131165209;
        public static final int strAgree = 2131165190;
        public static final int strAnd = 2131165194;
        public static final int strRealName = 2131165206;
        public static final int txtAgreement = 2131165191;
        public static final int txtDesc = 2131165207;
        public static final int txtFinPwd = 2131165187;
        public static final int txtProtect = 2131165195;
        public static final int txtQuit = 2131165192;
        public static final int txtRealName = 2131165197;
        public static final int txtRealNameDesc = 2131165208;
        public static final int txtRegist = 2131165186;
        public static final int txtStep1 = 2131165198;
        public static final int txtStep2 = 2131165199;
        public static final int txtStep3 = 2131165200;
        public static final int txtTitleRegist = 2131165196;
        public static final int txtTourist = 2131165188;
        public static final int txtJallaTroAgreement = 2131165193;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131230723;
        public static final int FullScreenDialog = 2131230722;
        public static final int FullScreenDialog_new = 2131230720;
        public static final int exitdialog = 2131230721;
        public static final int LoginTheme = 2131230724;
        public static final int bgLayoutStyle = 2131230725;
        public static final int editStyle = 2131230726;
        public static final int buttonStyle = 2131230727;
        public static final int waitingDialogStyle = 2131230728;
    }
}
