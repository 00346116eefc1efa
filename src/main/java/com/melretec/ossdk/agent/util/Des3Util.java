package com.melretec.ossdk.agent.util;

public abstract class Des3Util {

    /**
     * Block cipher mode choices; only the constants themselves are defined.
     */
    public enum EncryptMode {
        ECB, CBC, CTR, OFB, CFB
    }

    /**
     * Cipher algorithm choices covering AES, single DES and triple DES.
     */
    public enum Encryption {
        AES, DES, DES3
    }
}
