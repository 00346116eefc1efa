package com.melretec.ossdk.agent.model

/** An SDK failure with the server's or the SDK's code; thrown in the Rx chains and handed to callbacks. */
class FoyoError(override val message: String, val code: Int) : Exception(message)
