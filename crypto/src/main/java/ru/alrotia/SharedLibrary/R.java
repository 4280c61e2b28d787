package ru.alrotia.SharedLibrary;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131951844;
    }

    public static final class raw {
        private raw() {
        }

        public static final int android_build = 2131886080;
        public static final int config = 2131886082;
        public static final int config64 = 2131886083;
        public static final int digests32 = 2131886088;
        public static final int digests64 = 2131886089;
        public static final int digestsx86 = 2131886090;
        public static final int digestsx86_64 = 2131886091;
        public static final int license = 2131886098;
    }
}
