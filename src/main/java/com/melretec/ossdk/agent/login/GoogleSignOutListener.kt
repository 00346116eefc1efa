/*
 * Logs the end of a Google sign-out started at logout.
 */
package com.melretec.ossdk.agent.login

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.melretec.ossdk.agent.util.OSLogUtil

class GoogleSignOutListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        OSLogUtil.d("google sign out, success: " + task.isSuccessful)
    }
}
