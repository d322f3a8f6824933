/*
 * Hashes a fresh random UUID string through Md5Utils.md5, so each call yields a new code and
 * nothing is stored.
 */
package device;

import com.torrono.mobile.health.tool.Md5Utils;

import java.util.UUID;

/**
 * 设备码生成：取不到设备标识时使用，每次调用都生成新的 32 位十六进制码。
 */
public class DeviceCodeGenerator {

    public static String generate() {
        return Md5Utils.md5(UUID.randomUUID().toString());
    }
}
