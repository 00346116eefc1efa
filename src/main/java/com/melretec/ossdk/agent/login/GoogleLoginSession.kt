/*
 * The Google sign-in state: the activity sign-in starts from and the one client used both to sign
 * in (GoogleLoginClickListener) and to sign out (GooglePlugin.signInClient, read at logout).
 */
package com.melretec.ossdk.agent.login

import android.app.Activity
import com.google.android.gms.auth.api.signin.GoogleSignInClient

class GoogleLoginSession {
    @JvmField var activity: Activity? = null
    @JvmField var client: GoogleSignInClient? = null
}
