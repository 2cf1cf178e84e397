package air.com.ixdanix.TrollFaceQuestVideoGames2;

public final class R {
    private R() {
    }

    public static final class color {
        public static int ic_launcher_background = 2131099751;
        public static int opaque_blue = 2131099767;

        private color() {
        }
    }

    public static final class drawable {
        public static int air_72px_mobile_eula = 2131230818;
        public static int banner = 2131230947;
        public static int home = 2131230982;
        public static int ic_adobe_logo = 2131230983;
        public static int ic_adobe_tm_logo = 2131230984;
        public static int ic_harman_logo = 2131230991;
        public static int icon = 2131230994;
        public static int mp_warning_32x32_n = 2131230995;
        public static int ouya_icon = 2131231011;
        public static int splash_landscape = 2131231012;
        public static int splash_portrait = 2131231013;

        private drawable() {
        }
    }

    public static final class id {
        public static int CertDetailsScrollView = 2131361794;
        public static int CertificateDetails = 2131361795;
        public static int Footer = 2131361797;
        public static int Header = 2131361798;
        public static int Line1 = 2131361800;
        public static int Line2 = 2131361801;
        public static int NegativeButton = 2131361805;
        public static int NeutralButton = 2131361806;
        public static int PositiveButton = 2131361807;
        public static int ROW1 = 2131361808;
        public static int ROW2 = 2131361809;
        public static int ServerName = 2131361816;
        public static int TrustQuestion = 2131361817;
        public static int WarningImage = 2131361818;
        public static int adview = 2131361891;
        public static int button_cancel = 2131361990;
        public static int button_ok = 2131361991;
        public static int empty = 2131362049;
        public static int file_save_button = 2131362061;
        public static int file_save_label = 2131362062;
        public static int file_save_name = 2131362063;
        public static int file_save_panel = 2131362064;
        public static int filecheck = 2131362065;
        public static int filename = 2131362066;
        public static int filepath = 2131362067;
        public static int list = 2131362115;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_static_page = 2131558428;
        public static int expandable_chooser_row = 2131558451;
        public static int expandable_multiple_chooser_row = 2131558452;
        public static int main = 2131558455;
        public static int multiple_file_selection_panel = 2131558475;
        public static int splash_screen_layout = 2131558495;
        public static int ssl_certificate_warning = 2131558496;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
        public static int icon = 2131689475;
        public static int ouya_icon = 2131689476;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int adobelogo = 2131820544;
        public static int debugger = 2131820548;
        public static int debuginfo = 2131820549;
        public static int icon = 2131820551;
        public static int mms_cfg = 2131820553;
        public static int rgba8888 = 2131820556;
        public static int ss_cfg = 2131820557;
        public static int ss_sgn = 2131820558;
        public static int startga = 2131820559;

        private raw() {
        }
    }

    public static final class string {
        public static int IDA_CERTIFICATE_DETAILS = 2131886081;
        public static int IDA_CURL_INTERFACE_ALLSESS = 2131886082;
        public static int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE = 2131886083;
        public static int IDA_CURL_INTERFACE_CNAME_MSG = 2131886084;
        public static int IDA_CURL_INTERFACE_NOSESS = 2131886085;
        public static int IDA_CURL_INTERFACE_OK = 2131886086;
        public static int IDA_CURL_INTERFACE_SERVER = 2131886087;
        public static int IDA_CURL_INTERFACE_THISSESS = 2131886088;
        public static int IDA_CURL_INTERFACE_TRUSTSER = 2131886089;
        public static int IDA_CURL_INTERFACE_UNVERSER_2 = 2131886090;
        public static int IDA_CURL_INTERFACE_VIEW_CERT = 2131886091;
        public static int IDA_CURL_SSL_SECURITY_WARNING = 2131886092;
        public static int app_name = 2131886178;
        public static int app_version = 2131886179;
        public static int audio_files = 2131886191;
        public static int button_cancel = 2131886192;
        public static int button_exit = 2131886193;
        public static int button_install = 2131886194;
        public static int button_install_air_from_playstore = 2131886195;
        public static int button_ok = 2131886196;
        public static int default_web_client_id = 2131886226;
        public static int empty_file_list = 2131886228;
        public static int file_download = 2131886235;
        public static int file_save_as = 2131886236;
        public static int file_upload = 2131886237;
        public static int firebase_database_url = 2131886238;
        public static int gcm_defaultSenderId = 2131886246;
        public static int google_api_key = 2131886249;
        public static int google_app_id = 2131886250;
        public static int google_crash_reporting_api_key = 2131886251;
        public static int google_storage_bucket = 2131886252;
        public static int image_files = 2131886254;
        public static int project_id = 2131886277;
        public static int text_air_missing_header = 2131886300;
        public static int text_air_missing_text = 2131886301;
        public static int text_dont_show_again = 2131886302;
        public static int text_gamepreview_loading = 2131886303;
        public static int text_gamepreview_loading_error = 2131886304;
        public static int text_install_gamepreview_app = 2131886305;
        public static int text_install_runtime = 2131886306;
        public static int text_runtime_on_external_storage = 2131886307;
        public static int text_runtime_required = 2131886308;
        public static int title_adobe_air = 2131886310;
        public static int video_files = 2131886314;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_NoShadow = 2131951928;

        private style() {
        }
    }

    public static final class xml {
        public static int provider_paths = 2132082691;

        private xml() {
        }
    }
}
