package com.evrinor.android;

public final class R {
    private R() {}

    public static final class string {
        public static final int jna_library_appname = 2131952564;

        private string() {}
    }
}
