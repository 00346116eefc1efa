/*
 * Receives the serial of a sent SMS code (HttpUtil.requestSendSmsCode), which the verify call sends
 * back with the code; a failed send is shown by HttpUtil.
 */
package com.melretec.ossdk.agent.net;

public interface SmsSendCallback {
    void onSent(String serial);
}
