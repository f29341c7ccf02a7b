package com.belnofen.onebet;

public final class R {

    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static final int pop_in = 2130772012;
        public static final int slide_up = 2130772013;
    }

    public static final class color {

        private color() {
        }

        public static final int act_icon_color = 2131034139;
        public static final int active_icon_color = 2131034140;
        public static final int active_icon_color_indicator = 2131034141;
        public static final int active_text_color = 2131034142;
        public static final int amount_etv_text_color = 2131034143;
        public static final int amt_etv_text_color = 2131034144;
        public static final int black = 2131034156;
        public static final int blue_button = 2131034157;
        public static final int color_null = 2131034172;
        public static final int cpy_btn_color = 2131034184;
        public static final int custom_bottom_nav_text_color = 2131034185;
        public static final int dark_color = 2131034186;
        public static final int dark_text_color = 2131034187;
        public static final int dim_color = 2131034226;
        public static final int dim_white_color = 2131034231;
        public static final int disable_t_color = 2131034232;
        public static final int dm_white_color = 2131034233;
        public static final int dpsit_btn_color = 2131034234;
        public static final int edit_tv_stroke_color = 2131034235;
        public static final int edt_tv_stroke_color = 2131034236;
        public static final int edt_tv_stroke_color2 = 2131034237;
        public static final int green_botton = 2131034242;
        public static final int green_button = 2131034243;
        public static final int grey__text = 2131034244;
        public static final int grey_back_btn_color = 2131034245;
        public static final int hint_color_login = 2131034248;
        public static final int ic_launcher_background = 2131034249;
        public static final int inactive_text_color = 2131034250;
        public static final int lght_bkground_card = 2131034251;
        public static final int lgt_green = 2131034252;
        public static final int light_background_card = 2131034253;
        public static final int msge_hint_color = 2131034853;
        public static final int navbar_icon_color = 2131034909;
        public static final int primar_color = 2131034912;
        public static final int primary_background = 2131034913;
        public static final int prmary_bkground = 2131034922;
        public static final int red = 2131034923;
        public static final int sky_blue_color = 2131034930;
        public static final int text_field_hint_color = 2131034937;
        public static final int text_field_hint_color2 = 2131034938;
        public static final int text_field_hint_color_dark = 2131034939;
        public static final int white = 2131034942;
        public static final int white_text_color = 2131034943;
        public static final int window_dialog_back_color = 2131034944;
        public static final int wndow_dlog_back_color = 2131034945;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int font_bpex_title_font = 2131099800;
        public static final int guide_font_login_screen = 2131099801;
        public static final int incorrect_font_size = 2131099809;
        public static final int login_btn_font_size = 2131099813;
        public static final int login_etv_font_size = 2131099814;
        public static final int msg_time_txt_size = 2131100240;
        public static final int msg_txt_size = 2131100241;
        public static final int text_designed_card_1 = 2131100455;
        public static final int text_size_small = 2131100456;
        public static final int upload_image_size_txt = 2131100465;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int __icon__phone_ = 2131165246;
        public static final int _bet = 2131165247;
        public static final int activation_card_icon = 2131165327;
        public static final int active_indicator = 2131165328;
        public static final int add_cash__bg = 2131165329;
        public static final int akar_icons_copy = 2131165330;
        public static final int arrow_2 = 2131165331;
        public static final int aviator_game = 2131165334;
        public static final int backgound_login = 2131165345;
        public static final int backgroud = 2131165346;
        public static final int background_for_login_down_box = 2131165347;
        public static final int balance_card_bg = 2131165348;
        public static final int bank_icon = 2131165349;
        public static final int bank_tranfer2 = 2131165350;
        public static final int betpro_icon = 2131165351;
        public static final int binance_svgrepo_com = 2131165352;
        public static final int bp_exch = 2131165353;
        public static final int bp_noti_icon = 2131165354;
        public static final int bpro_detail_card = 2131165355;
        public static final int bpro_icon = 2131165356;
        public static final int bpro_icon_50 = 2131165357;
        public static final int bpro_password_icon = 2131165358;
        public static final int bpro_profile_icon = 2131165359;
        public static final int bpro_web_btn = 2131165360;
        public static final int btn_screenshot_help = 2131165369;
        public static final int card1_img1 = 2131165370;
        public static final int card1_img2 = 2131165371;
        public static final int card1_img3 = 2131165372;
        public static final int card1_img4 = 2131165373;
        public static final int card1_img5 = 2131165374;
        public static final int card1_img6 = 2131165375;
        public static final int card1_img7 = 2131165376;
        public static final int card_1 = 2131165377;
        public static final int card_bg_for_linear_layout_of_deposit_receiver_details = 2131165378;
        public static final int cash_maal = 2131165379;
        public static final int copy_icon = 2131165399;
        public static final int cric_icon = 2131165400;
        public static final int cursor_shape = 2131165401;
        public static final int custom_progress_drawable_filled = 2131165402;
        public static final int dash_line = 2131165403;
        public static final int deposit_icon = 2131165404;
        public static final int deposit_icon2 = 2131165405;
        public static final int deposit_icon_selected_un = 2131165406;
        public static final int deposit_selected = 2131165407;
        public static final int deposit_unselected = 2131165408;
        public static final int dialog_close_btn = 2131165414;
        public static final int dp_icon = 2131165415;
        public static final int easypaisa = 2131165416;
        public static final int easypaisa_details = 2131165417;
        public static final int easypaisa_new = 2131165418;
        public static final int easypaisa_screenshot = 2131165419;
        public static final int easypaisa_svg = 2131165420;
        public static final int easypaisa_trid_screenshot = 2131165421;
        public static final int edit_tv_disable = 2131165422;
        public static final int edit_tv_enable = 2131165423;
        public static final int email = 2131165424;
        public static final int email_buton = 2131165425;
        public static final int etv_back_new = 2131165426;
        public static final int etv_back_new2 = 2131165427;
        public static final int etv_bck_new2 = 2131165428;
        public static final int etv_bck_new_active = 2131165429;
        public static final int exceed_limit = 2131165430;
        public static final int facebook = 2131165431;
        public static final int football_ball_soccer_svgrepo_com = 2131165432;
        public static final int girl = 2131165433;
        public static final int green_btn = 2131165436;
        public static final int help = 2131165437;
        public static final int hidden = 2131165438;
        public static final int history_icon_selected_un = 2131165439;
        public static final int history_selected = 2131165440;
        public static final int history_unselected = 2131165441;
        public static final int home = 2131165442;
        public static final int home_icon = 2131165443;
        public static final int home_icon_selected_un = 2131165444;
        public static final int home_selected = 2131165445;
        public static final int home_unselected = 2131165446;
        public static final int home_view_1_img = 2131165447;
        public static final int home_view_1_img2 = 2131165448;
        public static final int home_view_1_img3 = 2131165449;
        public static final int home_view_2_img1 = 2131165450;
        public static final int home_view_2_img2 = 2131165451;
        public static final int home_view_2_img3 = 2131165452;
        public static final int home_view_3_img1 = 2131165453;
        public static final int home_view_3_img2 = 2131165454;
        public static final int home_view_3_img3 = 2131165455;
        public static final int ic_baseline_update = 2131165457;
        public static final int ic_cricket = 2131165466;
        public static final int ic_horse_racing = 2131165467;
        public static final int ic_launcher_background = 2131165469;
        public static final int ic_launcher_foreground = 2131165470;
        public static final int ic_password_toggle = 2131165478;
        public static final int ic_password_toggle_off = 2131165479;
        public static final int ic_soccer = 2131165481;
        public static final int ic_stat_name = 2131165482;
        public static final int ic_tennis = 2131165483;
        public static final int image_select = 2131165484;
        public static final int img_slect = 2131165485;
        public static final int info_solid = 2131165487;
        public static final int insc_1 = 2131165488;
        public static final int insc_2 = 2131165489;
        public static final int insc_3 = 2131165490;
        public static final int jazz_cash_logo_vector_1 = 2131165491;
        public static final int jazz_cash_new = 2131165492;
        public static final int jazzcash_screenshot = 2131165493;
        public static final int line_1 = 2131165494;
        public static final int line_dash = 2131165495;
        public static final int login_back = 2131165496;
        public static final int login_buton = 2131165497;
        public static final int logo = 2131165498;
        public static final int logoooo_ = 2131165499;
        public static final int logos_whatsapp_icon = 2131165500;
        public static final int msg____setting_icon = 2131165522;
        public static final int notification_icon = 2131165568;
        public static final int notification_icon_badge = 2131165570;
        public static final int noto_bank = 2131165576;
        public static final int percenrt_icon = 2131165577;
        public static final int phone_edit_tv_disable = 2131165578;
        public static final int phone_edit_tv_enable = 2131165579;
        public static final int playing_cards = 2131165580;
        public static final int polygon_shape = 2131165581;
        public static final int profile_icon = 2131165582;
        public static final int profile_icon_selected_un = 2131165583;
        public static final int profile_selected = 2131165584;
        public static final int profile_unselected = 2131165585;
        public static final int progress_stroke = 2131165586;
        public static final int progrss_bar = 2131165587;
        public static final int quatta = 2131165588;
        public static final int raast = 2131165589;
        public static final int rectangle_5 = 2131165590;
        public static final int rectangle_5_ = 2131165591;
        public static final int rectangle_5_2 = 2131165592;
        public static final int rectangle_5_3 = 2131165593;
        public static final int sender_detail_fill_img = 2131165594;
        public static final int shape_for_bpro_user_name_pass = 2131165595;
        public static final int shape_for_choose_p = 2131165596;
        public static final int shape_payment_dot = 2131165597;
        public static final int share_btn = 2131165598;
        public static final int skrill = 2131165599;
        public static final int small_yt_btn = 2131165600;
        public static final int telegram = 2131165601;
        public static final int tick_img_1 = 2131165603;
        public static final int tick_img_2 = 2131165604;
        public static final int timertextback = 2131165605;
        public static final int top_back_view = 2131165608;
        public static final int transaction_icon = 2131165609;
        public static final int transaction_receipt = 2131165610;
        public static final int transation_screenshot2 = 2131165611;
        public static final int upaisa = 2131165612;
        public static final int update = 2131165613;
        public static final int user_acc_active_card_color = 2131165614;
        public static final int user_acc_active_card_color2 = 2131165615;
        public static final int vector = 2131165616;
        public static final int walleet = 2131165617;
        public static final int warning_icon = 2131165618;
        public static final int whatsapp_icon = 2131165619;
        public static final int withdraw = 2131165620;
        public static final int youtube = 2131165621;
        public static final int youtube_icon = 2131165622;
        public static final int youtube_red_btn = 2131165623;
        public static final int youtubecard_back = 2131165624;
        public static final int zalmi = 2131165625;
    }

    public static final class font {

        private font() {
        }

        public static final int bold_fn1 = 2131230720;
        public static final int bold_fn2 = 2131230721;
        public static final int figtree_reg = 2131230722;
        public static final int m_bold = 2131230723;
        public static final int m_extra_bold = 2131230724;
        public static final int m_med = 2131230725;
        public static final int m_reg = 2131230726;
        public static final int m_s_bold = 2131230727;
        public static final int mv_font = 2131230728;
        public static final int op_sn_bold = 2131230729;
        public static final int op_sn_bold_extra = 2131230730;
        public static final int op_sn_bold_italic = 2131230731;
        public static final int opensans_italic = 2131230732;
        public static final int opensans_light = 2131230733;
        public static final int opensans_regular = 2131230734;
        public static final int opensans_semibold = 2131230735;
        public static final int opensans_variablefont_wdth_wght = 2131230736;
        public static final int ubuntu_b = 2131230737;
    }

    public static final class id {

        private id() {
        }

        public static final int acc_name_section = 2131296270;
        public static final int acc_section_txt = 2131296271;
        public static final int account_copy_button = 2131296306;
        public static final int account_copy_button2 = 2131296307;
        public static final int account_copy_button2_ = 2131296308;
        public static final int account_copy_srill_email = 2131296309;
        public static final int account_copy_srill_email23 = 2131296310;
        public static final int activate_btn = 2131296332;
        public static final int activated_card = 2131296333;
        public static final int add_photo = 2131296336;
        public static final int add_photo2 = 2131296337;
        public static final int amount_card_binance = 2131296345;
        public static final int amount_card_pkr = 2131296346;
        public static final int amount_deposit_etv = 2131296347;
        public static final int amount_deposit_etv2 = 2131296348;
        public static final int amount_deposit_etv2_binance = 2131296349;
        public static final int aviator_card = 2131296362;
        public static final int back_btn = 2131296363;
        public static final int balance = 2131296364;
        public static final int bank_name = 2131296365;
        public static final int bank_section = 2131296366;
        public static final int binance_msg_txt = 2131296372;
        public static final int bottom_navigation = 2131296375;
        public static final int bt_username = 2131296380;
        public static final int btn_email = 2131296381;
        public static final int btn_game_cric = 2131296382;
        public static final int btn_game_horsercng = 2131296383;
        public static final int btn_game_socr = 2131296384;
        public static final int btn_game_tens = 2131296385;
        public static final int btn_login = 2131296386;
        public static final int btn_phone = 2131296387;
        public static final int btn_r_phone = 2131296388;
        public static final int button = 2131296389;
        public static final int button_select_amount1 = 2131296391;
        public static final int button_select_amount2 = 2131296392;
        public static final int button_select_amount3 = 2131296393;
        public static final int button_select_amount4 = 2131296394;
        public static final int cancel_button = 2131296397;
        public static final int card1_img_1 = 2131296398;
        public static final int card1_img_2 = 2131296399;
        public static final int card_pay_time = 2131296400;
        public static final int card_payment_amount = 2131296401;
        public static final int card_payment_method = 2131296402;
        public static final int card_payment_number = 2131296403;
        public static final int card_payment_title = 2131296404;
        public static final int constraintLayout = 2131296427;
        public static final int constraintLayout2 = 2131296428;
        public static final int copy_pass = 2131296436;
        public static final int copy_username = 2131296437;
        public static final int date_time_txt = 2131296449;
        public static final int datetime = 2131296450;
        public static final int deposit_acc_number = 2131296457;
        public static final int deposit_acc_number2 = 2131296458;
        public static final int deposit_acc_title = 2131296459;
        public static final int deposit_acc_title2 = 2131296460;
        public static final int deposit_bank_name = 2131296461;
        public static final int deposit_bank_name2 = 2131296462;
        public static final int deposit_bank_name34 = 2131296463;
        public static final int deposit_btn = 2131296464;
        public static final int deposit_btn2 = 2131296465;
        public static final int designedCards = 2131296471;
        public static final int frame_container = 2131296524;
        public static final int full_name = 2131296526;
        public static final int fullname = 2131296527;
        public static final int gridLayout = 2131296536;
        public static final int guideline = 2131296540;
        public static final int guideline2 = 2131296541;
        public static final int guideline3 = 2131296542;
        public static final int guideline5 = 2131296543;
        public static final int guideline6 = 2131296544;
        public static final int hour = 2131296553;
        public static final int iban_section = 2131296554;
        public static final int imageView = 2131296562;
        public static final int imageView10 = 2131296563;
        public static final int imageView11 = 2131296564;
        public static final int imageView12 = 2131296565;
        public static final int imageView14 = 2131296566;
        public static final int imageView15 = 2131296567;
        public static final int imageView16 = 2131296568;
        public static final int imageView17 = 2131296569;
        public static final int imageView18 = 2131296570;
        public static final int imageView19 = 2131296571;
        public static final int imageView2 = 2131296572;
        public static final int imageView3 = 2131296573;
        public static final int imageView4 = 2131296574;
        public static final int imageView5 = 2131296575;
        public static final int imageView6 = 2131296576;
        public static final int imageView6_ = 2131296577;
        public static final int imageView7 = 2131296578;
        public static final int imageView8 = 2131296579;
        public static final int imageView9 = 2131296580;
        public static final int image_anim_card = 2131296581;
        public static final int img_1 = 2131296582;
        public static final int img_2 = 2131296583;
        public static final int img_3 = 2131296584;
        public static final int img_4 = 2131296585;
        public static final int inc_email = 2131296587;
        public static final int inc_email_phone = 2131296588;
        public static final int inc_name = 2131296589;
        public static final int inc_password = 2131296590;
        public static final int inc_phone = 2131296591;
        public static final int install = 2131296595;
        public static final int linearLayout = 2131296611;
        public static final int linearLayout2 = 2131296612;
        public static final int live_txt = 2131296615;
        public static final int loading_text = 2131296617;
        public static final int logout = 2131296618;
        public static final int lottieAnimationView = 2131296619;
        public static final int matchesCards = 2131296626;
        public static final int message_btn = 2131296651;
        public static final int min_max_dep_txt = 2131296653;
        public static final int min_max_dep_txt2 = 2131296654;
        public static final int minutes = 2131296656;
        public static final int msg_icon = 2131296664;
        public static final int msg_txt = 2131296665;
        public static final int newAcc = 2131296700;
        public static final int new_user_instruction_card = 2131296701;
        public static final int next_btn = 2131296702;
        public static final int noti_msg = 2131296708;
        public static final int notification_btn = 2131296710;
        public static final int number_etv = 2131296713;
        public static final int page_1 = 2131296735;
        public static final int page_2 = 2131296736;
        public static final int page_4 = 2131296737;
        public static final int page_5 = 2131296738;
        public static final int page_6 = 2131296739;
        public static final int parentLayout = 2131296743;
        public static final int pass_etv = 2131296747;
        public static final int pass_txt = 2131296748;
        public static final int password = 2131296749;
        public static final int password_etv = 2131296750;
        public static final int password_toggle_imageview = 2131296752;
        public static final int password_txt = 2131296753;
        public static final int pay_1_disble_btn = 2131296756;
        public static final int pay_1_down_txt_back = 2131296757;
        public static final int pay_2_disble_btn = 2131296758;
        public static final int pay_2_down_txt_back = 2131296759;
        public static final int pay_3_disble_btn = 2131296760;
        public static final int pay_3_down_txt_back = 2131296761;
        public static final int pay_4_disble_btn = 2131296762;
        public static final int pay_4_down_txt_back = 2131296763;
        public static final int pay_5_disble_btn = 2131296764;
        public static final int pay_5_down_txt_back = 2131296765;
        public static final int pay_6_disble_btn = 2131296766;
        public static final int pay_6_down_txt_back = 2131296767;
        public static final int payment_card = 2131296768;
        public static final int payment_card2 = 2131296769;
        public static final int play_off_1_img = 2131296773;
        public static final int play_off_1_txt = 2131296774;
        public static final int play_off_2_img = 2131296775;
        public static final int play_off_2_txt = 2131296776;
        public static final int progressBar = 2131296782;
        public static final int progress_bar = 2131296783;
        public static final int recycler_view = 2131296789;
        public static final int scrollview = 2131296810;
        public static final int secondTxt = 2131296821;
        public static final int seconds = 2131296822;
        public static final int section_copy_iban = 2131296823;
        public static final int sender_acc_num = 2131296827;
        public static final int sender_acc_title = 2131296828;
        public static final int sign_in_btn = 2131296835;
        public static final int skrill_section = 2131296839;
        public static final int snackbar_text = 2131296845;
        public static final int sport_games_panel = 2131296851;
        public static final int submit_b = 2131296870;
        public static final int submit_b2 = 2131296871;
        public static final int succes_msg_txt = 2131296872;
        public static final int swipeRefreshLayout = 2131296874;
        public static final int textView = 2131296896;
        public static final int textView10 = 2131296897;
        public static final int textView11 = 2131296898;
        public static final int textView12 = 2131296899;
        public static final int textView13 = 2131296900;
        public static final int textView14 = 2131296901;
        public static final int textView15 = 2131296902;
        public static final int textView16 = 2131296903;
        public static final int textView17 = 2131296904;
        public static final int textView18 = 2131296905;
        public static final int textView19 = 2131296906;
        public static final int textView2 = 2131296907;
        public static final int textView20 = 2131296908;
        public static final int textView21 = 2131296909;
        public static final int textView233 = 2131296910;
        public static final int textView24 = 2131296911;
        public static final int textView25 = 2131296912;
        public static final int textView26 = 2131296913;
        public static final int textView27 = 2131296914;
        public static final int textView28 = 2131296915;
        public static final int textView29 = 2131296916;
        public static final int textView3 = 2131296917;
        public static final int textView30 = 2131296918;
        public static final int textView31 = 2131296919;
        public static final int textView32 = 2131296920;
        public static final int textView34 = 2131296921;
        public static final int textView342 = 2131296922;
        public static final int textView36 = 2131296923;
        public static final int textView362 = 2131296924;
        public static final int textView37 = 2131296925;
        public static final int textView372 = 2131296926;
        public static final int textView376 = 2131296927;
        public static final int textView4 = 2131296928;
        public static final int textView5 = 2131296929;
        public static final int textView6 = 2131296930;
        public static final int textView7 = 2131296931;
        public static final int textView8 = 2131296932;
        public static final int textView9 = 2131296933;
        public static final int tick_bank = 2131296943;
        public static final int tick_easpaisa = 2131296944;
        public static final int tick_easpaisa_fast = 2131296945;
        public static final int tick_flash = 2131296946;
        public static final int tick_jazzcash = 2131296947;
        public static final int tick_upaisa = 2131296948;
        public static final int timer_section = 2131296950;
        public static final int title = 2131296951;
        public static final int title_txt = 2131296954;
        public static final int top_title = 2131296958;
        public static final int transaction_icon_not_found = 2131296960;
        public static final int transaction_txt_not_found = 2131296961;
        public static final int txt_2 = 2131296973;
        public static final int user_txt = 2131296979;
        public static final int username = 2131296980;
        public static final int username_txt = 2131296981;
        public static final int view4 = 2131296984;
        public static final int w_bank_btn = 2131296993;
        public static final int w_binance_btn = 2131296994;
        public static final int w_cashm_btn = 2131296995;
        public static final int w_easyp_btn = 2131296996;
        public static final int w_easyp_fast_btn = 2131296997;
        public static final int w_flash_dp_btn = 2131296998;
        public static final int w_jazz_btn = 2131296999;
        public static final int w_raast_btn = 2131297000;
        public static final int w_skrill_btn = 2131297001;
        public static final int w_upaisa_btn = 2131297002;
        public static final int website = 2131297003;
        public static final int webview = 2131297004;
        public static final int whatsapp = 2131297006;
        public static final int whatsapp_btn = 2131297007;
        public static final int whatsapp_num = 2131297008;
        public static final int wthdraw_btn = 2131297016;
        public static final int youtube_btn = 2131297019;
        public static final int youtube_button = 2131297020;
        public static final int yt_btn = 2131297022;
    }

    public static final class layout {

        private layout() {
        }

        public static final int activation_card_dialog = 2131492892;
        public static final int activity_create_new_acc = 2131492893;
        public static final int activity_create_new_acc_from_email = 2131492894;
        public static final int activity_help = 2131492895;
        public static final int activity_login = 2131492896;
        public static final int activity_main = 2131492897;
        public static final int activity_main_navigational_home = 2131492898;
        public static final int activity_messages = 2131492899;
        public static final int activity_signin_page = 2131492900;
        public static final int activity_signup = 2131492901;
        public static final int activity_tranfer_deposit = 2131492902;
        public static final int activity_tranfer_deposit_new = 2131492903;
        public static final int activity_tranfer_funds2 = 2131492904;
        public static final int activity_update_screen = 2131492905;
        public static final int fragment_home = 2131492926;
        public static final int fragment_web = 2131492927;
        public static final int fragment_withdraw_ac = 2131492928;
        public static final int fragment_withdraw_ac_new = 2131492929;
        public static final int limit_exceed_card_dialog = 2131492932;
        public static final int loading_dialog = 2131492933;
        public static final int match_card = 2131492939;
        public static final int message_dialog = 2131492954;
        public static final int notification_card = 2131492989;
        public static final int notification_panel = 2131492990;
        public static final int payment_success_dialog = 2131492995;
        public static final int profile_screen = 2131492996;
        public static final int test = 2131493001;
        public static final int transactions_screen = 2131493002;
        public static final int transition_card = 2131493003;
        public static final int update_dialog = 2131493004;
        public static final int withdraw_dialog = 2131493005;
    }

    public static final class menu {

        private menu() {
        }

        public static final int bp_menu = 2131623936;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_background = 2131689473;
        public static final int ic_launcher_foreground = 2131689474;
        public static final int ic_launcher_round = 2131689475;
    }

    public static final class raw {

        private raw() {
        }

        public static final int balance_loading = 2131820545;
        public static final int done_anim_ = 2131820546;
        public static final int history_not_availble = 2131820548;
        public static final int loading = 2131820549;
        public static final int no_message = 2131820550;
        public static final int service_account = 2131820551;
    }

    public static final class string {

        private string() {
        }

        public static final int accessibility_service_description = 2131886107;
        public static final int app_name = 2131886109;
        public static final int gcm_defaultSenderId = 2131886159;
        public static final int google_api_key = 2131886160;
        public static final int google_app_id = 2131886161;
        public static final int google_crash_reporting_api_key = 2131886162;
        public static final int google_storage_bucket = 2131886163;
        public static final int project_id = 2131886272;
    }

    public static final class style {

        private style() {
        }

        public static final int BottomNavigationView = 2131951903;
        public static final int CustomActiveIndicatorStyle = 2131951907;
        public static final int CustomBottomNavigationViewItemTextAppearance = 2131951908;
        public static final int CustomBottomNavigationViewItemTextAppearance2 = 2131951909;
        public static final int DialogPopAnimation = 2131951910;
        public static final int NoTintBottomNavigationStyle = 2131951931;
        public static final int ShapeAppearanceOverlay_Rounded = 2131952025;
        public static final int Theme_1BET = 2131952146;
    }

    public static final class xml {

        private xml() {
        }

        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int provider_paths = 2132082690;
    }
}
