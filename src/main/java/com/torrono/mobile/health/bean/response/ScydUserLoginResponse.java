/*
 * Login response that adds two flags, firstLogin and firstWxLogin, to the inherited code and text;
 * they are read through isFirstLogin and isFirstWxLogin.
 */
package com.torrono.mobile.health.bean.response;

public class ScydUserLoginResponse extends Response {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean firstLogin;
        private boolean firstWxLogin;

        public boolean isFirstLogin() {
            return firstLogin;
        }

        public boolean isFirstWxLogin() {
            return firstWxLogin;
        }
    }
}
