package com.melnovik.cimd;

public final class R {

    public static final class id {
        public static final int eight_textview = 0x7f0a04b7;

		public static final int emojicon = 0x7f0a02c8;

		public static final int emojicon_menu_container = 0x7f0a02f7;

		public static final int emptyView = 0x7f0a01f5;

		public static final int encode_failed = 0x7f0a0005;

		public static final int encode_succeeded = 0x7f0a0006;

		public static final int endDate = 0x7f0a0235;

		public static final int endImg = 0x7f0a0416;

		public static final int et_mar_drug_name = 0x7f0a016a;

		public static final int etMessageContentInput = 0x7f0a021a;

		public static final int et_medical_pathologic_diagnosis = 0x7f0a0176;

		public static final int et_patient_info_diagnosis_of_symptom_before = 0x7f0a0161;

		public static final int et_patient_info_family_history = 0x7f0a0166;

		public static final int et_review_item_name = 0x7f0a020c;

		public static final int et_sendmessage = 0x7f0a02fd;

		public static final int et_wallet_account_tel = 0x7f0a01f1;

		public static final int expandableLayout = 0x7f0a0398;

		public static final int extend_menu = 0x7f0a02f6;

		public static final int extend_menu_container = 0x7f0a02f5;

		public static final int fastOutLinearIn = 0x7f0a0022;

		public static final int fastOutSlowIn = 0x7f0a0023;

		public static final int feedbackLayout = 0x7f0a01bd;

		public static final int feedConfirmBtn = 0x7f0a00b3;

		public static final int feedRemindContentEdt = 0x7f0a00b0;

		public static final int fill = 0x7f0a003b;

		public static final int fill_horizontal = 0x7f0a003c;

		public static final int fill_vertical = 0x7f0a003d;

		public static final int fit_start = 0x7f0a002a;

		public static final int fit_xy = 0x7f0a002b;

		public static final int five_image = 0x7f0a04ad;

		public static final int five_textview = 0x7f0a04ae;

		public static final int fl_error_item = 0x7f0a02c6;

		public static final int fl_homepage_event_parent = 0x7f0a0372;

		public static final int fl_homepage_lastnews_parent1 = 0x7f0a036e;

		public static final int fl_homepage_online_office = 0x7f0a036b;

		public static final int fl_mar_adverse_reactions = 0x7f0a016c;

		public static final int fl_patient_info_person_history = 0x7f0a0167;

		public static final int fl_xsgc_parent1 = 0x7f0a0380;

		public static final int fl_xsgc_parent2 = 0x7f0a0384;

		public static final int flingRemove = 0x7f0a0016;

		public static final int floating_header = 0x7f0a0306;

		public static final int floating_imageView = 0x7f0a0313;

		public static final int flow_pathologic_diagnosis_check_item = 0x7f0a017f;

		public static final int foodLine = 0x7f0a027e;

		public static final int forgetpwd_confirm_btn = 0x7f0a0045;

		public static final int forgetpwd_getsms_iv = 0x7f0a0044;

		public static final int forgetpwd_phone_edt = 0x7f0a0040;

		public static final int forgetpwd_pwd_edt = 0x7f0a0041;

		public static final int forgetpwd_showpwd_img = 0x7f0a0042;

		public static final int forgetpwd_sms_verification_edt = 0x7f0a0043;

		public static final int four_image = 0x7f0a04aa;

		public static final int four_textview = 0x7f0a04ab;

		public static final int fragment = 0x7f0a01a4;

		public static final int fragmentcontainer = 0x7f0a0334;

		public static final int frame_chat_record_container = 0x7f0a0079;

		public static final int frame_container = 0x7f0a00eb;

		public static final int freeConsultDetailsContent = 0x7f0a012e;

		public static final int freeConsultDetailsName = 0x7f0a012a;

		public static final int freeConsultDetailsPhoto = 0x7f0a0128;

		public static final int freeConsultDetailsTime = 0x7f0a012b;

		public static final int friend_area_tv = 0x7f0a03b4;

