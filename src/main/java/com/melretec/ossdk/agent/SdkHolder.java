/*
 * Holds the single FoyoOSSDK, created once when this class first loads.
 */
package com.melretec.ossdk.agent;

public abstract class SdkHolder {

    public final static FoyoOSSDK instance = new FoyoOSSDK();
}
