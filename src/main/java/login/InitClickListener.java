/*
 * Click handler that reruns FYInitManager.INSTANCE.init() on every tap.
 */
package login;

import android.view.View;

import com.melretec.ossdk.agent.common.FYInitManager;

/***
 * 点击后重新初始化
 */
public final class InitClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        FYInitManager.INSTANCE.init();
    }
}
