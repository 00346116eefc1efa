/*
 * Process-wide LoginUrlProvider that getLoginUrl uses; its tokenSecret lives here between calls.
 */
package com.melretec.ossdk.agent.login

object LoginUrlProviderHolder {
    @JvmField val instance = LoginUrlProvider()
}
