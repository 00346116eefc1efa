package com.melretec.ossdk.agent.model

/**
 * Store channel the SDK runs on; value is the platform part of the server paths (SdkConfig.platform).
 */
enum class FYChannelId(val value: String) {
    GooglePlay("sdk"),
    HuaWei("bsdk")
}
