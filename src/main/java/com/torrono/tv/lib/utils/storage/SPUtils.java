/*
 * Reads and writes SharedPreferences values by file name. An empty or null name selects the app's
 * default preferences, and any other name selects a private file of that name; the choice is made
 * on every call from AppContext. Each write goes through an editor and commit, so it returns only
 * after the value is written. putStringDectyption and getStringDecryption AES-encrypt with a
 * password from DeviceKeyDecoder, then store through putString or read through getString. Values
 * written by one can only be read back by the other.
 */
package com.torrono.tv.lib.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.torrono.mobile.health.component.player.AppContext;
import com.torrono.tv.lib.utils.decryption.AESCryptUtil;
import com.torrono.tv.lib.utils.decryption.DeviceKeyDecoder;

/**
 * 本地键值对存储工具
 */
public class SPUtils {
    /**
     * Every method below picks its preferences the same way: an empty filename means the default
     * preferences, and any other filename means a MODE_PRIVATE file. An absent key returns
     * defValue. If the key holds a value of another type, SharedPreferences throws
     * ClassCastException instead.
     */
    public static boolean getBoolean(String filename, String key,
                                     boolean defValue) {
        SharedPreferences settings;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        return settings.getBoolean(key, defValue);
    }

    public static float getFloat(String filename, String key, float defValue) {
        SharedPreferences settings;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        return settings.getFloat(key, defValue);
    }

    /**
     * The -1 fallback applies only when settings is null; otherwise an absent key yields defValue.
     */
    public static int getInt(String filename, String key, int defValue) {
        SharedPreferences settings = null;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        if (settings != null) {
            return settings.getInt(key, defValue);
        }
        return -1;
    }

    /**
     * The int defValue is widened to long before it is used as the default.
     */
    public static long getLong(String filename, String key, int defValue) {
        SharedPreferences settings;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        return settings.getLong(key, defValue);
    }

    /**
     * An absent key returns defValue, which may itself be null.
     */
    public static String getString(String filename, String key, String defValue) {
        SharedPreferences settings;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        return settings.getString(key, defValue);
    }

    /**
     * 解密获取数据
     */
    public static String getStringDecryption(String filename, String key, String defValue) {
        // Builds the same password as putStringDectyption, then encrypts the plain key to find the
        // stored entry. The lookup succeeds only if encryptString gives the same output for the
        // same input each time.
        String password = DeviceKeyDecoder.decode(
                DecryptionConstant.AES_PASSWORD, DecryptionConstant.FLAGS, DecryptionConstant.OFFSET);
        String encryKey = AESCryptUtil.encryptString(password, key);
        String value = getString(filename, encryKey, defValue);
        // When the key is absent, defValue takes the place of the stored value. A non-empty
        // defValue is itself passed to decryptString, while a null or empty one, like an empty
        // stored value, yields "".
        if (!TextUtils.isEmpty(value)) {
            return AESCryptUtil.decryptString(password, value);
        } else {
            return "";
        }
    }

    /**
     * name为空，则使用默认的sharef
     */
    public static boolean isKeyExist(String filename, String key) {
        // True whenever the key is present, whatever its type. Entries written by
        // putStringDectyption are stored under their encrypted key, so the plain key does not find
        // them.
        SharedPreferences settings;
        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());

            } else {
                settings = AppContext.getContext().getSharedPreferences(filename,
                        Context.MODE_PRIVATE);
            }
        } else {
            settings = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        }

        return settings.contains(key);
    }

    /**
     * commit writes synchronously, and its boolean result is dropped, so a failed write is not
     * reported to the caller.
     */
    public static void putBoolean(String filename, String key, boolean value) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * Uses the same file choice and synchronous commit as putBoolean.
     */
    public static void putFloat(String filename, String key, float value) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    /**
     * Uses the same file choice and synchronous commit as putBoolean.
     */
    public static void putInt(String filename, String key, int value) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * value is a boxed Long that putLong unboxes, so a null value throws NullPointerException.
     */
    public static void putLong(String filename, String key, Long value) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Under the SharedPreferences.Editor contract, a null value removes the key instead of storing
     * null.
     */
    public static void putString(String filename, String key, String value) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 对内容和key加密存储
     */
    public static void putStringDectyption(String filename, String key, String value) {
        // Decodes the password from DecryptionConstant on each call and encrypts both the key and
        // the value with it. The entry can be found again only by passing the same plain key to
        // getStringDecryption.
        String password = DeviceKeyDecoder.decode(
                DecryptionConstant.AES_PASSWORD, DecryptionConstant.FLAGS, DecryptionConstant.OFFSET);
        String encryKey = AESCryptUtil.encryptString(password, key);
        String encryValue = AESCryptUtil.encryptString(password, value);
        putString(filename, encryKey, encryValue);
    }

    /**
     * name为空，则使用默认的sharef
     */
    public static void remove(String filename, String key) {
        // Removes by the stored key, so an encrypted entry needs its encrypted key. Removing an
        // absent key leaves the file unchanged.
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * clear deletes every key in the chosen file, encrypted entries included. With an empty
     * filename, that is the whole default preferences.
     */
    public static void removeAllSPData(String filename) {
        SharedPreferences.Editor editor;

        if (AppContext.getContext() != null) {
            if (TextUtils.isEmpty(filename)) {
                SharedPreferences settings = PreferenceManager
                        .getDefaultSharedPreferences(AppContext.getContext());
                editor = settings.edit();
            } else {
                SharedPreferences settings = AppContext.getContext()
                        .getSharedPreferences(filename, Context.MODE_PRIVATE);
                editor = settings.edit();
            }
        } else {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(AppContext.getContext());
            editor = settings.edit();
        }

        if (editor != null) {
            editor.clear().commit();
        }
    }

    /**
     * Inputs to DeviceKeyDecoder.decode, shared by both encrypted methods so that each derives the
     * same password.
     */
    interface DecryptionConstant {
        int OFFSET = 203;
        // Encoded AES password placeholder
        int[] AES_PASSWORD = new int[]{0};
        int[] FLAGS = new int[]{0, 1};

    }
}
