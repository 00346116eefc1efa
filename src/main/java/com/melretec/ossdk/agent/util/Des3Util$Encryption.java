/*
 * Cipher algorithm choices covering AES, single DES and triple DES.
 */
package com.melretec.ossdk.agent.util;

public enum Des3Util$Encryption {
        AES, DES, DES3
    };
