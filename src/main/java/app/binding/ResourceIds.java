/*
 * Maps 953 names to 953 distinct int values. The values run without a gap from 2131361792 to
 * 2131362744, so each field's value is 2131361792 plus the number of fields declared before it.
 * Fields appear in the order of their names' character codes, which puts the twelve names that
 * start with an uppercase letter ahead of all lowercase ones, and the values climb in that same
 * order. Most fields carry their value in the declaration; 19 are left blank and filled in by the
 * static initializer at the end, which runs once when the class is initialized, after which
 * nothing here changes.
 */
package app.binding;

/**
 * The class is final and holds only static final fields, so there is nothing to override and no
 * state to reset; code reads ResourceIds.NAME directly. Because each value is unique, a value
 * matches exactly one field here. To add a name in its sorted place and keep the run unbroken,
 * every field after it has to go up by one. That also changes values which callers copied when
 * they were compiled.
 */
public final class ResourceIds {
    /**
     * Base of the run: ALT is the first field (position 1), so its value 2131361792 is the
     * starting point, and the field at position n holds 2131361792 + (n - 1).
     */
    public static final int ALT = 2131361792;
    /**
     * BOTTOM_END sorts before BOTTOM_START because, after the shared prefix, 'E' (69) is lower
     * than 'S' (83), giving 2131361793 and 2131361794. Order follows character codes, not anything
     * the names describe.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * CTRL holds 2131361795, which is 2131361792 plus the three uppercase names declared ahead of
     * it.
     */
    public static final int CTRL = 2131361795;
    public static final int FUNCTION = 2131361796;
    public static final int META = 2131361797;
    public static final int SHIFT = 2131361798;
    public static final int SYM = 2131361799;
    /**
     * TOP_END (2131361800) and TOP_START (2131361801) follow the same rule as the BOTTOM pair:
     * same prefix, then 'E' before 'S'.
     */
    public static final int TOP_END = 2131361800;
    public static final int TOP_START = 2131361801;
    /**
     * TextView02 comes after TOP_START because the comparison reaches the second character, and
     * 'O' (79) is lower than 'e' (101). Its value, 2131361802, is 789 below textView2
     * (2131362591). The lowercase names only begin after every uppercase one, so near-identical
     * names can be far apart.
     */
    public static final int TextView02 = 2131361802;
    public static final int TextView03 = 2131361803;
    /**
     * First lowercase name. Twelve uppercase fields come before it, so its value is 2131361792 +
     * 12 = 2131361804. The sequence simply continues here rather than restarting.
     */
    public static final int aboutEmail = 2131361804;
    public static final int aboutLL = 2131361805;
    public static final int aboutMail = 2131361806;
    public static final int aboutPhone = 2131361807;
    public static final int aboutTestimony = 2131361808;
    public static final int ac = 2131361809;
    public static final int accessibility_action_clickable_span = 2131361810;
    /**
     * The numbered suffixes sort as text, not as numbers. After _0 (2131361811) and _1
     * (2131361812) comes _10 at 2131361813. _2 only appears at 2131361823, once _10 through _19
     * have taken their places.
     */
    public static final int accessibility_custom_action_0 = 2131361811;
    public static final int accessibility_custom_action_1 = 2131361812;
    public static final int accessibility_custom_action_10 = 2131361813;
    public static final int accessibility_custom_action_11 = 2131361814;
    public static final int accessibility_custom_action_12 = 2131361815;
    public static final int accessibility_custom_action_13 = 2131361816;
    public static final int accessibility_custom_action_14 = 2131361817;
    public static final int accessibility_custom_action_15 = 2131361818;
    public static final int accessibility_custom_action_16 = 2131361819;
    public static final int accessibility_custom_action_17 = 2131361820;
    public static final int accessibility_custom_action_18 = 2131361821;
    public static final int accessibility_custom_action_19 = 2131361822;
    /**
     * accessibility_custom_action_2 is eleven values above _1 (2131361823 against 2131361812),
     * because the ten names _10 to _19 sort between them.
     */
    public static final int accessibility_custom_action_2 = 2131361823;
    public static final int accessibility_custom_action_20 = 2131361824;
    public static final int accessibility_custom_action_21 = 2131361825;
    public static final int accessibility_custom_action_22 = 2131361826;
    public static final int accessibility_custom_action_23 = 2131361827;
    public static final int accessibility_custom_action_24 = 2131361828;
    public static final int accessibility_custom_action_25 = 2131361829;
    public static final int accessibility_custom_action_26 = 2131361830;
    public static final int accessibility_custom_action_27 = 2131361831;
    public static final int accessibility_custom_action_28 = 2131361832;
    public static final int accessibility_custom_action_29 = 2131361833;
    public static final int accessibility_custom_action_3 = 2131361834;
    public static final int accessibility_custom_action_30 = 2131361835;
    /**
     * _31 (2131361836) is followed by _4 (2131361837) because "31" compares below "4" on its first
     * character. Adding k to the value of _0 therefore does not give the field for suffix k.
     */
    public static final int accessibility_custom_action_31 = 2131361836;
    public static final int accessibility_custom_action_4 = 2131361837;
    public static final int accessibility_custom_action_5 = 2131361838;
    public static final int accessibility_custom_action_6 = 2131361839;
    public static final int accessibility_custom_action_7 = 2131361840;
    public static final int accessibility_custom_action_8 = 2131361841;
    /**
     * The 32 names _0 to _31 fill exactly 32 values, 2131361811 through 2131361842, and _9 is
     * last.
     */
    public static final int accessibility_custom_action_9 = 2131361842;
    public static final int accountNameET = 2131361843;
    public static final int accountPasswordET = 2131361844;
    public static final int accountPasswordRepeatET = 2131361845;
    public static final int accountPhoneNumberET = 2131361846;
    public static final int accountUserID = 2131361847;
    /**
     * action0 comes before action_bar because the digit '0' (48) is lower than '_' (95), giving
     * 2131361848 and 2131361849.
     */
    public static final int action0 = 2131361848;
    public static final int action_bar = 2131361849;
    public static final int action_bar_activity_content = 2131361850;
    public static final int action_bar_container = 2131361851;
    public static final int action_bar_root = 2131361852;
    public static final int action_bar_spinner = 2131361853;
    public static final int action_bar_subtitle = 2131361854;
    public static final int action_bar_title = 2131361855;
    public static final int action_container = 2131361856;
    public static final int action_context_bar = 2131361857;
    public static final int action_divider = 2131361858;
    public static final int action_faq = 2131361859;
    public static final int action_feedBack = 2131361860;
    public static final int action_funquiz = 2131361861;
    public static final int action_image = 2131361862;
    public static final int action_menu_divider = 2131361863;
    public static final int action_menu_presenter = 2131361864;
    public static final int action_mode_bar = 2131361865;
    public static final int action_mode_bar_stub = 2131361866;
    public static final int action_mode_close_button = 2131361867;
    public static final int action_notification = 2131361868;
    public static final int action_settings = 2131361869;
    public static final int action_share = 2131361870;
    public static final int action_takeTest = 2131361871;
    public static final int action_testimony = 2131361872;
    public static final int action_text = 2131361873;
    public static final int action_update = 2131361874;
    public static final int actions = 2131361875;
    public static final int activateAppBTN = 2131361876;
    public static final int activeSubTV = 2131361877;
    public static final int activity_chooser_view_content = 2131361878;
    public static final int add = 2131361879;
    public static final int addMoreExamBTN = 2131361880;
    public static final int addTestimonial = 2131361881;
    public static final int addressTV = 2131361882;
    public static final int adjust_height = 2131361883;
    public static final int adjust_width = 2131361884;
    public static final int airtelNetwork = 2131361885;
    public static final int alertTitle = 2131361886;
    public static final int alertUploadImageLL = 2131361887;
    public static final int alertUserProfile = 2131361888;
    public static final int all = 2131361889;
    public static final int always = 2131361890;
    public static final int anotherQuiz = 2131361891;
    public static final int anotherSubTV = 2131361892;
    public static final int anotherTestLL = 2131361893;
    public static final int answerImage = 2131361894;
    public static final int appID = 2131361895;
    public static final int app_bar = 2131361896;
    public static final int app_version_text = 2131361897;
    public static final int appbar = 2131361898;
    public static final int askQuestionBTN = 2131361899;
    public static final int async = 2131361900;
    public static final int audienceBTN = 2131361901;
    public static final int audienceMessage = 2131361902;
    public static final int auto = 2131361903;
    public static final int automatic = 2131361904;
    public static final int backBTN = 2131361905;
    public static final int backLL = 2131361906;
    public static final int backQUes = 2131361907;
    public static final int barrier = 2131361908;
    public static final int beginning = 2131361909;
    public static final int bestPlayerMessageBTN = 2131361910;
    public static final int bigCommentsPB = 2131361911;
    public static final int blocking = 2131361912;
    public static final int bottom = 2131361913;
    public static final int bottomRightLL = 2131361914;
    public static final int box_count = 2131361915;
    public static final int browser_actions_header_text = 2131361916;
    public static final int browser_actions_menu_item_icon = 2131361917;
    public static final int browser_actions_menu_item_text = 2131361918;
    public static final int browser_actions_menu_items = 2131361919;
    public static final int browser_actions_menu_view = 2131361920;
    /**
     * btnContinue comes before btn_cancel_name because uppercase 'C' (67) is lower than '_' (95).
     * So the camel-case names (2131361921, 2131361922) sit ahead of the underscore names, which
     * start at 2131361923.
     */
    public static final int btnContinue = 2131361921;
    public static final int btnUpdateButton = 2131361922;
    public static final int btn_cancel_name = 2131361923;
    public static final int btn_next_quest = 2131361924;
    public static final int btn_prev_quest = 2131361925;
    public static final int btn_proceed = 2131361926;
    public static final int btn_question_sn = 2131361927;
    public static final int btn_start_exam = 2131361928;
    public static final int btn_submit_name = 2131361929;
    public static final int btn_submit_quest = 2131361930;
    public static final int btn_view_answers = 2131361931;
    /**
     * Declared without a value; the static block assigns 2131361932. That is 2131361792 plus the
     * 140 fields declared above it, so the run between btn_view_answers (2131361931) and
     * btn_view_statistics (2131361933) stays unbroken. A blank final is not a compile-time
     * constant: callers read it from this class at run time instead of holding a copied number,
     * and it cannot be a case label in a switch statement.
     */
    public static final int btn_view_passage;
    public static final int btn_view_statistics = 2131361933;
    /**
     * button follows every btn name because at the second letter 'u' is higher than 'n'. Its value
     * 2131361934 comes right after btn_view_statistics.
     */
    public static final int button = 2131361934;
    public static final int buttonPanel = 2131361935;
    public static final int buttonPayNow = 2131361936;
    public static final int buttonViewPassage = 2131361937;
    public static final int button_finish_test = 2131361938;
    public static final int button_next_question = 2131361939;
    public static final int button_prev_question = 2131361940;
    public static final int button_proceed = 2131361941;
    public static final int button_proceed_to_test_page = 2131361942;
    public static final int button_signUp_user = 2131361943;
    public static final int button_unsubscribe_info = 2131361944;
    public static final int button_view_answer = 2131361945;
    /**
     * First name starting with 'c'. Its value 2131361946 follows button_view_answer (2131361945)
     * with no gap, even though the first letter changes.
     */
    public static final int cComment = 2131361946;
    public static final int cDate = 2131361947;
    public static final int cName = 2131361948;
    public static final int callMessage = 2131361949;
    public static final int callPalBTN = 2131361950;
    public static final int callTutorial = 2131361951;
    public static final int cancelQuestion = 2131361952;
    public static final int cancelSpam = 2131361953;
    public static final int cancelSubmission = 2131361954;
    public static final int cancelTestimonial = 2131361955;
    public static final int cancel_action = 2131361956;
    public static final int cancel_button = 2131361957;
    public static final int card_view = 2131361958;
    public static final int cb_topic = 2131361959;
    public static final int center = 2131361960;
    public static final int center_horizontal = 2131361961;
    public static final int center_vertical = 2131361962;
    public static final int centreAddressTV = 2131361963;
    public static final int centreExamsTV = 2131361964;
    public static final int centreNameTV = 2131361965;
    public static final int centreRatingRB = 2131361966;
    public static final int centreYearOfExistenceTV = 2131361967;
    public static final int chains = 2131361968;
    public static final int chapterBodyWebView = 2131361969;
    public static final int chapterName = 2131361970;
    public static final int chapterNoBottom = 2131361971;
    public static final int chapterNumberTextView = 2131361972;
    public static final int chapterScrol = 2131361973;
    public static final int chapterText = 2131361974;
    public static final int chapterTextButton = 2131361975;
    public static final int checkbox = 2131361976;
    public static final int checked = 2131361977;
    public static final int chip = 2131361978;
    public static final int chip_group = 2131361979;
    public static final int chronometer = 2131361980;
    public static final int clear_text = 2131361981;
    public static final int clickDetails = 2131361982;
    public static final int clip_horizontal = 2131361983;
    public static final int clip_vertical = 2131361984;
    public static final int clockImage = 2131361985;
    public static final int closeDialogTextView = 2131361986;
    public static final int collapseActionView = 2131361987;
    public static final int com_facebook_body_frame = 2131361988;
    public static final int com_facebook_button_xout = 2131361989;
    public static final int com_facebook_device_auth_instructions = 2131361990;
    public static final int com_facebook_fragment_container = 2131361991;
    public static final int com_facebook_login_fragment_progress_bar = 2131361992;
    public static final int com_facebook_smart_instructions_0 = 2131361993;
    public static final int com_facebook_smart_instructions_or = 2131361994;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361995;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361996;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361997;
    public static final int commentDateTV = 2131361998;
    public static final int commentErrorLoadingLL = 2131361999;
    public static final int commentIMQ = 2131362000;
    public static final int commentIcon = 2131362001;
    public static final int commentMessage = 2131362002;
    public static final int commentPB = 2131362003;
    public static final int commentQuestIM = 2131362004;
    public static final int confirm_button = 2131362005;
    public static final int confirmation_code = 2131362006;
    public static final int container = 2131362007;
    /**
     * container_toolbar (2131362008) and toolbar (2131362660) are separate fields with different
     * values. A name that contains another name shares nothing with it.
     */
    public static final int container_toolbar = 2131362008;
    public static final int content = 2131362009;
    public static final int contentPanel = 2131362010;
    public static final int continueReadingTV = 2131362011;
    public static final int coordinator = 2131362012;
    public static final int correctionAllAnswers = 2131362013;
    public static final int correctionImage11 = 2131362014;
    public static final int correctionImageView = 2131362015;
    public static final int correctionLL = 2131362016;
    public static final int correctionPassageBTN = 2131362017;
    /**
     * Blank final that the static block sets to 2131362018, which is 2131361792 + 226, between
     * correctionPassageBTN (2131362017) and correctionScoreTV (2131362019). Reading it from
     * another class first initializes this class, so the value is already assigned when it is
     * seen.
     */
    public static final int correctionResultTV;
    public static final int correctionScoreTV = 2131362019;
    public static final int correctionT1 = 2131362020;
    public static final int correctionT2 = 2131362021;
    public static final int correctionWebView = 2131362022;
    public static final int correctionWrongAnswer = 2131362023;
    public static final int couponBTN = 2131362024;
    public static final int custom = 2131362025;
    public static final int customPanel = 2131362026;
    public static final int customtextView1 = 2131362027;
    public static final int cut = 2131362028;
    public static final int dAddAnswer = 2131362029;
    public static final int dDate = 2131362030;
    public static final int dName = 2131362031;
    public static final int dNoOfAnswer = 2131362032;
    public static final int dQuestion = 2131362033;
    public static final int dReport = 2131362034;
    public static final int dark = 2131362035;
    public static final int dataBinding = 2131362036;
    public static final int date_picker_actions = 2131362037;
    public static final int decor_content_parent = 2131362038;
    public static final int default_activity_button = 2131362039;
    public static final int design_bottom_sheet = 2131362040;
    public static final int design_menu_item_action_area = 2131362041;
    public static final int design_menu_item_action_area_stub = 2131362042;
    public static final int design_menu_item_text = 2131362043;
    public static final int design_navigation_view = 2131362044;
    public static final int dialBTN = 2131362045;
    public static final int dialogQuestionLabel = 2131362046;
    public static final int dialog_button = 2131362047;
    public static final int dimensions = 2131362048;
    public static final int direct = 2131362049;
    public static final int disContinueReadingTV = 2131362050;
    public static final int disQuestionET = 2131362051;
    public static final int disableHome = 2131362052;
    public static final int discussionImage = 2131362053;
    public static final int discussionLL = 2131362054;
    public static final int discussionProgressBar = 2131362055;
    public static final int discussionQuestLL = 2131362056;
    public static final int discussionSubmitBTN = 2131362057;
    public static final int discussionUserImage = 2131362058;
    public static final int display = 2131362059;
    public static final int display_always = 2131362060;
    public static final int divide = 2131362061;
    public static final int doneBTN = 2131362062;
    public static final int dot = 2131362063;
    public static final int double_zero = 2131362064;
    public static final int downloadMockTest = 2131362065;
    public static final int downloadMockTest2 = 2131362066;
    public static final int downloadMockTest3 = 2131362067;
    public static final int drawerList = 2131362068;
    public static final int drawer_layout = 2131362069;
    public static final int dropdown_menu = 2131362070;
    public static final int edit_query = 2131362071;
    /**
     * eight holds 2131362072, while one is at 2131362329, two at 2131362705 and zero at
     * 2131362744. Names spelled as number words land wherever their letters sort, so their values
     * do not follow the counting order of the words.
     */
    public static final int eight = 2131362072;
    public static final int end = 2131362073;
    public static final int end_padder = 2131362074;
    public static final int enterAlways = 2131362075;
    public static final int enterAlwaysCollapsed = 2131362076;
    public static final int equal = 2131362077;
    public static final int errorCommentET = 2131362078;
    public static final int etPhoneNumber = 2131362079;
    public static final int etisalatNetwork = 2131362080;
    public static final int ew1 = 2131362081;
    public static final int examGrade = 2131362082;
    public static final int examLL = 2131362083;
    public static final int examTypeSpinner = 2131362084;
    public static final int exitUntilCollapsed = 2131362085;
    public static final int expInfo = 2131362086;
    public static final int expand_activities_button = 2131362087;
    public static final int expanded_menu = 2131362088;
    public static final int explanationLL = 2131362089;
    public static final int fade = 2131362090;
    public static final int faqAnswerTV = 2131362091;
    public static final int faqQuestionTV = 2131362092;
    public static final int fbInfo = 2131362093;
    public static final int fb_login_button = 2131362094;
    public static final int fiftyButton = 2131362095;
    public static final int fill = 2131362096;
    public static final int fill_horizontal = 2131362097;
    public static final int fill_vertical = 2131362098;
    public static final int filled = 2131362099;
    public static final int filter_chip = 2131362100;
    public static final int firstL = 2131362101;
    public static final int first_row = 2131362102;
    public static final int fitToContents = 2131362103;
    public static final int five = 2131362104;
    public static final int five_row = 2131362105;
    public static final int fixed = 2131362106;
    public static final int flagErrorRL = 2131362107;
    public static final int flagIV = 2131362108;
    public static final int forever = 2131362109;
    public static final int four = 2131362110;
    public static final int four_row = 2131362111;
    public static final int fragment_navigation_drawer = 2131362112;
    public static final int frame_container = 2131362113;
    public static final int generalLL = 2131362114;
    public static final int ghost_view = 2131362115;
    public static final int ghost_view_holder = 2131362116;
    public static final int gone = 2131362117;
    public static final int gradeReport = 2131362118;
    public static final int graph = 2131362119;
    public static final int graphInfoTV = 2131362120;
    public static final int group_divider = 2131362121;
    public static final int groups = 2131362122;
    public static final int headerll = 2131362123;
    public static final int headingLinearLayout = 2131362124;
    public static final int hideExplanationBTN = 2131362125;
    public static final int hideable = 2131362126;
    public static final int home = 2131362127;
    public static final int homeAsUp = 2131362128;
    public static final int homeLL = 2131362129;
    public static final int iHaveSubVeriET = 2131362130;
    public static final int icon = 2131362131;
    public static final int iconRelativeLayout = 2131362132;
    public static final int icon_group = 2131362133;
    public static final int icon_only = 2131362134;
    public static final int ifRoom = 2131362135;
    public static final int image = 2131362136;
    public static final int imageDisplay = 2131362137;
    public static final int imageView = 2131362138;
    public static final int imageView1 = 2131362139;
    public static final int imageViewCancelDialog = 2131362140;
    public static final int imageViewMultipleChoice = 2131362141;
    public static final int imageViewNext = 2131362142;
    public static final int imageViewPrev = 2131362143;
    public static final int imageViewTheory = 2131362144;
    public static final int imageView_pictureUpload = 2131362145;
    public static final int image_view_subject_icon = 2131362146;
    public static final int imgSubjectIcon = 2131362147;
    public static final int info = 2131362148;
    public static final int info1 = 2131362149;
    public static final int info2 = 2131362150;
    public static final int info3 = 2131362151;
    public static final int info4 = 2131362152;
    public static final int info4IM = 2131362153;
    public static final int info5 = 2131362154;
    public static final int infoAboutActivation = 2131362155;
    public static final int inline = 2131362156;
    public static final int innerRL = 2131362157;
    public static final int installationCounter = 2131362158;
    public static final int instruction_and_image = 2131362159;
    public static final int invisible = 2131362160;
    public static final int italic = 2131362161;
    public static final int item_touch_helper_previous_elevation = 2131362162;
    public static final int ivDone = 2131362163;
    public static final int ivExamLogo = 2131362164;
    public static final int ivExplanationTTS = 2131362165;
    public static final int ivPassageTTS = 2131362166;
    /**
     * ivTTS (2131362167) comes just before iv_TTS (2131362168). The two names differ only by the
     * underscore, and 'T' (84) is lower than '_' (95). They are distinct fields, so using one in
     * place of the other gives a different number.
     */
    public static final int ivTTS = 2131362167;
    public static final int iv_TTS = 2131362168;
    /**
     * Blank final assigned 2131362169 in the static block (2131361792 + 377). It sits after iv_TTS
     * because 'T' (84) sorts below 'd' (100), and before iv_icon (2131362170).
     */
    public static final int iv_diagram;
    public static final int iv_icon = 2131362170;
    public static final int iv_subject_icon = 2131362171;
    public static final int labelImage = 2131362172;
    public static final int labeled = 2131362173;
    public static final int large = 2131362174;
    public static final int largeLabel = 2131362175;
    public static final int lastPerformanceMessage = 2131362176;
    /**
     * layoutRoot (2131362177) and layout_root (2131362184) differ only in case and underscore, yet
     * they are seven values apart. The six names from layout_btn_navigation to
     * layout_questions_attempted_count sort between them.
     */
    public static final int layoutRoot = 2131362177;
    public static final int layout_btn_navigation = 2131362178;
    public static final int layout_difficulty = 2131362179;
    public static final int layout_header = 2131362180;
    public static final int layout_parent = 2131362181;
    public static final int layout_question_preview = 2131362182;
    public static final int layout_questions_attempted_count = 2131362183;
    public static final int layout_root = 2131362184;
    public static final int layout_score = 2131362185;
    public static final int layout_time_per_question = 2131362186;
    public static final int layout_time_taken = 2131362187;
    /**
     * Blank final set to 2131362188 by the static block (2131361792 + 396), one above
     * layout_time_taken (2131362187) and one below leaderBoardLL (2131362189).
     */
    public static final int layout_topic_selection;
    public static final int leaderBoardLL = 2131362189;
    public static final int leaderCounter = 2131362190;
    public static final int leaderCourse = 2131362191;
    public static final int leaderIMprogressBar = 2131362192;
    /**
     * leaderImage (2131362193) sorts before leaderImagee (2131362194), because a name that is a
     * prefix of another comes first.
     */
    public static final int leaderImage = 2131362193;
    public static final int leaderImagee = 2131362194;
    public static final int leaderName = 2131362195;
    public static final int leaderPercent = 2131362196;
    public static final int leaderPoint = 2131362197;
    public static final int leaderProgressBar = 2131362198;
    /**
     * leaderSUbject (2131362199) sorts before leaderState (2131362200). After the shared leaderS,
     * 'U' (85) is lower than 't' (116), so capitalisation rather than spelling decides the order.
     */
    public static final int leaderSUbject = 2131362199;
    public static final int leaderState = 2131362200;
    public static final int leaderUniversity = 2131362201;
    public static final int left = 2131362202;
    public static final int lessonBiggerLL = 2131362203;
    public static final int lessonCommentTV = 2131362204;
    public static final int lessonErrorLoadingLL = 2131362205;
    public static final int lessonExplanationTV = 2131362206;
    public static final int lessonImage = 2131362207;
    public static final int lessonQuestionTV = 2131362208;
    public static final int light = 2131362209;
    public static final int likelyQuestTV = 2131362210;
    public static final int line1 = 2131362211;
    public static final int line3 = 2131362212;
    public static final int linealLayout1 = 2131362213;
    public static final int linealLayout2 = 2131362214;
    public static final int linealLayout3 = 2131362215;
    public static final int linearLay0 = 2131362216;
    public static final int linearLayout2 = 2131362217;
    public static final int linearLayoutBankPayment = 2131362218;
    public static final int linearLayoutMobileAirtime = 2131362219;
    public static final int linearLayout_view_moreExams = 2131362220;
    public static final int linearLayout_view_news = 2131362221;
    public static final int listID = 2131362222;
    public static final int listMode = 2131362223;
    public static final int list_image = 2131362224;
    public static final int list_item = 2131362225;
    public static final int llClose = 2131362226;
    /**
     * Blank final assigned 2131362227 in the static block (2131361792 + 435), between llClose
     * (2131362226) and llFlagErrorRL (2131362228). Because it is not a constant expression, code
     * that branches on it has to compare it directly; it cannot use it as a case label.
     */
    public static final int llDifficulty;
    public static final int llFlagErrorRL = 2131362228;
    public static final int llListView = 2131362229;
    public static final int llNext = 2131362230;
    public static final int llPrev = 2131362231;
    public static final int llSubscribe = 2131362232;
    public static final int ll_sub = 2131362233;
    /**
     * mainContent (2131362234) and main_content (2131362235) are adjacent but distinct, since 'C'
     * (67) sorts just below '_' (95) and no other name falls between them.
     */
    public static final int mainContent = 2131362234;
    public static final int main_content = 2131362235;
    public static final int masked = 2131362236;
    public static final int media_actions = 2131362237;
    public static final int message = 2131362238;
    public static final int messageImageView = 2131362239;
    public static final int messenger_send_button = 2131362240;
    public static final int middle = 2131362241;
    public static final int mini = 2131362242;
    public static final int minus = 2131362243;
    public static final int mockCorrectionBTN = 2131362244;
    public static final int mockCorrectionScoreTV = 2131362245;
    public static final int mockLinealLayout = 2131362246;
    /**
     * mockSubject, mockSubject2 and mockSubject3 take 2131362247 to 2131362249, and the
     * mockTimeUploaded names follow them. Grouping follows the text before the digit, so
     * mockSubject2 (2131362248) and mockTimeUploaded2 (2131362251) are three values apart.
     */
    public static final int mockSubject = 2131362247;
    public static final int mockSubject2 = 2131362248;
    public static final int mockSubject3 = 2131362249;
    public static final int mockTimeUploaded = 2131362250;
    public static final int mockTimeUploaded2 = 2131362251;
    public static final int mockTimeUploaded3 = 2131362252;
    public static final int mockTotalMark = 2131362253;
    public static final int mockTotalMark2 = 2131362254;
    public static final int mockTotalMark3 = 2131362255;
    public static final int mockTotalQuestion = 2131362256;
    public static final int mockTotalQuestion2 = 2131362257;
    public static final int mockTotalQuestion3 = 2131362258;
    public static final int mockTotalTime = 2131362259;
    public static final int mockTotalTime2 = 2131362260;
    public static final int mockTotalTime3 = 2131362261;
    public static final int monitor = 2131362262;
    public static final int month_grid = 2131362263;
    public static final int month_navigation_bar = 2131362264;
    public static final int month_navigation_fragment_toggle = 2131362265;
    public static final int month_navigation_next = 2131362266;
    public static final int month_navigation_previous = 2131362267;
    public static final int month_title = 2131362268;
    public static final int mtnNetwork = 2131362269;
    public static final int mtrl_calendar_day_selector_frame = 2131362270;
    public static final int mtrl_calendar_days_of_week = 2131362271;
    public static final int mtrl_calendar_frame = 2131362272;
    public static final int mtrl_calendar_main_pane = 2131362273;
    public static final int mtrl_calendar_months = 2131362274;
    public static final int mtrl_calendar_selection_frame = 2131362275;
    public static final int mtrl_calendar_text_input_frame = 2131362276;
    public static final int mtrl_calendar_year_selector_frame = 2131362277;
    public static final int mtrl_card_checked_layer_id = 2131362278;
    public static final int mtrl_child_content_container = 2131362279;
    public static final int mtrl_internal_children_alpha_tag = 2131362280;
    public static final int mtrl_picker_fullscreen = 2131362281;
    public static final int mtrl_picker_header = 2131362282;
    public static final int mtrl_picker_header_selection_text = 2131362283;
    public static final int mtrl_picker_header_title_and_selection = 2131362284;
    public static final int mtrl_picker_header_toggle = 2131362285;
    public static final int mtrl_picker_text_input_date = 2131362286;
    public static final int mtrl_picker_text_input_range_end = 2131362287;
    public static final int mtrl_picker_text_input_range_start = 2131362288;
    public static final int mtrl_picker_title_text = 2131362289;
    public static final int multiply = 2131362290;
    public static final int myCommentList = 2131362291;
    public static final int myCoretList = 2131362292;
    public static final int myDiscussionList = 2131362293;
    public static final int myQuestionImage = 2131362294;
    public static final int myQuestionNoo = 2131362295;
    public static final int myTestimonialList = 2131362296;
    public static final int nav_header_container = 2131362297;
    public static final int navigation_header_container = 2131362298;
    public static final int networkIcon = 2131362299;
    public static final int networkLL = 2131362300;
    public static final int networkTV = 2131362301;
    public static final int never = 2131362302;
    public static final int never_display = 2131362303;
    public static final int newExamLL = 2131362304;
    public static final int nextBTN = 2131362305;
    public static final int nextP = 2131362306;
    public static final int nine = 2131362307;
    public static final int noBTN = 2131362308;
    public static final int noCommentLL = 2131362309;
    public static final int noInternetLL = 2131362310;
    public static final int noInternetLinearLayout = 2131362311;
    public static final int noNotifiTV = 2131362312;
    public static final int noRate = 2131362313;
    public static final int noScroll = 2131362314;
    public static final int nonPUTMEll = 2131362315;
    public static final int none = 2131362316;
    public static final int normal = 2131362317;
    public static final int normalSubRB = 2131362318;
    public static final int notactivatedImage = 2131362319;
    public static final int notificationProgressBar = 2131362320;
    public static final int notification_background = 2131362321;
    public static final int notification_main_column = 2131362322;
    public static final int notification_main_column_container = 2131362323;
    public static final int numberButton = 2131362324;
    public static final int off = 2131362325;
    public static final int on = 2131362326;
    public static final int onAttachStateChangeListener = 2131362327;
    public static final int onDateChanged = 2131362328;
    public static final int one = 2131362329;
    public static final int open_calculator = 2131362330;
    public static final int open_graph = 2131362331;
    /**
     * optionA to optionE hold five consecutive values, 2131362332 to 2131362336. The value of
     * optionA plus k is the k-th following letter's field, for k from 0 to 4. The same holds for
     * quizOptA to quizOptE (2131362397 to 2131362401).
     */
    public static final int optionA = 2131362332;
    public static final int optionB = 2131362333;
    public static final int optionC = 2131362334;
    public static final int optionD = 2131362335;
    public static final int optionE = 2131362336;
    public static final int os_bgimage_notif_bgimage = 2131362337;
    public static final int os_bgimage_notif_bgimage_align_layout = 2131362338;
    public static final int os_bgimage_notif_bgimage_right_aligned = 2131362339;
    public static final int os_bgimage_notif_body = 2131362340;
    public static final int os_bgimage_notif_title = 2131362341;
    public static final int outInnerRL = 2131362342;
    public static final int outline = 2131362343;
    public static final int packed = 2131362344;
    public static final int page = 2131362345;
    public static final int parallax = 2131362346;
    public static final int parent = 2131362347;
    public static final int parentPanel = 2131362348;
    public static final int parent_matrix = 2131362349;
    public static final int passFB = 2131362350;
    public static final int passFBshare = 2131362351;
    public static final int passGplus = 2131362352;
    public static final int passTwitter = 2131362353;
    public static final int password_toggle = 2131362354;
    public static final int peekHeight = 2131362355;
    public static final int percent = 2131362356;
    public static final int performanceExamSpinner = 2131362357;
    public static final int performanceLL = 2131362358;
    public static final int performanceMessage = 2131362359;
    public static final int pin = 2131362360;
    public static final int plus = 2131362361;
    public static final int postComment = 2131362362;
    public static final int prevP = 2131362363;
    public static final int previousBTN = 2131362364;
    public static final int proceedInfo = 2131362365;
    public static final int profileCourse = 2131362366;
    public static final int profileDetailsSubmit = 2131362367;
    public static final int profileImage = 2131362368;
    public static final int profileNewNameET = 2131362369;
    public static final int profileNoOfCorrectAnswer = 2131362370;
    public static final int profileNoOfQuestionPracticed = 2131362371;
    public static final int profileRate = 2131362372;
    public static final int profileSchool = 2131362373;
    public static final int profileState = 2131362374;
    public static final int profileSubDays = 2131362375;
    public static final int profileUserID = 2131362376;
    /**
     * progressBar (2131362377), progress_bar (2131362378), progress_circular (2131362379) and
     * progress_horizontal (2131362380) are four distinct values. 'B' sorts below '_', and '_'
     * sorts below every lowercase letter.
     */
    public static final int progressBar = 2131362377;
    public static final int progress_bar = 2131362378;
    public static final int progress_circular = 2131362379;
    public static final int progress_horizontal = 2131362380;
    public static final int putmeLayoutLL = 2131362381;
    public static final int putmeUpdateSuccess = 2131362382;
    public static final int questImg = 2131362383;
    public static final int questNO = 2131362384;
    public static final int questTV = 2131362385;
    public static final int questTime = 2131362386;
    public static final int questionImage = 2131362387;
    public static final int questionLL = 2131362388;
    public static final int questionLabel = 2131362389;
    public static final int questionNumber = 2131362390;
    public static final int questionScrolView = 2131362391;
    public static final int questionTV = 2131362392;
    public static final int quizAnswer = 2131362393;
    public static final int quizHomeLL = 2131362394;
    public static final int quizImage = 2131362395;
    public static final int quizLL = 2131362396;
    public static final int quizOptA = 2131362397;
    public static final int quizOptB = 2131362398;
    public static final int quizOptC = 2131362399;
    public static final int quizOptD = 2131362400;
    public static final int quizOptE = 2131362401;
    public static final int quizPlay = 2131362402;
    public static final int quizQuestion = 2131362403;
    public static final int quizResultLL = 2131362404;
    public static final int quiz_home = 2131362405;
    public static final int quiz_home_directly = 2131362406;
    public static final int quiz_next = 2131362407;
    public static final int radio = 2131362408;
    public static final int radioButtonSpam1 = 2131362409;
    public static final int radioButtonSpam2 = 2131362410;
    public static final int radioButtonSpam3 = 2131362411;
    public static final int radioButtonSpam4 = 2131362412;
    public static final int radioGroup1 = 2131362413;
    public static final int radio_group = 2131362414;
    public static final int rankMessage = 2131362415;
    public static final int rankTitleTV = 2131362416;
    /**
     * rb_all_levels to rb_moderate take 2131362417 to 2131362420 in alphabetical order, so their
     * values do not follow the order of any difficulty scale.
     */
    public static final int rb_all_levels = 2131362417;
    public static final int rb_difficult = 2131362418;
    public static final int rb_easy = 2131362419;
    public static final int rb_moderate = 2131362420;
    /**
     * First of five blank finals in a row, rb_monitor to rb_option_d, which the static block sets
     * to 2131362421 through 2131362425. rb_moderate sits at 2131362420 just before them and the
     * next field at 2131362426 just after, so the run stays gapless.
     */
    public static final int rb_monitor;
    /**
     * rb_option_a to rb_option_d get 2131362422 to 2131362425 in letter order, so they also step
     * by one. None of them can appear in a switch case label, because their values are assigned in
     * the static block.
     */
    public static final int rb_option_a;
    public static final int rb_option_b;
    public static final int rb_option_c;
    public static final int rb_option_d;
    public static final int reFacebook = 2131362426;
    public static final int readEngPassage = 2131362427;
    public static final int read_novel = 2131362428;
    public static final int recyclerView_exams = 2131362429;
    /**
     * recyclerView_news (2131362430) comes before recycler_view (2131362431) because 'V' (86) is
     * lower than '_' (95). They are different fields despite the similar names.
     */
    public static final int recyclerView_news = 2131362430;
    public static final int recycler_view = 2131362431;
    public static final int refresh = 2131362432;
    public static final int refreshButton = 2131362433;
    public static final int refreshDiscussionIV = 2131362434;
    public static final int refreshDiscussionIVvv = 2131362435;
    public static final int refreshMockTestLL = 2131362436;
    public static final int refreshNotificationLL = 2131362437;
    public static final int regCancelBTN = 2131362438;
    public static final int regLabelTV = 2131362439;
    public static final int regNameET = 2131362440;
    public static final int regPhoneNoET = 2131362441;
    public static final int regSubmitBTN = 2131362442;
    public static final int rememberMeCB = 2131362443;
    public static final int rememberMeLL = 2131362444;
    public static final int reportLL = 2131362445;
    public static final int resultLL = 2131362446;
    public static final int resultTV = 2131362447;
    public static final int resultTVText = 2131362448;
    public static final int rg_difficulty = 2131362449;
    public static final int right = 2131362450;
    public static final int right_icon = 2131362451;
    public static final int right_side = 2131362452;
    public static final int rounded = 2131362453;
    public static final int sameTestLL = 2131362454;
    public static final int save_non_transition_alpha = 2131362455;
    public static final int save_overlay_view = 2131362456;
    public static final int scale = 2131362457;
    public static final int schoolSpinner1 = 2131362458;
    public static final int schoolUpdate = 2131362459;
    public static final int screen = 2131362460;
    public static final int scroll = 2131362461;
    public static final int scrollIndicatorDown = 2131362462;
    public static final int scrollIndicatorUp = 2131362463;
    public static final int scrollView = 2131362464;
    public static final int scroll_view_root = 2131362465;
    public static final int scrollable = 2131362466;
    public static final int searchText = 2131362467;
    public static final int search_badge = 2131362468;
    public static final int search_bar = 2131362469;
    public static final int search_button = 2131362470;
    public static final int search_close_btn = 2131362471;
    public static final int search_edit_frame = 2131362472;
    public static final int search_go_btn = 2131362473;
    public static final int search_mag_icon = 2131362474;
    public static final int search_plate = 2131362475;
    public static final int search_src_text = 2131362476;
    public static final int search_voice_btn = 2131362477;
    public static final int secondL = 2131362478;
    public static final int second_row = 2131362479;
    public static final int select_dialog_listview = 2131362480;
    public static final int selected = 2131362481;
    public static final int sendSubmission = 2131362482;
    public static final int sendTestimonial = 2131362483;
    public static final int seven = 2131362484;
    public static final int shareAppNow = 2131362485;
    public static final int shareMyScore = 2131362486;
    /**
     * Blank final assigned 2131362487 (2131361792 + 695), between shareMyScore (2131362486) and
     * shareTutotial (2131362488).
     */
    public static final int shareScoreBtn;
    public static final int shareTutotial = 2131362488;
    public static final int shortcut = 2131362489;
    public static final int showCustom = 2131362490;
    public static final int showExplanationBTN = 2131362491;
    public static final int showHome = 2131362492;
    public static final int showTitle = 2131362493;
    public static final int signUpTV = 2131362494;
    public static final int six = 2131362495;
    public static final int skipCollapsed = 2131362496;
    public static final int slide = 2131362497;
    public static final int sliderNoOfCorrectAnswer = 2131362498;
    public static final int sliderNoOfQuestionPracticed = 2131362499;
    public static final int sliderSubDays = 2131362500;
    public static final int sliderSubLL = 2131362501;
    public static final int sliderUserName = 2131362502;
    public static final int small = 2131362503;
    public static final int smallLabel = 2131362504;
    public static final int smsRecipientTV = 2131362505;
    public static final int smsTV = 2131362506;
    public static final int snackbar_action = 2131362507;
    public static final int snackbar_text = 2131362508;
    public static final int snap = 2131362509;
    public static final int snapMargins = 2131362510;
    public static final int spacer = 2131362511;
    public static final int spinnerSubPlan = 2131362512;
    public static final int spinner_exam_subject = 2131362513;
    public static final int spinner_exam_year = 2131362514;
    public static final int spinner_timer = 2131362515;
    public static final int splashIV = 2131362516;
    public static final int split_action_bar = 2131362517;
    public static final int spread = 2131362518;
    public static final int spread_inside = 2131362519;
    public static final int src_atop = 2131362520;
    public static final int src_in = 2131362521;
    public static final int src_over = 2131362522;
    public static final int standard = 2131362523;
    public static final int start = 2131362524;
    public static final int startBTN = 2131362525;
    public static final int startQUiz = 2131362526;
    public static final int startTheQuiz = 2131362527;
    public static final int status = 2131362528;
    public static final int statusText = 2131362529;
    public static final int status_bar_latest_event_content = 2131362530;
    public static final int stretch = 2131362531;
    /**
     * strip1 to strip6 take 2131362532 to 2131362537. With single-digit suffixes, text order
     * matches numeric order, unlike the accessibility_custom_action names, where two-digit
     * suffixes break that order.
     */
    public static final int strip1 = 2131362532;
    public static final int strip2 = 2131362533;
    public static final int strip3 = 2131362534;
    public static final int strip4 = 2131362535;
    public static final int strip5 = 2131362536;
    public static final int strip6 = 2131362537;
    public static final int sub1 = 2131362538;
    public static final int subInfoLL = 2131362539;
    public static final int subInstructionTV = 2131362540;
    public static final int subLabelLL = 2131362541;
    public static final int subOk = 2131362542;
    public static final int subScrollView = 2131362543;
    public static final int subTextDialog = 2131362544;
    public static final int subTitle = 2131362545;
    public static final int subjectHeader = 2131362546;
    public static final int subjectSpinner1 = 2131362547;
    public static final int subjectUpdate = 2131362548;
    public static final int subjectUpdateList = 2131362549;
    public static final int submenuarrow = 2131362550;
    public static final int submitButton = 2131362551;
    public static final int submitSpam = 2131362552;
    public static final int submitText = 2131362553;
    public static final int submitUserID = 2131362554;
    public static final int submit_area = 2131362555;
    public static final int subscribeMessage = 2131362556;
    public static final int subscribeMessageInfo = 2131362557;
    public static final int subscriptionText = 2131362558;
    public static final int successMessageTextView = 2131362559;
    public static final int supply_phone_ProgressBar1 = 2131362560;
    public static final int svEntire = 2131362561;
    public static final int switchQuizSound = 2131362562;
    public static final int synchronizeTV = 2131362563;
    public static final int tab1 = 2131362564;
    public static final int tabMode = 2131362565;
    public static final int tabs = 2131362566;
    public static final int tag_accessibility_actions = 2131362567;
    public static final int tag_accessibility_clickable_spans = 2131362568;
    public static final int tag_accessibility_heading = 2131362569;
    public static final int tag_accessibility_pane_title = 2131362570;
    public static final int tag_screen_reader_focusable = 2131362571;
    public static final int tag_transition_group = 2131362572;
    public static final int tag_unhandled_key_event_manager = 2131362573;
    public static final int tag_unhandled_key_listeners = 2131362574;
    public static final int takeMockTestBTN = 2131362575;
    /**
     * takeNewExamTv and takeTestAgainTv are blank finals set to 2131362576 and 2131362577. Both
     * come after takeMockTestBTN (2131362575) because 'N' and 'T' sort above 'M'.
     */
    public static final int takeNewExamTv;
    public static final int takeTestAgainTv;
    public static final int terms = 2131362578;
    public static final int testAgain = 2131362579;
    public static final int testProgressBar = 2131362580;
    public static final int test_checkbox_android_button_tint = 2131362581;
    public static final int test_checkbox_app_button_tint = 2131362582;
    public static final int text = 2131362583;
    public static final int text2 = 2131362584;
    public static final int textEnd = 2131362585;
    public static final int textSpacerNoButtons = 2131362586;
    public static final int textSpacerNoTitle = 2131362587;
    public static final int textStart = 2131362588;
    /**
     * textView (2131362589) comes before textView1 to textView6 (2131362590 to 2131362595),
     * because a bare name sorts ahead of its numbered forms. The uppercase TextView02 and
     * TextView03 are much earlier, at 2131361802 and 2131361803.
     */
    public static final int textView = 2131362589;
    public static final int textView1 = 2131362590;
    public static final int textView2 = 2131362591;
    public static final int textView3 = 2131362592;
    public static final int textView4 = 2131362593;
    public static final int textView5 = 2131362594;
    public static final int textView6 = 2131362595;
    public static final int textViewCancel = 2131362596;
    public static final int textViewCloseDialog = 2131362597;
    public static final int textViewHowToActivate = 2131362598;
    public static final int textViewInfo1 = 2131362599;
    public static final int textViewInfo2 = 2131362600;
    public static final int textViewMonitorQuestion = 2131362601;
    public static final int textView_bankInfo = 2131362602;
    public static final int textView_editDetails = 2131362603;
    public static final int textView_login = 2131362604;
    public static final int textView_questionNo = 2131362605;
    /**
     * textWatcher (2131362606) follows textView_questionNo (2131362605) because 'V' is below 'W'.
     * text_input_end_icon (2131362607) comes after it because 'W' (87) is below '_' (95).
     */
    public static final int textWatcher = 2131362606;
    public static final int text_input_end_icon = 2131362607;
    public static final int text_input_start_icon = 2131362608;
    public static final int text_view_answer_title = 2131362609;
    public static final int text_view_close_dialog = 2131362610;
    public static final int text_view_exam_year = 2131362611;
    public static final int text_view_question_counter = 2131362612;
    public static final int text_view_subject_name = 2131362613;
    public static final int textinput_counter = 2131362614;
    public static final int textinput_error = 2131362615;
    public static final int textinput_helper_text = 2131362616;
    public static final int textview_dnd_info = 2131362617;
    public static final int textview_passage_heading = 2131362618;
    public static final int theAlertTimer = 2131362619;
    public static final int theAllTimeTopScoreList = 2131362620;
    public static final int theCommenterNameTV = 2131362621;
    public static final int theEmailET = 2131362622;
    public static final int theEntireQuestionLL = 2131362623;
    public static final int theExamType = 2131362624;
    public static final int theExplanaa = 2131362625;
    public static final int theHomeLL = 2131362626;
    public static final int theLabel = 2131362627;
    public static final int theListRowLL = 2131362628;
    public static final int theMessage = 2131362629;
    public static final int theMessageET = 2131362630;
    public static final int theName = 2131362631;
    public static final int theNotification = 2131362632;
    public static final int theNotificationList = 2131362633;
    public static final int theNotificationTime = 2131362634;
    public static final int thePUTMEll = 2131362635;
    public static final int theProfileCourse = 2131362636;
    public static final int theProfileName = 2131362637;
    public static final int theProfileState = 2131362638;
    public static final int theProfileVarsity = 2131362639;
    public static final int theQuizTopScoreList = 2131362640;
    public static final int theSchool = 2131362641;
    public static final int theTestimonialMessage = 2131362642;
    public static final int theTestimonialName = 2131362643;
    public static final int theTimer = 2131362644;
    public static final int theUserName = 2131362645;
    public static final int theYear = 2131362646;
    /**
     * the_table (2131362647) follows theYear (2131362646) because 'Y' (89) is below '_' (95).
     * Every camel-case "the" name therefore comes before it.
     */
    public static final int the_table = 2131362647;
    public static final int thirdL = 2131362648;
    public static final int third_row = 2131362649;
    public static final int three = 2131362650;
    public static final int time = 2131362651;
    public static final int timerll = 2131362652;
    public static final int title = 2131362653;
    public static final int titleDividerNoCustom = 2131362654;
    public static final int title_template = 2131362655;
    public static final int toHideLL = 2131362656;
    public static final int toTv = 2131362657;
    public static final int toastText = 2131362658;
    public static final int toast_layout_root = 2131362659;
    /**
     * Blank final assigned 2131362660 (2131361792 + 868), directly before toolbar_layout
     * (2131362661). Callers read it at run time, so a changed value here is seen without
     * recompiling them. The fields with inline values are different: their numbers are copied into
     * callers when those callers are compiled.
     */
    public static final int toolbar;
    public static final int toolbar_layout = 2131362661;
    public static final int top = 2131362662;
    public static final int topPanel = 2131362663;
    /**
     * Blank final set to 2131362664. topPanel (2131362663) comes first because 'P' (80) is below
     * 'i' (105), and topscoresperformance (2131362665) comes after because 'i' is below 's'.
     */
    public static final int topicsHeaderTv;
    public static final int topscoresperformance = 2131362665;
    public static final int touch_outside = 2131362666;
    public static final int transition_current_scene = 2131362667;
    public static final int transition_layout_save = 2131362668;
    public static final int transition_position = 2131362669;
    public static final int transition_scene_layoutid_cache = 2131362670;
    public static final int transition_transform = 2131362671;
    public static final int tuitionName = 2131362672;
    public static final int tuitionText = 2131362673;
    public static final int tutorialQueryET = 2131362674;
    public static final int tutorialResultLL = 2131362675;
    public static final int tutorialSearchBTN = 2131362676;
    public static final int tvDailyPrice = 2131362677;
    public static final int tvDate = 2131362678;
    public static final int tvDifficultyTitle = 2131362679;
    /**
     * Blank final set to 2131362680, right after tvDifficultyTitle (2131362679). The underscore
     * forms tv_difficulty_title and tv_difficulty_value are separate fields at 2131362688 and
     * 2131362689.
     */
    public static final int tvDifficultyValue;
    public static final int tvHeadline = 2131362681;
    public static final int tvMonthlyPrice = 2131362682;
    public static final int tvPassage = 2131362683;
    public static final int tvProc = 2131362684;
    public static final int tvSubjectName = 2131362685;
    public static final int tvWeeklyPrice = 2131362686;
    public static final int tvWelcome = 2131362687;
    public static final int tv_difficulty_title = 2131362688;
    public static final int tv_difficulty_value = 2131362689;
    public static final int tv_info1 = 2131362690;
    public static final int tv_info2 = 2131362691;
    public static final int tv_info3 = 2131362692;
    public static final int tv_instruction = 2131362693;
    public static final int tv_performance_conclusion = 2131362694;
    /**
     * Blank final assigned 2131362695. tv_question_count (2131362696) and tv_question_monitor
     * follow it, because the shorter name is a prefix of both.
     */
    public static final int tv_question;
    public static final int tv_question_count = 2131362696;
    /**
     * Set to 2131362697 by the static block. textViewMonitorQuestion, at 2131362601, is a distinct
     * field with its own value even though it uses similar words.
     */
    public static final int tv_question_monitor;
    public static final int tv_result = 2131362698;
    public static final int tv_selected_difficulty = 2131362699;
    public static final int tv_subject = 2131362700;
    public static final int tv_timer = 2131362701;
    public static final int tv_title = 2131362702;
    /**
     * Last blank final in declaration order, assigned 2131362703, between tv_title (2131362702)
     * and tv_value (2131362704).
     */
    public static final int tv_topic;
    public static final int tv_value = 2131362704;
    public static final int two = 2131362705;
    public static final int unactivatedll = 2131362706;
    public static final int unchecked = 2131362707;
    public static final int uniform = 2131362708;
    public static final int unknown = 2131362709;
    public static final int unlabeled = 2131362710;
    public static final int up = 2131362711;
    public static final int updateInfoAtTopTV = 2131362712;
    public static final int updatePUTME = 2131362713;
    public static final int updateSelectionProceed = 2131362714;
    public static final int useLogo = 2131362715;
    public static final int userDate = 2131362716;
    public static final int userID = 2131362717;
    public static final int userProfile = 2131362718;
    public static final int userQUestion = 2131362719;
    public static final int userStats = 2131362720;
    public static final int ussdConfirmSubscription = 2131362721;
    public static final int ussdLL = 2131362722;
    public static final int ussdProceedBTN = 2131362723;
    public static final int ussdRB = 2131362724;
    public static final int ussdSubPhone1 = 2131362725;
    public static final int ussdTV = 2131362726;
    public static final int viewAnalysiss = 2131362727;
    public static final int viewCorrectionButton = 2131362728;
    public static final int viewDividerAirtimePayment = 2131362729;
    public static final int viewDividerBankPayment = 2131362730;
    public static final int view_offset_helper = 2131362731;
    public static final int visible = 2131362732;
    public static final int web_view_answer = 2131362733;
    public static final int web_view_question = 2131362734;
    public static final int weeklyScoreList = 2131362735;
    public static final int whatsYourQuestionET = 2131362736;
    public static final int wide = 2131362737;
    public static final int withText = 2131362738;
    public static final int wrap = 2131362739;
    /**
     * wrap (2131362739) comes before wrap_content (2131362740), again because a prefix sorts
     * first.
     */
    public static final int wrap_content = 2131362740;
    public static final int wvExplanation = 2131362741;
    public static final int yesBTN = 2131362742;
    public static final int yesRate = 2131362743;
    /**
     * Last field, at position 953, so its value is 2131361792 + 952 = 2131362744, the largest
     * here. That is still 16120903 below Integer.MAX_VALUE (2147483647), so extending the run by
     * one per new name cannot overflow an int for that many additions.
     */
    public static final int zero = 2131362744;

