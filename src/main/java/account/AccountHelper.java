/*
 * Keeps a device code and a UUID in two places: the private "ACOUNT" shared preferences, and a
 * JSON file LTACCOUNT.txt in a folder named after the package under the external cache directory.
 * Readers check preferences first, then parse the file, and copy any value found there into
 * preferences so later reads skip the file. Writers commit one key to preferences, then rewrite
 * the whole file with both keys, taking the other key from preferences. One process-wide instance
 * from getInstance is shared, and the annotated methods are callable from JavaScript in a WebView
 * this object is registered with.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torrono.mobile.health.tool.DeviceIdUtils;
import com.torrono.mobile.health.tool.SharedPrefsUtils;
import com.torrono.mobile.health.tool.Md5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceCodeGenerator;

public class AccountHelper {
    private final String[] supportedPackages = new String[]{
            "com.example.kalaok2", "com.example.ott.health", "com.example.ott.ggly", "com.example.ott.mxly",
            "com.example.ott.ysj", "com.example.ott.erge", "com.example.ott.lama", "com.example.ott.mcsj",
            "com.example.ott.qzly", "com.example.ott.affiche", "com.example.ott.ahdj", "com.example.ott.sxdj"};

    private final Context context;

    private AccountHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation: the context given on the first call is kept for the life of the
     * process, and contexts passed on later calls are ignored.
     */
    public static AccountHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountHelper.class) {
                if (instance == null) {
                    instance = new AccountHelper(context);
                }
            }
        }
        return instance;
    }

    private String packageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Returns "" when the file does not exist or reading throws; otherwise the whole file, read in
     * 1 KB chunks and turned into a String with the platform default charset.
     */
    private String readAccountFile(Context context) {
        String filePath = "";
        String fileDirectory =
                context.getExternalCacheDir().getAbsolutePath() + File.separator + packageName(context);
        filePath = fileDirectory + File.separator + "LTACCOUNT.txt";
        File f = new File(filePath);
        String accountString = "";
        if (f.exists()) {
            InputStream instream = null;
            try {
                instream = new FileInputStream(f);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = instream.read(buffer)) != -1) {
                    outstream.write(buffer, 0, len);
                }
                outstream.close();
                instream.close();
                accountString = outstream.toString();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return accountString;
    }

    /**
     * Creates the package folder (one level only) and the file if missing, returning false if
     * either step fails. FileOutputStream truncates an existing file, so the old JSON is fully
     * replaced, not appended to.
     */
    private boolean writeAccountFile(Context context, String accountString) {
        String filePath = "";
        String fileDirectory =
                context.getExternalCacheDir().getAbsolutePath() + File.separator + packageName(context);
        filePath = fileDirectory + File.separator + "LTACCOUNT.txt";
        File f = new File(filePath);
        if (!f.exists()) {
            try {
                File fd = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + packageName(context));
                if (!fd.exists()) {
                    if (!fd.mkdir())
                        return false;
                }


                if (!f.createNewFile()) {
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

        }
        try {
            OutputStream outstream = new FileOutputStream(f);
            byte bytes[] = accountString.getBytes();
            outstream.write(bytes, 0, bytes.length);
            outstream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Same lookup as getUUID but for "DEVICECODE". It has no JavascriptInterface annotation, so it
     * is not reachable from page scripts; setDeviceCode uses it to decide whether a code already
     * exists.
     */
    public String loadDeviceCode() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Activity.MODE_PRIVATE);
        String deviceCode = sharedPreferences.getString("DEVICECODE", "");
        if (!TextUtils.isEmpty(deviceCode)) {
            return deviceCode;
        }
        String accountString = readAccountFile(context);
        if (TextUtils.isEmpty(accountString)) {
            return "";
        }
        JSONObject accountObject;
        try {
            accountObject = new JSONObject(accountString);
            deviceCode = accountObject.optString("DEVICECODE", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Malformed JSON or a missing key leaves deviceCode empty, which ends here with "".
        if (!TextUtils.isEmpty(deviceCode)) {
            SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
            sharedPreferencesEdit.putString("DEVICECODE", deviceCode);
            sharedPreferencesEdit.commit();
            return deviceCode;
        } else {
            return "";
        }
    }

    /**
     * Reads through SharedPrefsUtils.getString2, not the "ACOUNT" preferences or the account file.
     * If that is empty, it uses the MD5 of the trimmed Widevine id, or DeviceCodeGenerator when
     * there is no id. Nothing here saves the derived value.
     */
    @android.webkit.JavascriptInterface
    public String getDeviceCode() {
        String deviceCode = SharedPrefsUtils.getString2(context, "DEVICECODE", "");
        if (TextUtils.isEmpty(deviceCode)) {
            String deviceId = DeviceIdUtils.getWidevineId();
            deviceCode = TextUtils.isEmpty(deviceId) ? DeviceCodeGenerator.generate() : Md5Utils.md5(deviceId.trim());
        }
        return deviceCode;
    }

    /**
     * Looks in preferences first, then in the account file's "UUID" key, and caches a value found
     * in the file back into preferences.
     */
    @android.webkit.JavascriptInterface
    public String getUUID() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Activity.MODE_PRIVATE);
        String uuid = sharedPreferences.getString("UUID", "");
        if (!TextUtils.isEmpty(uuid)) {
            return uuid;
        }
        String accountString = readAccountFile(context);
        if (TextUtils.isEmpty(accountString)) {
            return "";
        }
        JSONObject accountObject;
        try {
            accountObject = new JSONObject(accountString);
            uuid = accountObject.optString("UUID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(uuid)) {
            SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
            sharedPreferencesEdit.putString("UUID", uuid);
            sharedPreferencesEdit.commit();
            return uuid;
        } else {
            return "";
        }
    }

    /**
     * Returns 0 without storing anything when loadDeviceCode already finds a code. Otherwise it
     * stores the code, writes UUID and code to the account file, and returns 1 once the JSON is
     * built, whatever writeAccountFile returns.
     */
    @android.webkit.JavascriptInterface
    public int setDeviceCode(String deviceCode) {
        Log.d("AccountHelper", "setDeviceCode() called with: deviceCode = [" + deviceCode + "]");
        if (!TextUtils.isEmpty(loadDeviceCode())) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        sharedPreferencesEdit.putString("DEVICECODE", deviceCode);
        sharedPreferencesEdit.commit();

        // The UUID comes only from preferences, so if none is stored there the file is written
        // with an empty UUID.
        String uuid = sharedPreferences.getString("UUID", "");
        JSONObject accountObject = new JSONObject();
        try {
            accountObject.put("UUID", uuid);
            accountObject.put("DEVICECODE", deviceCode);
            writeAccountFile(context, accountObject.toString());
            return 1;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Unlike setDeviceCode, this always overwrites the stored UUID. The file is rewritten with
     * whatever device code preferences hold ("" if none), and the result of writeAccountFile is
     * not checked.
     */
    @android.webkit.JavascriptInterface
    public void setUUID(String uuid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ACOUNT", Activity.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferencesEdit = sharedPreferences.edit();
        sharedPreferencesEdit.putString("UUID", uuid);
        sharedPreferencesEdit.commit();
        String deviceCode = sharedPreferences.getString("DEVICECODE", "");
        JSONObject accountObject = new JSONObject();
        try {
            accountObject.put("UUID", uuid);
            accountObject.put("DEVICECODE", deviceCode);
            writeAccountFile(context, accountObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static AccountHelper instance;
}
