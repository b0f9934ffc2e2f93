package com.mivaro.mobile.epa.pagerouter;

public final class R {

    public final static class string {

        /**
         * Application <code>app_name</code>.
         */
        public final static int app_name = 2131297172;

    }
}