    static {
        // Assignments follow declaration order, from btn_view_passage, the earliest blank field,
        // to tv_topic, the latest. Each number equals 2131361792 plus the count of fields declared
        // above that field (140 for btn_view_passage), which keeps the run gapless.
        btn_view_passage = 2131361932;
        correctionResultTV = 2131362018;
        iv_diagram = 2131362169;
        layout_topic_selection = 2131362188;
        llDifficulty = 2131362227;
        // rb_monitor and rb_option_a to rb_option_d take five adjacent values, 2131362421 to
        // 2131362425, matching their five adjacent declarations.
        rb_monitor = 2131362421;
        rb_option_a = 2131362422;
        rb_option_b = 2131362423;
        rb_option_c = 2131362424;
        rb_option_d = 2131362425;
        shareScoreBtn = 2131362487;
        takeNewExamTv = 2131362576;
        takeTestAgainTv = 2131362577;
        // toolbar gets 2131361792 + 868 = 2131362660, the value between toTv-group names and
        // toolbar_layout at 2131362661.
        toolbar = 2131362660;
        topicsHeaderTv = 2131362664;
        tvDifficultyValue = 2131362680;
        tv_question = 2131362695;
        tv_question_monitor = 2131362697;
        // Final assignment. After it, all 19 blank fields hold values and the 953 fields cover
        // each value from 2131361792 to 2131362744 once.
        tv_topic = 2131362703;
    }
}
