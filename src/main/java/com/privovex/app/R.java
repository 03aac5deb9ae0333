package com.privovex.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int background_dark = 2130903042;
        public static int on_background = 2130903067;
        public static int on_primary = 2130903068;
        public static int on_surface = 2130903069;
        public static int on_surface_variant = 2130903070;
        public static int overlay_background = 2130903071;
        public static int scam_orange_accent = 2130903073;
        public static int scam_orange_light = 2130903074;
        public static int scam_red_dark = 2130903075;
        public static int scam_red_light = 2130903076;
        public static int scam_red_primary = 2130903077;
        public static int status_active = 2130903079;
        public static int status_inactive = 2130903080;
        public static int surface_dark = 2130903081;
        public static int surface_variant_dark = 2130903082;

        private color() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131361792;
        public static int ic_launcher_foreground = 2131361793;
        public static int ic_launcher_round = 2131361794;

        private mipmap() {
        }
    }

    public static final class xml {
        public static int file_paths = 2131755008;
        public static int network_security_config = 2131755009;

        private xml() {
        }
    }

    public static final class style {
        public static int Theme_PrivoVex = 2131623981;

        private style() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131034219;
        public static int ic_launcher_foreground = 2131034220;
        public static int persona_babicka_bozena = 2131034234;
        public static int persona_deda_frantisek = 2131034235;
        public static int persona_it_honza = 2131034236;
        public static int persona_mlada_tereza = 2131034237;

        private drawable() {
        }
    }

    public static final class string {
        public static int about = 2131558400;
        public static int about_text = 2131558401;
        public static int app_name = 2131558403;
        public static int backend_url = 2131558404;
        public static int backend_url_hint = 2131558405;
        public static int bridge_notification_stop = 2131558410;
        public static int bridge_notification_text = 2131558411;
        public static int bridge_notification_title = 2131558412;
        public static int call_forwarding_instructions = 2131558413;
        public static int call_forwarding_setup = 2131558414;
        public static int cancel = 2131558422;
        public static int confirm = 2131558444;
        public static int confirm_delete_message = 2131558445;
        public static int confirm_delete_title = 2131558446;
        public static int current_persona = 2131558447;
        public static int default_persona = 2131558480;
        public static int delete_recording = 2131558482;
        public static int dismiss_overlay = 2131558484;
        public static int duration_format = 2131558486;
        public static int error_initiating_call = 2131558487;
        public static int error_loading_personas = 2131558488;
        public static int error_loading_recordings = 2131558489;
        public static int error_network = 2131558490;
        public static int forward_all_calls = 2131558546;
        public static int forward_all_calls_desc = 2131558547;
        public static int forward_to_ai = 2131558548;
        public static int gcm_defaultSenderId = 2131558549;
        public static int google_api_key = 2131558550;
        public static int google_app_id = 2131558551;
        public static int google_crash_reporting_api_key = 2131558552;
        public static int google_storage_bucket = 2131558553;
        public static int grant_permissions = 2131558554;
        public static int home_status_active = 2131558555;
        public static int home_status_ready = 2131558556;
        public static int home_title = 2131558557;
        public static int nav_home = 2131558561;
        public static int nav_recordings = 2131558562;
        public static int nav_settings = 2131558563;
        public static int no_persona_selected = 2131558565;
        public static int no_recordings = 2131558566;
        public static int notification_action_dismiss = 2131558568;
        public static int notification_action_forward = 2131558569;
        public static int notification_channel_desc = 2131558570;
        public static int notification_channel_name = 2131558571;
        public static int notification_text = 2131558572;
        public static int notification_title = 2131558573;
        public static int overlay_ai_active = 2131558576;
        public static int overlay_tap_to_end = 2131558577;
        public static int overlay_title = 2131558578;
        public static int pause = 2131558579;
        public static int permissions_message = 2131558580;
        public static int permissions_title = 2131558581;
        public static int persona_prefix = 2131558582;
        public static int play = 2131558583;
        public static int project_id = 2131558584;
        public static int recent_recordings = 2131558587;
        public static int recordings_title = 2131558588;
        public static int save = 2131558589;
        public static int saved = 2131558590;
        public static int select_persona = 2131558592;
        public static int settings_title = 2131558594;
        public static int share_recording = 2131558595;
        public static int share_transcript = 2131558596;
        public static int show_on_all_calls = 2131558597;
        public static int show_on_all_calls_desc = 2131558598;
        public static int transcript_label = 2131558619;
        public static int twilio_number = 2131558620;
        public static int twilio_number_hint = 2131558621;
        public static int unknown_caller = 2131558622;

        private string() {
        }
    }
}
