package com.cydavo.online;

/**
 * Names int view identifiers as compile-time constants, in two groups. The first seven carry
 * descriptions of an update prompt's parts: latest version, size, version message, the
 * do-not-remind row, the ignore checkbox, and the not-now and update-now buttons; their values
 * rise by one in declaration order. The rest have no description and are listed by name, not by
 * value. Being static final ints, they are inlined into readers when compiled, so a changed value
 * reaches another class only once that class is recompiled.
 */
@SuppressWarnings("all")
public final class ViewIds {
    /**
     *最新版本
     */
    public static final int tv_latest_version = 2131624248;
    /**
     * 大小
     */
    public static final int tv_target_size = 2131624249;
    /**
     * 版本信息
     */
    public static final int tv_update_message = 2131624250;
    /**
     * 不再提示
     */
    public static final int ll_ignore = 2131624251;
    /**
     * 忽略
     */
    public static final int cb_ignore_update = 2131624252;
    /**
     * 取消
     */
    public static final int btn_not_now = 2131624253;
    /**
     * 更新
     */
    public static final int btn_update_now = 2131624254;

    /**
     * Name order hides value order here: action0 is greater than action_bar, and values interleave
     * with those of later names. Nothing ties these literals to a resource table at compile time,
     * so any change has to be kept in step by hand.
     */
    public static final int action0 = 2131624346;
    public static final int action_bar = 2131624063;
    public static final int action_bar_activity_content = 2131623936;
    public static final int action_bar_container = 2131624062;
    public static final int action_bar_root = 2131624058;
    public static final int action_bar_spinner = 2131623937;
    public static final int action_bar_subtitle = 2131624032;
    public static final int action_bar_title = 2131624031;
    public static final int action_context_bar = 2131624064;
    public static final int action_divider = 2131624350;
    public static final int action_menu_divider = 2131623938;
    public static final int action_menu_presenter = 2131623939;
    public static final int action_mode_bar = 2131624060;
    public static final int action_mode_bar_stub = 2131624059;
    public static final int action_mode_close_button = 2131624033;
    public static final int activity_chooser_view_content = 2131624034;
    public static final int alertTitle = 2131624046;
    /**
     * always, collapseActionView, ifRoom, never and withText hold five consecutive values in that
     * order, though the name ordering scatters them across the class.
     */
    public static final int always = 2131624001;
    public static final int beginning = 2131623997;
    public static final int buttonPanel = 2131624041;
    public static final int cancel_action = 2131624347;
    public static final int checkbox = 2131624055;
    public static final int chronometer = 2131624353;
    public static final int collapseActionView = 2131624002;
    public static final int contentPanel = 2131624047;
    public static final int custom = 2131624053;
    public static final int customPanel = 2131624052;
    public static final int decor_content_parent = 2131624061;
    public static final int default_activity_button = 2131624037;
    /**
     * disableHome, homeAsUp, none, showCustom, showHome, showTitle and useLogo likewise form one
     * consecutive run, as do listMode, normal and tabMode.
     */
    public static final int disableHome = 2131623953;
    public static final int edit_query = 2131624065;
    public static final int end = 2131623974;
    public static final int end_padder = 2131624358;
    public static final int expand_activities_button = 2131624035;
    public static final int expanded_menu = 2131624054;
    public static final int home = 2131623940;
    public static final int homeAsUp = 2131623954;
    public static final int icon = 2131624039;
    public static final int ifRoom = 2131624003;
    public static final int image = 2131624036;
    public static final int info = 2131624357;
    public static final int line1 = 2131624351;
    public static final int line3 = 2131624355;
    public static final int listMode = 2131623950;
    public static final int list_item = 2131624038;
    public static final int media_actions = 2131624349;
    public static final int middle = 2131623998;
    /**
     * multiply, screen, src_atop, src_in and src_over make a further consecutive run.
     */
    public static final int multiply = 2131623980;
    public static final int never = 2131624004;
    public static final int none = 2131623955;
    public static final int normal = 2131623951;
    public static final int parentPanel = 2131624043;
    public static final int progress_circular = 2131623942;
    public static final int progress_horizontal = 2131623943;
    public static final int radio = 2131624057;
    public static final int screen = 2131623981;
    public static final int scrollIndicatorDown = 2131624051;
    public static final int scrollIndicatorUp = 2131624048;
    public static final int scrollView = 2131624049;
    public static final int search_badge = 2131624067;
    public static final int search_bar = 2131624066;
    public static final int search_button = 2131624068;
    public static final int search_close_btn = 2131624073;
    public static final int search_edit_frame = 2131624069;
    public static final int search_go_btn = 2131624075;
    public static final int search_mag_icon = 2131624070;
    public static final int search_plate = 2131624071;
    public static final int search_src_text = 2131624072;
    public static final int search_voice_btn = 2131624076;
    public static final int select_dialog_listview = 2131624077;
    public static final int shortcut = 2131624056;
    public static final int showCustom = 2131623956;
    public static final int showHome = 2131623957;
    public static final int showTitle = 2131623958;
    public static final int spacer = 2131624042;
    public static final int split_action_bar = 2131623944;
    public static final int src_atop = 2131623982;
    public static final int src_in = 2131623983;
    public static final int src_over = 2131623984;
    public static final int status_bar_latest_event_content = 2131624348;
    public static final int submit_area = 2131624074;
    public static final int tabMode = 2131623952;
    public static final int text = 2131624356;
    public static final int text2 = 2131624354;
    public static final int textSpacerNoButtons = 2131624050;
    public static final int time = 2131624352;
    public static final int title = 2131624040;
    public static final int title_template = 2131624045;
    public static final int topPanel = 2131624044;
    public static final int up = 2131623948;
    public static final int useLogo = 2131623959;
    public static final int withText = 2131624005;
    /**
     * Every constant is a plain int, so the compiler cannot tell one name from another or from any
     * other int; a value taken from the wrong name compiles and shows up only at run time.
     */
    public static final int wrap_content = 2131623965;
}
