/*
 * Security Provider named "Crypto", version 1.0, with no services registered.
 */
package com.torrono.mobile.health.tool;

import java.security.Provider;

/**
 * 加密提供者：DES 由平台已有的提供者给出，这里只占一个名字，不另加算法。
 */
public final class CryptoProvider extends Provider {

    public CryptoProvider() {
        super("Crypto", 1.0, "Crypto provider");
    }
}
