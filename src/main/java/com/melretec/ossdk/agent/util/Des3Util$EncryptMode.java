/*
 * Block cipher mode choices; this file defines only the constants themselves.
 */
package com.melretec.ossdk.agent.util;

public enum Des3Util$EncryptMode {
        ECB, CBC, CTR, OFB, CFB
    };
