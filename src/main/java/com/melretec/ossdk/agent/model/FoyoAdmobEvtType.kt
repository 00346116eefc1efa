package com.melretec.ossdk.agent.model

/**
 * Rewarded-ad events reported to the server (codes 503-506).
 */
enum class FoyoAdmobEvtType {
    rewardedShow,
    rewardedShowComplete,
    rewardedLoadFail,
    rewardedLoad
}
