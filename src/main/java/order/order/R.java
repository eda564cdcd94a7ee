package order.order;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2131165311;
        public static int presplash = 2131165340;

        private drawable() {}
    }

    public static final class id {
        public static int author = 2131230789;
        public static int emptyText = 2131230829;
        public static int icon = 2131230852;
        public static int projectList = 2131230918;
        public static int title = 2131230995;

        private id() {}
    }

    public static final class layout {
        public static int chooser_item = 2131427356;
        public static int main = 2131427373;
        public static int project_chooser = 2131427408;
        public static int project_empty = 2131427409;

        private layout() {}
    }

    public static final class mipmap {
        public static int icon = 2131492864;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 2131689500;
        public static int gcm_defaultSenderId = 2131689531;
        public static int google_api_key = 2131689532;
        public static int google_app_id = 2131689533;
        public static int google_crash_reporting_api_key = 2131689534;
        public static int google_storage_bucket = 2131689535;
        public static int presplash_color = 2131689577;
        public static int private_version = 2131689578;
        public static int project_id = 2131689579;
        public static int urlScheme = 2131689582;

        private string() {}
    }
}
