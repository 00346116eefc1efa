package com.lantarix.sdk;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2131165378;

        private drawable() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int AppTheme = 2131623943;

        private style() {
        }
    }

    public static final class string {
        public static final int P10 = 2131558401;
        public static final int P10D = 2131558402;
        public static final int P11 = 2131558403;
        public static final int P11D = 2131558404;
        public static final int P1D = 2131558405;
        public static final int P2 = 2131558406;
        public static final int P2D = 2131558407;
        public static final int P3 = 2131558408;
        public static final int P3D = 2131558409;
        public static final int P4 = 2131558410;
        public static final int P4D = 2131558411;
        public static final int P5 = 2131558412;
        public static final int P5D = 2131558413;
        public static final int P6 = 2131558414;
        public static final int P6D = 2131558415;
        public static final int P7 = 2131558416;
        public static final int P7D = 2131558417;
        public static final int P8 = 2131558418;
        public static final int P8D = 2131558419;
        public static final int P9 = 2131558420;
        public static final int P9D = 2131558421;
        public static final int PP01 = 2131558422;
        public static final int PP02 = 2131558423;
        public static final int PP03 = 2131558424;
        public static final int PP04 = 2131558425;
        public static final int PP05 = 2131558426;
        public static final int PP06 = 2131558427;
        public static final int PP07 = 2131558428;
        public static final int app_name = 2131558457;
        public static final int tips01 = 2131558768;
        public static final int tips02 = 2131558769;
        public static final int tips03 = 2131558770;
        public static final int tips04 = 2131558771;
        public static final int tips05 = 2131558772;
        public static final int tips06 = 2131558773;
        public static final int tips07 = 2131558774;
        public static final int tips08 = 2131558775;
        public static final int tips09 = 2131558776;
        public static final int tips10 = 2131558777;
        public static final int tips11 = 2131558778;
        public static final int tips12 = 2131558779;
        public static final int tips13 = 2131558780;
        public static final int P1 = 2131558400;

        private string() {
        }
    }

    private R() {
    }
}