		public static final int friend_gender_img = 0x7f0a03b5;

		public static final int friend_level_img = 0x7f0a03b6;

		public static final int friend_name_tv = 0x7f0a03b3;

		public static final int friend_photo_img = 0x7f0a03b2;

		public static final int friendsnotice_accept_tv = 0x7f0a0361;

		public static final int friendsnotice_date_tv = 0x7f0a0362;

		public static final int friendsnotice_hospital2_tv = 0x7f0a035e;

		public static final int friendsnotice_hospital_tv = 0x7f0a035c;

		public static final int friendsnotice_list_lv = 0x7f0a0071;

		public static final int friendsnotice_name_tv = 0x7f0a035b;

		public static final int gallery = 0x7f0a03ac;

		public static final int gallery_horizontal = 0x7f0a01a8;

		public static final int gengxin_head_layout = 0x7f0a0297;

		public static final int gird_photo_list = 0x7f0a041e;

		public static final int goodAtAreaLayout = 0x7f0a00c5;

		public static final int goodAtAreaTxt = 0x7f0a00c6;

		public static final int goodAtConfirmBtn = 0x7f0a00c8;

		public static final int goodAtKindLayout = 0x7f0a00c3;

		public static final int goodAtKindTxt = 0x7f0a00c4;

		public static final int gridView = 0x7f0a0487;

		public static final int gridview = 0x7f0a000d;

		public static final int group_content = 0x7f0a01fc;

		public static final int group_img = 0x7f0a0240;

		public static final int group_manage_dslv = 0x7f0a0241;

		public static final int group_name_tv = 0x7f0a0475;

		public static final int groupchat_create_content = 0x7f0a00bd;

		public static final int groupchat_create_select = 0x7f0a006d;

		public static final int groupchat_create_select_all = 0x7f0a0070;

		public static final int groupchat_create_select_insure = 0x7f0a006f;

		public static final int groupchat_create_select_photos = 0x7f0a006e;

		public static final int groupchat_delete_persons_lv = 0x7f0a00c0;

		public static final int groupchat_setting_name = 0x7f0a0368;

		public static final int groupchatdelete_search_tv = 0x7f0a00bf;

		public static final int groupchatsetting_item_head_iv = 0x7f0a03af;

		public static final int groupchatsetting_item_name_iv = 0x7f0a03b0;

		public static final int grouplistlv = 0x7f0a0249;

		public static final int guide_imageview = 0x7f0a0369;

		public static final int guide_indicator = 0x7f0a00d9;

		public static final int guide_skip_tv = 0x7f0a00da;

		public static final int guide_viewpager = 0x7f0a00d8;

		public static final int gv_good_at_deieases = 0x7f0a00b4;

		public static final int gv_good_at_filed = 0x7f0a00b7;

		public static final int gv_good_at_tips_layout = 0x7f0a00b6;

		public static final int hScrollView = 0x7f0a0482;

		public static final int headPhotoLayout = 0x7f0a0191;

		public static final int header = 0x7f0a02d3;

		public static final int hlvCustomListWithDividerAndFadingEdge = 0x7f0a0315;

		public static final int homeAcademicImg = 0x7f0a00d3;

		public static final int homeAcademicTxt = 0x7f0a00d4;

		public static final int homeMainImg = 0x7f0a00cd;

		public static final int homeMainTxt = 0x7f0a00ce;

		public static final int homeMenuAcademicRelative = 0x7f0a00d2;

		public static final int homeMenuMainRelative = 0x7f0a00cc;

		public static final int homeMenuMyRelative = 0x7f0a00d5;

		public static final int homeMenuWorkbenchRelative = 0x7f0a00cf;

		public static final int homeMyImg = 0x7f0a00d6;

		public static final int homeMyTxt = 0x7f0a00d7;

		public static final int homeWorkbenchImg = 0x7f0a00d0;

		public static final int homeWorkbenchTxt = 0x7f0a00d1;

		public static final int home_one = 0x7f0a01dc;

		public static final int home_three = 0x7f0a01de;

		public static final int home_two = 0x7f0a01dd;

