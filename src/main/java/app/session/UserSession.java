/*
 * Holds user info in one public static field that any code in the process can read or replace.
 */
package app.session;

import com.torrono.mobile.health.bean.response.UserInfoResponseBean;

public class UserSession {

    public static UserInfoResponseBean userInfo;
}
