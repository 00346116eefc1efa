/*
 * A button that, on creation, builds its own CountdownHandler, shows the send-verification-code
 * label and installs SendCodeClickListener on itself; the public fields hold its countdown state
 * and length, 60 seconds by default.
 */
package com.melretec.ossdk.agent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.melretec.ossdk.agent.util.ResourceLib;

public class SendAgainButton extends AppCompatButton {
    public final CountdownHandler         countDownHelper;
    public        boolean                 counting          = false;
    public        int                     countDownSeconds  = 60;
    public        CountDownListener       countDownListener;

    public SendAgainButton(Context context) {
        this(context, null);
    }

    public void setCountDownListener(CountDownListener listener) {
        countDownListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    public SendAgainButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so every instance gets the helper, label and listener;
     * a later setOnClickListener call replaces that listener.
     */
    public SendAgainButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        countDownHelper = new CountdownHandler(this);
        setText(ResourceLib.getStringId("fyos_send_verification_code"));
        setOnClickListener(new SendCodeClickListener(this));
    }

}
