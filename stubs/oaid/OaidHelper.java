// Stand-in for the device advertising-identifier (OAID) SDK, which no registry serves here. The
// identifier comes from the phone maker's system service; with none to ask, there is no OAID and
// the answer is an empty string.
package oaid;

import android.content.Context;

public class OaidHelper {
    public static String getOaid(Context context) {
        return "";
    }
}
