package com.melretec.ossdk.agent.model

/**
 * Request codes the SDK publishes through FoyoOSSDK.onActivityResult, apart from 9002 (Google)
 * and 9900 (X).
 */
enum class FYActivityResultCode(val value: Int) {
    Privacy(9101),
    HuaWeiPay(9102)
}
