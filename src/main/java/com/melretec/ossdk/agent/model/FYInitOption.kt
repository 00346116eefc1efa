package com.melretec.ossdk.agent.model

/**
 * Options handed to FoyoOSSDK.init; the default channel is Google Play.
 */
class FYInitOption {
    var channelId: FYChannelId = FYChannelId.GooglePlay
}
