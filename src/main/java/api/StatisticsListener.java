/*
 * Callback for statistics requests that only logs the outcome of completed responses. Start,
 * failure and finish events are ignored.
 */
package api;

import android.util.Log;

import com.melretec.ossdk.agent.util.OSLogUtil;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

public final class StatisticsListener implements OnResponseListener {
    @Override
    public final void onStart(int i) {
    }

    @Override
    public final void onSucceed(int i, Response response) {
        // A completed response with any status other than HTTP 200 logs an error instead of the
        // body.
        if (response.getHeaders().getResponseCode() == 200) {
            OSLogUtil.d("requestStatistic onSucceed result: " + response.get());
        } else {
            Log.e("OSSDK", "reset requestStatistic fail!");
        }
    }

    @Override
    public final void onFailed(int i, Response response) {
    }

    @Override
    public final void onFinish(int i) {
    }
}
