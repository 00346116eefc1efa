/*
 * Holds the single GoogleLoginSession that sign-in and GooglePlugin's logout share.
 */
package com.melretec.ossdk.agent.login

object GoogleLoginSessionHolder {
    @JvmField val session = GoogleLoginSession()
}
