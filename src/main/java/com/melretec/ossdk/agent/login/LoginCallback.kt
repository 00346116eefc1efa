/*
 * Marks what a LoginCheckListener was started for (LoginCheckCallback: the cached-token check of
 * LoginFlowRunnable).
 */
package com.melretec.ossdk.agent.login

interface LoginCallback