		public static final int homepageCollectListView = 0x7f0a00df;

		public static final int homepage_doctor_consult_item_layout = 0x7f0a03fd;

		public static final int homepage_doctor_kindname = 0x7f0a0390;

		public static final int homepage_fanscount_tv = 0x7f0a0394;

		public static final int homepage_free_consult_item_layout = 0x7f0a03a0;

		public static final int homepage_goto_register_tv = 0x7f0a0393;

		public static final int homepage_header_qrcode = 0x7f0a0391;

		public static final int homepage_header_scholarship_tip_tv = 0x7f0a0399;

		public static final int homepage_my_answer_tv = 0x7f0a039e;

		public static final int homepage_name_layout = 0x7f0a038e;

		public static final int homepage_no_scholarshi_iv = 0x7f0a039b;

		public static final int homepage_registerState_iv = 0x7f0a0392;

		public static final int homepage_report_count_tv = 0x7f0a0396;

		public static final int homepage_report_layout = 0x7f0a0395;

		public static final int homepage_scholarship_content_tv = 0x7f0a039a;

		public static final int homepage_server_count = 0x7f0a0397;

		public static final int homepage_server_item_img = 0x7f0a03a8;

		public static final int homepage_server_item_layout = 0x7f0a03a7;

		public static final int homepage_server_item_name = 0x7f0a03a9;

		public static final int homepage_server_status_img = 0x7f0a03aa;

		public static final int homepage_servicelist_gridview = 0x7f0a039d;

		public static final int homepage_showscholarship_iv = 0x7f0a039c;

		public static final int homepage_userName = 0x7f0a038f;

		public static final int hompage_userPhotoImg = 0x7f0a038d;

		public static final int horizontal = 0x7f0a001a;

		public static final int hospital_tv = 0x7f0a00fc;

		public static final int hospital = 0x7f0a04c4;

		public static final int hospitalAndofficeName = 0x7f0a0358;

		public static final int hospitalListView = 0x7f0a00e3;

		public static final int hospitalName = 0x7f0a0340;

		public static final int hospitalNameLayout = 0x7f0a010d;

		public static final int hospitalNameTv = 0x7f0a0463;

		public static final int hospitalNameTxt = 0x7f0a010e;

		public static final int hospitalSearchLayout = 0x7f0a00e2;

		public static final int hour = 0x7f0a0429;

		public static final int hours_qiang = 0x7f0a01d8;

		public static final int hsv_patient_container = 0x7f0a00e6;

		public static final int hsv_review_container = 0x7f0a0451;

		public static final int ibtn_goto = 0x7f0a00db;

		public static final int icon_select = 0x7f0a028c;

		public static final int icon_xiala = 0x7f0a028d;

		public static final int id_dir_item_count = 0x7f0a03cc;

		public static final int id_dir_item_image = 0x7f0a03ca;

		public static final int id_dir_item_name = 0x7f0a03cb;

		public static final int id_item_image = 0x7f0a0366;

		public static final int id_item_select = 0x7f0a0367;

		public static final int id_list_dirs = 0x7f0a03ae;

		public static final int image = 0x7f0a02b4;

		public static final int imageDelBtn = 0x7f0a0473;

		public static final int imageRemoveBtn = 0x7f0a0484;

		public static final int imageView = 0x7f0a029f;

		public static final int image_index = 0x7f0a0012;

		public static final int image_list = 0x7f0a0013;

		public static final int imagesLinearLayout = 0x7f0a0483;

		public static final int img = 0x7f0a043e;

		public static final int imgListview = 0x7f0a01d2;

		public static final int imgTest = 0x7f0a03b1;

		public static final int indicator_view = 0x7f0a0308;

		public static final int infolinear = 0x7f0a043a;

		public static final int inputTimeEt = 0x7f0a0224;

		public static final int input_menu = 0x7f0a02c0;

		public static final int inteChaValTxt = 0x7f0a03c2;

		public static final int inteTotal = 0x7f0a00ec;

		public static final int integralLayout = 0x7f0a0343;

