/*
 * A payment callback where a cancel comes apart from success and errors.
 */
package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.FoyoError;
import com.melretec.ossdk.agent.model.PayResult;

/**
 * 支付结果回调。
 */
public interface FoyoPayCallBack {
    void onSuccess(PayResult result);

    void onCancel();

    void onError(FoyoError error);
}
