package com.melretec.ossdk.agent.model

/**
 * Login method ids as the server config lists them in logon and last_logon.
 */
enum class FYAuthId(val value: String) {
    HuaWei("108")
}