		public static final int integralListView = 0x7f0a00ef;

		public static final int integralstoreContainer = 0x7f0a0349;

		public static final int integralstore_horizontalview = 0x7f0a0348;

		public static final int integralTv = 0x7f0a00ee;

		public static final int integralTxt = 0x7f0a0344;

		public static final int introductionLayout = 0x7f0a02a3;

		public static final int is_friend_tv = 0x7f0a028b;

		public static final int item = 0x7f0a0388;

		public static final int itemBgLayout = 0x7f0a04a1;

		public static final int itemLine = 0x7f0a0414;

		public static final int iv_binglifenxiang_image = 0x7f0a037c;

		public static final int iv_call_icon = 0x7f0a02e9;

		public static final int iv_delete_phone = 0x7f0a0049;

		public static final int iv_diseases = 0x7f0a0363;

		public static final int iv_doctor_authenticate = 0x7f0a00a3;

		public static final int iv_doctor_sex = 0x7f0a009e;

		public static final int iv_expression = 0x7f0a02c9;

		public static final int iv_face_checked = 0x7f0a0300;

		public static final int iv_face_normal = 0x7f0a02ff;

		public static final int iv_homepage_lastnews_image = 0x7f0a0376;

		public static final int iv_homepage_online_office_status = 0x7f0a036d;

		public static final int iv_icon = 0x7f0a02f1;

		public static final int iv_live = 0x7f0a005c;

		public static final int iv_logo = 0x7f0a0046;

		public static final int iv_medical_record_icon = 0x7f0a0278;

		public static final int iv_more = 0x7f0a00a6;

		public static final int iv_more_checked = 0x7f0a0303;

		public static final int iv_more_normal = 0x7f0a0302;

		public static final int iv_patient_sex = 0x7f0a0137;

		public static final int iv_review_check_item_add = 0x7f0a045c;

		public static final int iv_review_check_state = 0x7f0a044d;

		public static final int iv_review_image = 0x7f0a0471;

		public static final int iv_select = 0x7f0a0364;

		public static final int iv_switch_close = 0x7f0a030c;

		public static final int iv_switch_open = 0x7f0a030b;

		public static final int iv_unread_voice = 0x7f0a02ec;

		public static final int iv_userhead = 0x7f0a02d9;

		public static final int iv_voice = 0x7f0a02ea;

		public static final int jsonParseAfter = 0x7f0a01d1;

		public static final int jsonParseBefore = 0x7f0a01d0;

		public static final int keshi = 0x7f0a028e;

		public static final int labelName = 0x7f0a0440;

		public static final int launch_product_query = 0x7f0a0007;

		public static final int layoutInputTimeContainer = 0x7f0a0222;

		public static final int layoutTimeContainer = 0x7f0a021e;

		public static final int layout_container = 0x7f0a005b;

		public static final int layout_detail_container = 0x7f0a0213;

		public static final int layout_doc_container = 0x7f0a042d;

		public static final int layout_headview = 0x7f0a005a;

		public static final int layout_image_container = 0x7f0a0452;

		public static final int layout_load_more = 0x7f0a0103;

		public static final int layout_message_content_container = 0x7f0a0453;

		public static final int layout_patient_container = 0x7f0a0214;

		public static final int layout_patient_education = 0x7f0a0444;

		public static final int layout_review_circle_container = 0x7f0a0208;

		public static final int layout_teach_patients_container = 0x7f0a020d;

		public static final int layout_time_container = 0x7f0a044a;

		public static final int left = 0x7f0a0028;

		public static final int left_image = 0x7f0a030e;

		public static final int left_imageview = 0x7f0a0250;

		public static final int left_layout = 0x7f0a030d;

		public static final int letterTv = 0x7f0a0409;

		public static final int levelLayout = 0x7f0a0112;

		public static final int levelName = 0x7f0a03c8;

		public static final int levelNameTv = 0x7f0a0461;

		public static final int levelNameTxt = 0x7f0a0193;

		public static final int levelTxt = 0x7f0a0113;

