/*
 * Declares the two constants Default and NoServer; callers decide what each selects.
 */
package com.melretec.ossdk.agent.pay

enum class FYGooglePayMode {
    Default,
    NoServer
}
