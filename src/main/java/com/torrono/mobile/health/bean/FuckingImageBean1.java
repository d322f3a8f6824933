/*
 * Holds a string-to-string map under mobile; read-only.
 */
package com.torrono.mobile.health.bean;

import java.util.Map;

public class FuckingImageBean1 {
    private Map<String, String> mobile;

    public Map<String, String> getMobile() {
        return mobile;
    }
}