		public static final int lina = 0x7f0a0405;

		public static final int line = 0x7f0a03e8;

		public static final int line_long = 0x7f0a0264;

		public static final int line_short = 0x7f0a0263;

		public static final int line2 = 0x7f0a03ee;

		public static final int lineal = 0x7f0a0129;

		public static final int linear = 0x7f0a0024;

		public static final int linear_btn_container = 0x7f0a00e8;

		public static final int linear_circular = 0x7f0a032a;

		public static final int linear_container = 0x7f0a008e;

		public static final int linear_container_diseases = 0x7f0a013a;

		public static final int linear_container_good_at_diseases = 0x7f0a00a8;

		public static final int linear_container_good_at_field = 0x7f0a00aa;

		public static final int linear_container_more = 0x7f0a00a4;

		public static final int linear_container_stage = 0x7f0a013e;

		public static final int linear_container_staging = 0x7f0a013c;

		public static final int linear_failure_container = 0x7f0a032f;

		public static final int linear_patient_photo_container = 0x7f0a00e7;

		public static final int linear_rectangle = 0x7f0a032c;

		public static final int linearcontainer = 0x7f0a03e4;

		public static final int linearHead = 0x7f0a0333;

		public static final int linearLine1 = 0x7f0a040c;

		public static final int linearLine2 = 0x7f0a0410;

		public static final int linearOutSlowIn = 0x7f0a0025;

		public static final int list = 0x7f0a02bd;

		public static final int list_dir_layout = 0x7f0a03c9;

		public static final int list_itease_layout = 0x7f0a02cb;

		public static final int listViewFootView = 0x7f0a0292;

		public static final int ll_add_medical_records = 0x7f0a03f9;

		public static final int ll_add_medication_records = 0x7f0a03fa;

		public static final int ll_add_records_parent = 0x7f0a03f8;

		public static final int ll_binglifenxiang_parent = 0x7f0a037b;

		public static final int ll_course_family_history = 0x7f0a03f5;

		public static final int ll_course_header_parent = 0x7f0a03e9;

		public static final int ll_course_ill_info = 0x7f0a03ef;

		public static final int ll_course_personal_history = 0x7f0a03f3;

		public static final int ll_course_symptom = 0x7f0a03f1;

		public static final int ll_face_container = 0x7f0a02be;

		public static final int ll_homepage_lastnews_parent2 = 0x7f0a0377;

		public static final int ll_loading = 0x7f0a02e2;

		public static final int ll_medical_departments = 0x7f0a0171;

		public static final int ll_medical_doctor = 0x7f0a0174;

		public static final int ll_medical_hospital = 0x7f0a016f;

		public static final int ll_medical_height_weight = 0x7f0a0157;

		public static final int ll_medical_record_parent = 0x7f0a027a;

		public static final int ll_medical_time = 0x7f0a016d;

		public static final int ll_patient_info_age = 0x7f0a0155;

		public static final int ll_patient_info_diagnosis_date = 0x7f0a0162;

		public static final int ll_patient_info_disease = 0x7f0a015a;

		public static final int ll_patient_info_name = 0x7f0a0151;

		public static final int ll_patient_info_sex = 0x7f0a0153;

		public static final int ll_patient_info_staging = 0x7f0a015c;

		public static final int ll_patient_info_treatment_stage = 0x7f0a015f;

		public static final int ll_review_departments = 0x7f0a017b;

		public static final int ll_review_doctor = 0x7f0a017d;

		public static final int ll_review_hospital = 0x7f0a0179;

		public static final int ll_right = 0x7f0a0251;

		public static final int ll_wallet_account_type = 0x7f0a049d;

		public static final int loading_failure_layout = 0x7f0a00ff;

		public static final int loading_layout = 0x7f0a00fe;

		public static final int loading_more = 0x7f0a03d2;

		public static final int loadMoreLayout = 0x7f0a00de;

		public static final int loaddingMsg = 0x7f0a0296;

		public static final int loPageTurningPoint = 0x7f0a03bf;

