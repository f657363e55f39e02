package com.ixrenia.fancypulltorefresh;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int refresh_text_array = 2130903075;

        private array() {
        }
    }

    public static final class color {
        public static final int bg = 2131099691;
        public static final int refresh_red = 2131100129;

        private color() {
        }
    }

    public static final class dimen {
        public static final int inner_circle_size = 2131165417;
        public static final int inner_circle_width = 2131165418;
        public static final int outer_circle_size = 2131165510;
        public static final int outer_circle_width = 2131165511;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int c_1 = 2131231384;
        public static final int c_10 = 2131231385;
        public static final int c_11 = 2131231386;
        public static final int c_12 = 2131231387;
        public static final int c_13 = 2131231388;
        public static final int c_14 = 2131231389;
        public static final int c_15 = 2131231390;
        public static final int c_16 = 2131231391;
        public static final int c_17 = 2131231392;
        public static final int c_18 = 2131231393;
        public static final int c_19 = 2131231394;
        public static final int c_2 = 2131231395;
        public static final int c_20 = 2131231396;
        public static final int c_21 = 2131231397;
        public static final int c_22 = 2131231398;
        public static final int c_23 = 2131231399;
        public static final int c_24 = 2131231400;
        public static final int c_25 = 2131231401;
        public static final int c_26 = 2131231402;
        public static final int c_27 = 2131231403;
        public static final int c_28 = 2131231404;
        public static final int c_29 = 2131231405;
        public static final int c_3 = 2131231406;
        public static final int c_30 = 2131231407;
        public static final int c_31 = 2131231408;
        public static final int c_32 = 2131231409;
        public static final int c_33 = 2131231410;
        public static final int c_34 = 2131231411;
        public static final int c_35 = 2131231412;
        public static final int c_36 = 2131231413;
        public static final int c_37 = 2131231414;
        public static final int c_38 = 2131231415;
        public static final int c_39 = 2131231416;
        public static final int c_4 = 2131231417;
        public static final int c_40 = 2131231418;
        public static final int c_41 = 2131231419;
        public static final int c_5 = 2131231420;
        public static final int c_6 = 2131231421;
        public static final int c_7 = 2131231422;
        public static final int c_8 = 2131231423;
        public static final int c_9 = 2131231424;
        public static final int completed = 2131231563;
        public static final int fancy_spinner = 2131231630;
        public static final int ptr_refreshing = 2131232737;
        public static final int shelf_animation = 2131233101;

        private drawable() {
        }
    }
}
