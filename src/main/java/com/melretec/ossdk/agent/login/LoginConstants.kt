package com.melretec.ossdk.agent.login

object LoginConstants {
    /** Request code of the Huawei account sign-in (HuaweiConnector). */
    const val loginCode = 8888
}