		public static final int login_bottom_line_v = 0x7f0a004f;

		public static final int login_error_hint_tv = 0x7f0a004c;

		public static final int login_forgetpwd_tv = 0x7f0a0050;

		public static final int login_login_btn = 0x7f0a004d;

		public static final int login_phoneaccount_edt = 0x7f0a0048;

		public static final int login_pwd_edt = 0x7f0a004a;

		public static final int login_pwd_showorhide_iv = 0x7f0a004b;

		public static final int login_regist_tv = 0x7f0a004e;

		public static final int logoImageView = 0x7f0a0488;

		public static final int lookedu = 0x7f0a03fb;

		public static final int look_all_textview = 0x7f0a01e4;

		public static final int lunchSurveyBtn = 0x7f0a0204;

		public static final int lv_balance_of_payment = 0x7f0a01f3;

		public static final int lv_course_records = 0x7f0a011c;

		public static final int lv_goodatfield = 0x7f0a00b5;

		public static final int lv_home_page = 0x7f0a0325;

		public static final int lv_office_patient = 0x7f0a0104;

		public static final int lv_quick_reply = 0x7f0a019f;

		public static final int lv_reason = 0x7f0a042f;

		public static final int lv_review_patient = 0x7f0a020a;

		public static final int lv_review_patient_detail = 0x7f0a0217;

		public static final int lv_review_search_check = 0x7f0a0212;

		public static final int lv_user_wallet_account = 0x7f0a01f4;

		public static final int mainRelLayout = 0x7f0a047a;

		public static final int matrix = 0x7f0a002c;

		public static final int message = 0x7f0a02d2;

		public static final int messageClearAllTv = 0x7f0a042c;

		public static final int messageCtxTv = 0x7f0a03d9;

		public static final int messageIcon = 0x7f0a03d6;

		public static final int messageList = 0x7f0a00f2;

		public static final int messageLookIcon = 0x7f0a03d5;

		public static final int messageLv = 0x7f0a0218;

		public static final int messageReadAllTv = 0x7f0a042b;

		public static final int messageTimeTv = 0x7f0a03d8;

		public static final int messageTitleTv = 0x7f0a03d7;

		public static final int message_list = 0x7f0a02c1;

		public static final int mgv_revlew_check_item = 0x7f0a0450;

		public static final int mgvReviewItem = 0x7f0a0229;

		public static final int mic_image = 0x7f0a0311;

		public static final int min = 0x7f0a042a;

		public static final int mins_qiang = 0x7f0a01d9;

		public static final int mirror = 0x7f0a002e;

		public static final int mlv_offices = 0x7f0a032e;

		public static final int mlvOffices = 0x7f0a00af;

		public static final int month = 0x7f0a0238;

		public static final int moreBtn = 0x7f0a0124;

		public static final int moreSurpriseTxt = 0x7f0a0347;

		public static final int moreSurpriseWebView = 0x7f0a00f3;

		public static final int more_qiang = 0x7f0a01db;

		public static final int msg = 0x7f0a025a;

		public static final int msgContainer = 0x7f0a0219;

		public static final int msgHeadLine = 0x7f0a00c7;

		public static final int msg_btn = 0x7f0a0252;

		public static final int msg_container = 0x7f0a0121;

		public static final int msg_iv = 0x7f0a03c7;

		public static final int msg_state = 0x7f0a02d1;

		public static final int msg_status = 0x7f0a02ed;

		public static final int myAnswerListView = 0x7f0a0101;

		public static final int myTemplate = 0x7f0a022d;

		public static final int my_job_tv = 0x7f0a00fa;

		public static final int my_name_tv = 0x7f0a00f8;

		public static final int my_photo_img = 0x7f0a00f7;

		public static final int my_qr_code_img = 0x7f0a00fd;

		public static final int my_sex_tv = 0x7f0a00f9;

		public static final int name = 0x7f0a02cf;

		public static final int nameTextView = 0x7f0a0489;

		public static final int nextBtn = 0x7f0a011a;

		public static final int nickcontainer = 0x7f0a02e0;

