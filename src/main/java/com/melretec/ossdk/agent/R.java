package com.melretec.ossdk.agent;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int agreeBtn;
        public static final int alert;
        public static final int blow_title_line = 2131230794;
        public static final int btn_account_upgrade = 2131230802;
        public static final int btn_cancel;
        public static final int btn_confirm;
        public static final int btn_email_register = 2131230805;
        public static final int btn_login = 2131230806;
        public static final int btn_modify = 2131230807;
        public static final int btn_next = 2131230808;
        public static final int btn_phone_register = 2131230809;
        public static final int btn_register = 2131230810;
        public static final int btn_send = 2131230811;
        public static final int btn_send_code = 2131230812;
        public static final int btn_try_again = 2131230813;
        public static final int cb_email_code = 2131230818;
        public static final int cb_phone_verify_code = 2131230819;
        public static final int cb_register_agreement = 2131230820;
        public static final int cb_register_alone_agree = 2131230821;
        public static final int cb_register_alone_des = 2131230822;
        public static final int cb_register_alone_disagree = 2131230823;
        public static final int center_occupied = 2131230826;
        public static final int checkbox;
        public static final int ck_savepwd = 2131230832;
        public static final int close = 2131230835;
        public static final int close_btn;
        public static final int close_self = 2131230837;
        public static final int confirm = 2131230851;
        public static final int content;
        public static final int dialog_loading_view = 2131230861;
        public static final int dialog_permission_info = 2131230862;
        public static final int email = 2131230868;
        public static final int et_account = 2131230871;
        public static final int et_affirm_pwd = 2131230872;
        public static final int et_msg_code = 2131230873;
        public static final int et_password = 2131230874;
        public static final int et_phone_num = 2131230875;
        public static final int et_pw1 = 2131230876;
        public static final int et_pwd = 2131230877;
        public static final int img_loading = 2131230897;
        public static final int in_title = 2131230898;
        public static final int iv_affirm_show_pwd = 2131230903;
        public static final int iv_back = 2131230904;
        public static final int iv_close = 2131230905;
        public static final int iv_delete = 2131230906;
        public static final int iv_float = 2131230907;
        public static final int iv_head = 2131230908;
        public static final int iv_loading = 2131230909;
        public static final int iv_logo = 2131230910;
        public static final int iv_multi_account = 2131230911;
        public static final int iv_multi_phone = 2131230912;
        public static final int iv_show_pwd = 2131230913;
        public static final int iv_title = 2131230914;
        public static final int lin_agreenment;
        public static final int lin_bottom_container = 2131230920;
        public static final int lin_center = 2131230921;
        public static final int lin_gameinfo = 2131230922;
        public static final int lin_net_error = 2131230923;
        public static final int lin_quest_login_container = 2131230924;
        public static final int lin_third_login = 2131230925;
        public static final int listView = 2131230929;
        public static final int ll_phone_num = 2131230931;
        public static final int lv_userlist = 2131230932;
        public static final int name = 2131230938;
        public static final int phome = 2131230955;
        public static final int privacy_line;
        public static final int rela_account = 2131230961;
        public static final int rela_affirm_pwd = 2131230962;
        public static final int rela_float_bottom = 2131230963;
        public static final int rela_forget_pwd = 2131230964;
        public static final int rela_item = 2131230965;
        public static final int rela_other_login = 2131230966;
        public static final int rela_pwd = 2131230967;
        public static final int rela_save_pwd = 2131230968;
        public static final int rl_email_reset_pwd = 2131230972;
        public static final int rl_guest_login = 2131230973;
        public static final int rl_item = 2131230974;
        public static final int rl_phone_reset_pwd = 2131230975;
        public static final int rl_pwd = 2131230976;
        public static final int rootView = 2131230977;
        public static final int tipTextView = 2131231036;
        public static final int tv_account = 2131231042;
        public static final int tv_agreement = 2131231043;
        public static final int tv_area_code = 2131231044;
        public static final int tv_area_name = 2131231045;
        public static final int tv_close = 2131231046;
        public static final int tv_close_float = 2131231047;
        public static final int tv_content = 2131231048;
        public static final int tv_email = 2131231049;
        public static final int tv_email_login;
        public static final int tv_email_login_last_logon;
        public static final int tv_facebook_login;
        public static final int tv_facebook_login_last_logon;
        public static final int tv_foget_pwd = 2131231054;
        public static final int tv_google_login;
        public static final int tv_google_login_last_logon;
        public static final int tv_guest_login = 2131231057;
        public static final int tv_guest_login_last_logon;
        public static final int tv_huawei_login;
        public static final int tv_huawei_login_last_logon;
        public static final int tv_login = 2131231061;
        public static final int tv_other_login = 2131231062;
        public static final int tv_phone_login;
        public static final int tv_phone_login_last_logon;
        public static final int tv_quest_login_container = 2131231065;
        public static final int tv_register = 2131231066;
        public static final int tv_remind_tip = 2131231067;
        public static final int tv_reset_pwd_again = 2131231068;
        public static final int tv_retry = 2131231069;
        public static final int tv_select_title = 2131231070;
        public static final int tv_tip = 2131231071;
        public static final int tv_title = 2131231072;
        public static final int tv_toast = 2131231073;
        public static final int tv_x_login;
        public static final int tv_x_login_last_logon;
        public static final int v_line = 2131231085;
        public static final int v_line_1 = 2131231086;
        public static final int warm_content = 2131231091;
        public static final int web_content = 2131231092;
        public static final int webview;
        public static final int wv_container = 2131231099;

        // Assigned here, so these are not compile-time constants.
        static {
            agreeBtn = 2131230782;
            alert = 2131230783;
            btn_cancel = 2131230803;
            btn_confirm = 2131230804;
            checkbox = 2131230829;
            close_btn = 2131230836;
            content = 2131230853;
            lin_agreenment = 2131230919;
            privacy_line = 2131230956;
            tv_email_login = 2131231050;
            tv_email_login_last_logon = 2131231051;
            tv_facebook_login = 2131231052;
            tv_facebook_login_last_logon = 2131231053;
            tv_google_login = 2131231055;
            tv_google_login_last_logon = 2131231056;
            tv_guest_login_last_logon = 2131231058;
            tv_huawei_login = 2131231059;
            tv_huawei_login_last_logon = 2131231060;
            tv_phone_login = 2131231063;
            tv_phone_login_last_logon = 2131231064;
            tv_x_login = 2131231074;
            tv_x_login_last_logon = 2131231075;
            webview = 2131231093;
        }

        private id() {
        }
    }

    public static final class drawable {
        public static final int foyo_bankpay_logo = 2131165322;
        public static final int foyo_ecpay_logo = 2131165323;
        public static final int foyo_mycard_area = 2131165324;
        public static final int foyo_mycard_hk = 2131165325;
        public static final int foyo_mycard_tw = 2131165326;
        public static final int foyo_razerpay_logo = 2131165327;
        public static final int fyos_arrow_down = 2131165328;
        public static final int fyos_back = 2131165329;
        public static final int fyos_btn_guest_bg = 2131165330;
        public static final int fyos_button_bg = 2131165331;
        public static final int fyos_button_retryt_bg = 2131165332;
        public static final int fyos_check = 2131165333;
        public static final int fyos_check_selector = 2131165334;
        public static final int fyos_close = 2131165335;
        public static final int fyos_delete = 2131165336;
        public static final int fyos_dialog_close = 2131165337;
        public static final int fyos_drop_up = 2131165338;
        public static final int fyos_edittext_bg = 2131165339;
        public static final int fyos_email_icon = 2131165340;
        public static final int fyos_facebook = 2131165341;
        public static final int fyos_float = 2131165342;
        public static final int fyos_float_bottom_bg = 2131165343;
        public static final int fyos_float_close_focus = 2131165344;
        public static final int fyos_float_close_nomal = 2131165345;
        public static final int fyos_float_sel = 2131165346;
        public static final int fyos_google = 2131165347;
        public static final int fyos_guest = 2131165348;
        public static final int fyos_guest_icon = 2131165349;
        public static final int fyos_home = 2131165350;
        public static final int fyos_icon_email = 2131165351;
        public static final int fyos_icon_email1 = 2131165352;
        public static final int fyos_icon_lock = 2131165353;
        public static final int fyos_icon_phone = 2131165354;
        public static final int fyos_icon_phone1 = 2131165355;
        public static final int fyos_load_error = 2131165356;
        public static final int fyos_loading_bg = 2131165357;
        public static final int fyos_loading_img = 2131165358;
        public static final int fyos_login_bg = 2131165359;
        public static final int fyos_logo = 2131165360;
        public static final int fyos_mycard_logo = 2131165361;
        public static final int fyos_permission_dialog_bg = 2131165362;
        public static final int fyos_permission_dialog_btn_bg = 2131165363;
        public static final int fyos_permission_dialog_content_bg = 2131165364;
        public static final int fyos_phone = 2131165365;
        public static final int fyos_phone_icon = 2131165366;
        public static final int fyos_pwd_hide = 2131165367;
        public static final int fyos_pwd_show = 2131165368;
        public static final int fyos_register_bg = 2131165369;
        public static final int fyos_roundrect_bg = 2131165370;
        public static final int fyos_send_code_bg = 2131165371;
        public static final int fyos_toast_border = 2131165372;
        public static final int fyos_uncheck = 2131165373;
        public static final int fyos_x = 2131165374;
        public static final int huawei_logo = 2131165377;
        public static final int last_time_guset_login = 2131165380;
        public static final int last_time_login = 2131165381;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int activity_fyweb_view;
        public static final int activity_privacy;
        public static final int foyo_invoice_info_dialog = 2131427367;
        public static final int fyos_activity_3_login = 2131427368;
        public static final int fyos_activity_email_login = 2131427369;
        public static final int fyos_activity_email_register = 2131427370;
        public static final int fyos_activity_foget_pwd = 2131427371;
        public static final int fyos_activity_init_error = 2131427372;
        public static final int fyos_activity_phone_login = 2131427373;
        public static final int fyos_activity_phone_register = 2131427374;
        public static final int fyos_activity_quick_login = 2131427375;
        public static final int fyos_activity_select_recovery_mode = 2131427376;
        public static final int fyos_activity_setting_pwd = 2131427377;
        public static final int fyos_activity_upgrade = 2131427378;
        public static final int fyos_dialog_loading = 2131427379;
        public static final int fyos_dialog_permission_info = 2131427380;
        public static final int fyos_dialog_warm = 2131427381;
        public static final int fyos_item_user = 2131427382;
        public static final int fyos_list_user = 2131427383;
        public static final int fyos_pop_area_code = 2131427384;
        public static final int fyos_pop_bottom = 2131427385;
        public static final int fyos_pop_item_area_code = 2131427386;
        public static final int fyos_pop_item_phone_num = 2131427387;
        public static final int fyos_text_field = 2131427388;
        public static final int fyos_view_float = 2131427389;
        public static final int fyos_view_register_succ = 2131427390;
        public static final int fyos_view_title = 2131427391;
        public static final int fyos_view_toast = 2131427392;
        public static final int fyos_view_web = 2131427393;

        // Assigned here, so these are not compile-time constants.
        static {
            activity_fyweb_view = 2131427356;
            activity_privacy = 2131427357;
        }

        private layout() {
        }
    }

    public static final class string {
        public static final int facebook_pay = 2131558504;
        public static final int foyos_accept = 2131558510;
        public static final int foyos_back = 2131558511;
        public static final int foyos_bank_transaction_dialog_account = 2131558512;
        public static final int foyos_bank_transaction_dialog_buttoncopy = 2131558513;
        public static final int foyos_bank_transaction_dialog_code = 2131558514;
        public static final int foyos_bank_transaction_dialog_displayname = 2131558515;
        public static final int foyos_bank_transaction_dialog_name = 2131558516;
        public static final int foyos_bank_transaction_dialog_price = 2131558517;
        public static final int foyos_bank_transaction_dialog_product = 2131558518;
        public static final int foyos_bank_transaction_dialog_role = 2131558519;
        public static final int foyos_bank_transaction_dialog_title = 2131558520;
        public static final int foyos_exit_app = 2131558521;
        public static final int foyos_exit_app_tip = 2131558522;
        public static final int foyos_foyos_privacy_policy_check_toast;
        public static final int foyos_login_with_facebook = 2131558524;
        public static final int foyos_login_with_google = 2131558525;
        public static final int foyos_login_with_guest = 2131558526;
        public static final int foyos_login_with_huawei = 2131558527;
        public static final int foyos_login_with_x = 2131558528;
        public static final int foyos_mycard_pay_area = 2131558529;
        public static final int foyos_mycard_paytype = 2131558530;
        public static final int foyos_name_required = 2131558531;
        public static final int foyos_privacy_policy = 2131558532;
        public static final int foyos_privacy_tip = 2131558533;
        public static final int foyos_select_pay_type = 2131558534;
        public static final int foyos_select_privacy_check_toast;
        public static final int fyos_account_is_empty = 2131558536;
        public static final int fyos_account_is_not_email = 2131558537;
        public static final int fyos_account_is_not_phone_num = 2131558538;
        public static final int fyos_account_level_up = 2131558539;
        public static final int fyos_account_not_exist = 2131558540;
        public static final int fyos_account_not_member = 2131558541;
        public static final int fyos_account_reached_max = 2131558542;
        public static final int fyos_account_upgrade = 2131558543;
        public static final int fyos_agree = 2131558544;
        public static final int fyos_agreement = 2131558545;
        public static final int fyos_agreement_gameinfo = 2131558546;
        public static final int fyos_alone_agree = 2131558547;
        public static final int fyos_alone_disagree = 2131558548;
        public static final int fyos_api_url_empty = 2131558549;
        public static final int fyos_area = 2131558550;
        public static final int fyos_area_code = 2131558551;
        public static final int fyos_area_code_invalied = 2131558552;
        public static final int fyos_auth_base_params_empty = 2131558553;
        public static final int fyos_auth_code_error = 2131558554;
        public static final int fyos_auth_file_not_found = 2131558555;
        public static final int fyos_base_param_empty = 2131558556;
        public static final int fyos_base_param_error = 2131558557;
        public static final int fyos_cancel_permission = 2131558558;
        public static final int fyos_charge_app_failure = 2131558559;
        public static final int fyos_charge_process_running = 2131558560;
        public static final int fyos_click_pay_account_invalid = 2131558561;
        public static final int fyos_click_pay_required_version_update = 2131558562;
        public static final int fyos_click_retry = 2131558563;
        public static final int fyos_click_so_fast = 2131558564;
        public static final int fyos_close = 2131558565;
        public static final int fyos_confirm = 2131558566;
        public static final int fyos_confirm_permission = 2131558567;
        public static final int fyos_curl_error = 2131558568;
        public static final int fyos_dialog_logining = 2131558569;
        public static final int fyos_dialog_registering = 2131558570;
        public static final int fyos_dialog_sending = 2131558571;
        public static final int fyos_drag_close_float = 2131558572;
        public static final int fyos_eg_email = 2131558573;
        public static final int fyos_email = 2131558574;
        public static final int fyos_email_bound = 2131558575;
        public static final int fyos_email_exist = 2131558576;
        public static final int fyos_email_illegil = 2131558577;
        public static final int fyos_email_login = 2131558578;
        public static final int fyos_email_no_register = 2131558579;
        public static final int fyos_email_not_exist = 2131558580;
        public static final int fyos_email_register = 2131558581;
        public static final int fyos_email_send_fail = 2131558582;
        public static final int fyos_email_unbound = 2131558583;
        public static final int fyos_email_unverified = 2131558584;
        public static final int fyos_email_verified = 2131558585;
        public static final int fyos_exit_game = 2131558586;
        public static final int fyos_facebook = 2131558587;
        public static final int fyos_find_pwd_by_phone_num = 2131558588;
        public static final int fyos_foget_password = 2131558589;
        public static final int fyos_fogot_tip = 2131558590;
        public static final int fyos_game_closed = 2131558591;
        public static final int fyos_game_not_exist = 2131558592;
        public static final int fyos_gameid_empty = 2131558593;
        public static final int fyos_go_accredit = 2131558594;
        public static final int fyos_goodsid_nomatch = 2131558595;
        public static final int fyos_google = 2131558596;
        public static final int fyos_google_init_failed = 2131558597;
        public static final int fyos_guest = 2131558598;
        public static final int fyos_guest_login = 2131558599;
        public static final int fyos_hint_affirm_password = 2131558600;
        public static final int fyos_hint_email = 2131558601;
        public static final int fyos_hint_name = 2131558602;
        public static final int fyos_hint_password = 2131558603;
        public static final int fyos_indentity_auth_failed = 2131558604;
        public static final int fyos_init_account_invalid = 2131558605;
        public static final int fyos_init_error = 2131558606;
        public static final int fyos_init_failed = 2131558607;
        public static final int fyos_init_required_version_update = 2131558608;
        public static final int fyos_input_correct_pwd = 2131558609;
        public static final int fyos_ip_illegil = 2131558610;
        public static final int fyos_load_data_fail = 2131558611;
        public static final int fyos_loading = 2131558612;
        public static final int fyos_login = 2131558613;
        public static final int fyos_login_expired = 2131558614;
        public static final int fyos_login_fail = 2131558615;
        public static final int fyos_login_fail_retry = 2131558616;
        public static final int fyos_login_other_account = 2131558617;
        public static final int fyos_login_success = 2131558618;
        public static final int fyos_mail_already_exists = 2131558619;
        public static final int fyos_name = 2131558620;
        public static final int fyos_need_agreement = 2131558621;
        public static final int fyos_net_error = 2131558622;
        public static final int fyos_no_got_sms_code = 2131558623;
        public static final int fyos_no_support_reflection = 2131558624;
        public static final int fyos_open_email = 2131558625;
        public static final int fyos_order_app_unmatch = 2131558626;
        public static final int fyos_order_charged = 2131558627;
        public static final int fyos_order_create_failure = 2131558628;
        public static final int fyos_order_exist = 2131558629;
        public static final int fyos_order_illegil = 2131558630;
        public static final int fyos_order_nopaid = 2131558631;
        public static final int fyos_order_not_exist = 2131558632;
        public static final int fyos_order_oid_empty = 2131558633;
        public static final int fyos_order_pay_duplicate = 2131558634;
        public static final int fyos_order_plt_status_error = 2131558635;
        public static final int fyos_order_status_app_failure = 2131558636;
        public static final int fyos_order_status_failure = 2131558637;
        public static final int fyos_order_sureing = 2131558638;
        public static final int fyos_payapi_not_exist = 2131558639;
        public static final int fyos_paycid_illegil = 2131558640;
        public static final int fyos_paytype_gid_deny = 2131558641;
        public static final int fyos_paytype_not_exist = 2131558642;
        public static final int fyos_paytype_user_deny = 2131558643;
        public static final int fyos_payurl_create_failure = 2131558644;
        public static final int fyos_perchaseing = 2131558645;
        public static final int fyos_phone_num_binded = 2131558646;
        public static final int fyos_phone_num_error = 2131558647;
        public static final int fyos_phone_num_login = 2131558648;
        public static final int fyos_phone_num_register = 2131558649;
        public static final int fyos_phone_num_registered = 2131558650;
        public static final int fyos_phone_num_unregistered = 2131558651;
        public static final int fyos_phone_register = 2131558652;
        public static final int fyos_phone_register_next = 2131558653;
        public static final int fyos_phone_register_success = 2131558654;
        public static final int fyos_phone_reset_pwd_success = 2131558655;
        public static final int fyos_phone_verify_code = 2131558656;
        public static final int fyos_please_check_google_service = 2131558657;
        public static final int fyos_please_input_mail = 2131558658;
        public static final int fyos_please_input_msg_code = 2131558659;
        public static final int fyos_please_input_num_or_email = 2131558660;
        public static final int fyos_please_input_phone_num = 2131558661;
        public static final int fyos_please_input_valid_code = 2131558662;
        public static final int fyos_please_input_valid_num = 2131558663;
        public static final int fyos_please_install_google_service = 2131558664;
        public static final int fyos_please_reset_pwd_again = 2131558665;
        public static final int fyos_please_verify_pwd = 2131558666;
        public static final int fyos_product_id_exist = 2131558667;
        public static final int fyos_product_id_no_exist = 2131558668;
        public static final int fyos_pwd_already_set = 2131558669;
        public static final int fyos_pwd_incorrect = 2131558670;
        public static final int fyos_pwd_is_empty = 2131558671;
        public static final int fyos_pwd_not_set = 2131558672;
        public static final int fyos_pwd_set_timeout = 2131558673;
        public static final int fyos_recharge_failed = 2131558674;
        public static final int fyos_refuse_permission_of_camera = 2131558675;
        public static final int fyos_refuse_permission_of_external_storage = 2131558676;
        public static final int fyos_refuse_permission_of_phone_state = 2131558677;
        public static final int fyos_refuse_permission_of_record_audio = 2131558678;
        public static final int fyos_register = 2131558679;
        public static final int fyos_register_fail = 2131558680;
        public static final int fyos_register_succ_tip = 2131558681;
        public static final int fyos_register_success = 2131558682;
        public static final int fyos_repurchase = 2131558683;
        public static final int fyos_request_too_frequent = 2131558684;
        public static final int fyos_request_too_much = 2131558685;
        public static final int fyos_reset_pwd_fail = 2131558686;
        public static final int fyos_response_empty = 2131558687;
        public static final int fyos_response_illegil = 2131558688;
        public static final int fyos_save_password = 2131558689;
        public static final int fyos_seconds = 2131558690;
        public static final int fyos_select_find_away = 2131558691;
        public static final int fyos_select_login_mode = 2131558692;
        public static final int fyos_select_recovery_mode = 2131558693;
        public static final int fyos_send = 2131558694;
        public static final int fyos_send_email_success = 2131558695;
        public static final int fyos_send_fail = 2131558696;
        public static final int fyos_send_verification_code = 2131558697;
        public static final int fyos_send_verification_code_again = 2131558698;
        public static final int fyos_setting_again = 2131558699;
        public static final int fyos_setting_pwd = 2131558700;
        public static final int fyos_sign_error = 2131558701;
        public static final int fyos_sms_code_double_checked_timeout = 2131558702;
        public static final int fyos_sms_code_invalied = 2131558703;
        public static final int fyos_sms_code_limit = 2131558704;
        public static final int fyos_sms_code_past_due = 2131558705;
        public static final int fyos_sms_code_used = 2131558706;
        public static final int fyos_switch_account_success = 2131558707;
        public static final int fyos_system_error = 2131558708;
        public static final int fyos_time_expired = 2131558709;
        public static final int fyos_tip_account_upgrade = 2131558710;
        public static final int fyos_tm_unmatch = 2131558711;
        public static final int fyos_token_create_error = 2131558712;
        public static final int fyos_token_illegil = 2131558713;
        public static final int fyos_token_invalid = 2131558714;
        public static final int fyos_token_not_exist = 2131558715;
        public static final int fyos_try_again = 2131558716;
        public static final int fyos_unknown_error = 2131558717;
        public static final int fyos_use_vip_account_login = 2131558718;
        public static final int fyos_user_bind_phone_num = 2131558719;
        public static final int fyos_user_disabled_contact_customer = 2131558720;
        public static final int fyos_user_locked = 2131558721;
        public static final int fyos_user_not_exist = 2131558722;
        public static final int fyos_user_test_param_error = 2131558723;
        public static final int fyos_username_exist = 2131558724;
        public static final int fyos_version_not_compare = 2131558725;
        public static final int fyos_vip_add = 2131558726;
        public static final int fyos_warm = 2131558727;
        public static final int fyos_warm_content = 2131558728;
        public static final int fyos_warm_title = 2131558729;
        public static final int fyos_welcome = 2131558730;
        public static final int google_pay = 2131558735;
        public static final int gp_信息查询失败 = 2131558737;
        public static final int gp_无商品信息;
        public static final int gp_无法打开支付页面 = 2131558739;
        public static final int gp_无法连接 = 2131558740;
        public static final int notification_error_ssl_cert_invalid;
        public static final int 会员管理规章 = 2131558781;
        public static final int 发票资讯填写 = 2131558782;
        public static final int 取消支付;
        public static final int 手机号码 = 2131558784;
        public static final int 捐赠_check = 2131558785;
        public static final int 支付异常;
        public static final int 隐私协议 = 2131558787;

        // Assigned here, so these are not compile-time constants.
        static {
            foyos_foyos_privacy_policy_check_toast = 2131558523;
            foyos_select_privacy_check_toast = 2131558535;
            gp_无商品信息 = 2131558738;
            notification_error_ssl_cert_invalid = 2131558750;
            取消支付 = 2131558783;
            支付异常 = 2131558786;
        }

        private string() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int FyosDialogStyle = 2131624104;
        public static final int FyosDialogWindowAnim = 2131624105;
        public static final int Theme = 2131624208;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2131755012;

        private xml() {
        }
    }

    public static final class anim {
        public static final int fyos_push_left_in = 2130771993;
        public static final int fyos_push_left_out = 2130771994;
        public static final int fyos_rotate_animation = 2130771995;

        private anim() {
        }
    }

    public static final class color {
        public static final int fyos_base_background = 2131034196;
        public static final int fyos_send_code_text = 2131034197;

        private color() {
        }
    }
}
