/*
 * Holds one GooglePlugin, created when this object is first used.
 */
package com.melretec.ossdk.agent.login

object GooglePluginHolder {
    @JvmField val instance = GooglePlugin()
}