		public static final int noReaderMsgCountLayout = 0x7f0a04bd;

		public static final int no_collect_tips_layout = 0x7f0a00e0;

		public static final int none = 0x7f0a0030;

		public static final int officeListView = 0x7f0a00f1;

		public static final int officeName = 0x7f0a0111;

		public static final int officeNameLayout = 0x7f0a010f;

		public static final int officeNameTv = 0x7f0a0462;

		public static final int officePhotoDelImg = 0x7f0a011b;

		public static final int officePhotoImg = 0x7f0a0116;

		public static final int officePhotoLayout = 0x7f0a0114;

		public static final int officePhotoNoImg = 0x7f0a0115;

		public static final int officeRegistConfirmBtn = 0x7f0a0119;

		public static final int officeTxt = 0x7f0a0110;

		public static final int okImageView = 0x7f0a0486;

		public static final int oneWeek = 0x7f0a0236;

		public static final int one_image = 0x7f0a031b;

		public static final int one_textview = 0x7f0a031c;

		public static final int onDown = 0x7f0a0017;

		public static final int onLongPress = 0x7f0a0018;

		public static final int onMove = 0x7f0a0019;

		public static final int open = 0x7f0a0036;

		public static final int openDateTv = 0x7f0a03e2;

		public static final int openTimeTv = 0x7f0a03e1;

		public static final int options1 = 0x7f0a0423;

		public static final int options2 = 0x7f0a0424;

		public static final int options3 = 0x7f0a0425;

		public static final int optionspicker = 0x7f0a0422;

		public static final int ormListview = 0x7f0a01d6;

		public static final int outmost_container = 0x7f0a03c6;

		public static final int overshoot = 0x7f0a0026;

		public static final int pEduImage = 0x7f0a02a4;

		public static final int pEduName = 0x7f0a04c2;

		public static final int pager_view = 0x7f0a0307;

		public static final int pathologicalGridView = 0x7f0a0177;

		public static final int patientAgeTv = 0x7f0a040f;

		public static final int patientConsultListView = 0x7f0a0150;

		public static final int patientContacts = 0x7f0a00b9;

		public static final int patientCourseConsultTimeTxt = 0x7f0a0189;

		public static final int patientCourseContentTxt = 0x7f0a0188;

		public static final int patientCourseDetailsHospitalTxt = 0x7f0a0187;

		public static final int patientCourseDetailsLevelTxt = 0x7f0a0185;

		public static final int patientCourseDetailsLinear = 0x7f0a0181;

		public static final int patientCourseDetailsOfficeTxt = 0x7f0a0186;

		public static final int patientCourseDetailsSexTxt = 0x7f0a0184;

		public static final int patientCourseImgGridView = 0x7f0a018a;

		public static final int patientCoursePeopleName = 0x7f0a0183;

		public static final int patientCoursePeoplePhoto = 0x7f0a0182;

		public static final int patientCourseReplyListView = 0x7f0a018b;

		public static final int patientEduDetailWebView = 0x7f0a018e;

		public static final int patientEduIntroduction = 0x7f0a0418;

		public static final int patientEduMyTemplateListView = 0x7f0a0336;

		public static final int patientEduSendBtn = 0x7f0a02a8;

		public static final int patientEduSendCancelBtn = 0x7f0a02a7;

		public static final int patientEduSendInputMsg = 0x7f0a02a6;

		public static final int patientEduSendIntroduction = 0x7f0a02a5;

		public static final int patientEduTitle = 0x7f0a0415;

		public static final int patientMyTemplate = 0x7f0a01fb;

		public static final int patientNameTv = 0x7f0a040d;

		public static final int patientSendRecord = 0x7f0a01fa;

		public static final int patientSendRecordListView = 0x7f0a0339;

		public static final int patientSexTv = 0x7f0a040e;

		public static final int patientsLv = 0x7f0a0335;

		public static final int pb_load_local = 0x7f0a02b5;

		public static final int peopleName = 0x7f0a01d3;

		public static final int percentage = 0x7f0a02e3;

	}


}
