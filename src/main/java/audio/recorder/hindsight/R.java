package audio.recorder.hindsight;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int black = 2131099689;

    public static int colorAccent = 2131099705;

    public static int colorPrimary = 2131099706;

    public static int colorPrimaryDark = 2131099707;

    public static int edit_clip_name = 2131099763;

    public static int ic_launcher_background = 2131099773;

    public static int nav_green_1 = 2131100790;

    public static int nav_green_2 = 2131100791;

    public static int nav_pink = 2131100792;

    public static int nav_purple_1 = 2131100793;

    public static int nav_purple_2 = 2131100794;

    public static int nav_red = 2131100795;

    public static int nav_text_color = 2131100796;

    public static int nav_yellow = 2131100797;

    public static int nav_yellow_2 = 2131100798;

    public static int play_color = 2131100801;

    public static int play_color_yellow = 2131100802;

    public static int secondary_text = 2131100816;

    public static int stroke_color = 2131100821;

    public static int time_text_color = 2131100837;

    public static int white = 2131100843;

    public static int yellow = 2131100844;

    public static int yellow_one = 2131100845;

    public static int yellow_two = 2131100846;
  }

  public static final class dimen {
    private dimen() {}

    public static int circcle_icon_width = 2131165279;

    public static int main_screen_icon_width = 2131165764;

    public static int main_view_corner_image_size = 2131165765;

    public static int mic_width = 2131165808;

    public static int my_recording_icon_margin = 2131166010;

    public static int nav_header_height = 2131166011;

    public static int nav_settings_icon_size = 2131166012;

    public static int onboarding_image_margin = 2131166031;

    public static int time_selection_vertical_height = 2131166051;

    public static int time_selection_width = 2131166052;
  }

  public static final class drawable {
    private drawable() {}

    public static int circle = 2131230858;

    public static int dialog_corners = 2131230868;

    public static int edittext_corner_raduis = 2131230871;

    public static int hindsight_corner = 2131230876;

    public static int ic_close_black_18dp = 2131230904;

    public static int ic_create_black_18dp = 2131230908;

    public static int ic_delete_black_18dp = 2131230910;

    public static int ic_folder_white_18dp = 2131231003;

    public static int ic_help_white_18dp = 2131231008;

    public static int ic_info_white_18dp = 2131231011;

    public static int ic_launcher_background = 2131231014;

    public static int ic_launcher_foreground = 2131231015;

    public static int ic_mic_24px = 2131231023;

    public static int ic_more_vert_black_18dp = 2131231027;

    public static int ic_play_arrow_24px = 2131231053;

    public static int ic_save_24px = 2131231065;

    public static int ic_security_white_18dp = 2131231070;

    public static int ic_share_24px = 2131231075;

    public static int ic_stop_white_18dp = 2131231085;

    public static int ic_undraw_folder_39kl = 2131231089;

    public static int ic_undraw_listening_1u79 = 2131231090;

    public static int ic_undraw_recording_lywr = 2131231091;

    public static int play_corners = 2131231176;

    public static int play_corners_yellow = 2131231177;

    public static int settings_circle_background = 2131231190;
  }

  public static final class id {
    private id() {}

    public static int FirstFragment = 2131296261;

    public static int action_FirstFragment_to_SecondFragment = 2131296308;

    public static int action_SecondFragment_to_FirstFragment = 2131296309;

    public static int cancel = 2131296397;

    public static int change_name = 2131296420;

    public static int close = 2131296434;

    public static int constraintLayout = 2131296466;

    public static int constraintLayout3 = 2131296467;

    public static int date = 2131296505;

    public static int delete = 2131296511;

    public static int dialog_button_ok = 2131296520;

    public static int dialog_info = 2131296529;

    public static int dialog_text = 2131296547;

    public static int discover_points_sub_text = 2131296555;

    public static int drawer_layout = 2131296566;

    public static int duration = 2131296568;

    public static int fifteen_seconds = 2131296607;

    public static int file_icone = 2131296608;

    public static int files_text = 2131296624;

    public static int floatingActionButton = 2131296646;

    public static int frame = 2131296653;

    public static int google_log_in = 2131296660;

    public static int google_sign_out = 2131296661;

    public static int help_container = 2131296669;

    public static int help_icon = 2131296670;

    public static int help_sub_text = 2131296671;

    public static int help_text = 2131296672;

    public static int how_to_use_container = 2131296682;

    public static int how_to_use_text = 2131296683;

    public static int image = 2131296689;

    public static int info_icon = 2131296695;

    public static int instant_replay_text = 2131296697;

    public static int layout = 2131296711;

    public static int leader_boards = 2131296712;

    public static int message = 2131296763;

    public static int mic_image = 2131296765;

    public static int my_recordings_container = 2131296799;

    public static int my_recordings_controls = 2131296800;

    public static int my_recordings_icon = 2131296801;

    public static int my_recordings_sub_text = 2131296802;

    public static int my_recordings_text = 2131296803;

    public static int name_clip_edittext = 2131296804;

    public static int nav_graph = 2131296806;

    public static int nav_host_fragment = 2131296807;

    public static int nav_view = 2131296809;

    public static int options = 2131296853;

    public static int parent_layout = 2131296864;

    public static int play = 2131296893;

    public static int play_clip_view = 2131296894;

    public static int pp_icon = 2131296898;

    public static int privacy_policy = 2131296901;

    public static int privacy_policy_container = 2131296902;

    public static int privacy_policy_sub_text = 2131296903;

    public static int privacy_policy_text = 2131296904;

    public static int recordings_circle = 2131296929;

    public static int recordings_container = 2131296930;

    public static int recyclerView = 2131296932;

    public static int save_icon = 2131296961;

    public static int save_text = 2131296964;

    public static int second_fragment_label = 2131296989;

    public static int share = 2131296994;

    public static int sixty_seconds = 2131297003;

    public static int stop_icon = 2131297034;

    public static int stop_recording_container = 2131297035;

    public static int stop_recording_text = 2131297036;

    public static int stop_recording_text_sub_text = 2131297037;

    public static int support = 2131297041;

    public static int thirty_seconds = 2131297078;

    public static int time_sellection = 2131297081;

    public static int time_sellection_three = 2131297082;

    public static int time_sellection_two = 2131297083;

    public static int title = 2131297084;

    public static int toolbar = 2131297088;

    public static int visualizer_layout = 2131297125;

    public static int visualizer_view = 2131297126;
  }

  public static final class layout {
    private layout() {}

    public static int how_to_use_app_dialog_layout = 2131492953;

    public static int main_activity = 2131492974;

    public static int main_fragment = 2131492975;

    public static int my_recordings_fragment = 2131493023;

    public static int name_clip_dialog_layout = 2131493024;

    public static int nav_body = 2131493025;

    public static int nav_header = 2131493026;

    public static int recording_item = 2131493034;

    public static int what_is_hindsight_dialog = 2131493046;
  }

  public static final class menu {
    private menu() {}

    public static int nav_menu = 2131623941;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher = 2131689484;

    public static int ic_launcher_foreground = 2131689485;

    public static int ic_launcher_round = 2131689486;
  }

  public static final class navigation {
    private navigation() {}

    public static int nav_graph = 2131755008;
  }

  public static final class string {
    private string() {}

    public static int app_name = 2131951691;

    public static int clip_name = 2131951787;

    public static int enable_recording_toast = 2131951897;

    public static int fifteen = 2131951962;

    public static int files = 2131951976;

    public static int first_fragment_label = 2131952007;

    public static int get_the_power_of_hindsight = 2131952034;

    public static int help = 2131952053;

    public static int help_sub_text = 2131952054;

    public static int how_to_use_hindsight = 2131952066;

    public static int how_to_use_one = 2131952067;

    public static int instant_replay = 2131952096;

    public static int my_recordings = 2131952353;

    public static int my_recordings_sub_text = 2131952354;

    public static int name_your_clip = 2131952358;

    public static int next = 2131952364;

    public static int ok = 2131952409;

    public static int onboarding_title = 2131952411;

    public static int onboarding_title_two = 2131952412;

    public static int play_tag = 2131952464;

    public static int privacy_policy = 2131952475;

    public static int privacy_policy_sub_text = 2131952476;

    public static int privacy_policy_url = 2131952477;

    public static int recording = 2131952500;

    public static int recording_deleted = 2131952501;

    public static int save = 2131952556;

    public static int saveing_file_toast = 2131952559;

    public static int second_fragment_label = 2131952590;

    public static int sixty = 2131952650;

    public static int skip = 2131952652;

    public static int start_recording = 2131952674;

    public static int start_recording_nav = 2131952675;

    public static int start_recording_sub_text = 2131952676;

    public static int stop_recording = 2131952683;

    public static int stop_recording_sub_text = 2131952684;

    public static int thirty = 2131952717;

    public static int what_is_hindsight_detail = 2131952894;
  }

  public static final class style {
    private style() {}

    public static int AppTheme = 2132017164;

    public static int MyCardView = 2132017848;

    public static int SelectableItemBackground = 2132017892;

    public static int SelectableItemTheme = 2132017893;

    public static int ShapeAppearanceOverlay_MaterialCardView_Cut = 2132017956;

    public static int addWordDialogStyle = 2132018701;
  }

  public static final class array {
    private array() {}

    public static int my_recordings_colors = 2130903071;

    public static int onboarding_instructions = 2130903072;

    public static int yellow_av_colors = 2130903076;
  }

  public static final class xml {
    private xml() {}

    public static int file_paths = 2132148224;
  }
}
