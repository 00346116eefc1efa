package com.melretec.ossdk.agent.model

/**
 * auto resumes the cached account when it can; third always opens the login chooser.
 */
enum class FYLoginType {
    auto,
    third
}
