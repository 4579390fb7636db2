package processing.test.resim_ornegi;

public final class R {
    public static final class mipmap {
        public static final int toyuk=0x7f040000;
    }
    public static final class layout {
        public static final int activity_test=0x7f030000;
    }
    public static final class id {
        public static final int activity_test=0x7f020000;
        public static final int can=0x7f020001;
        public static final int container=0x7f020002;
        public static final int levelS=0x7f020003;
        public static final int score_view=0x7f020004;
    }
    public static final class drawable {
        public static final int exp=0x7f010000;
        public static final int love2=0x7f010001;
        public static final int toyuk=0x7f010002;
        public static final int ucak_2=0x7f010003;
    }
}
