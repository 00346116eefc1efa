/*
 * A two-way callback: data on success, a FoyoError on failure.
 */
package com.melretec.ossdk.agent.listener;

import com.melretec.ossdk.agent.model.FoyoError;

/**
 * 通用回调：成功时带回数据，失败时带回 FoyoError。
 */
public interface FoyoCallback {
    void onSuccess(Object data);

    void onError(FoyoError error);
}
