/*
 * Checks that FoyoOSSDK.mycoins hands the backend's coin data to the game's callback. The test
 * sets the payer's coin count on the backend stub, waits until either callback fires, then reads
 * coins and userid from the JSONObject it received.
 */
package billing;

import static org.junit.Assert.*;

import com.melretec.ossdk.agent.listener.FoyoCallback;
import com.melretec.ossdk.agent.model.FoyoError;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** FoyoOSSDK.mycoins: the backend's data reaches the game. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends PayHarness {
    @Test
    public void myCoinsHandsTheBackendsDataToTheGame() {
        payer.coins = 120;
        AtomicReference<Object> data = new AtomicReference<>();
        sdk.mycoins(new FoyoCallback() {
            @Override public void onSuccess(Object d) { data.set(d); }

            // The error is stored too, so the wait always ends; the cast to JSONObject below then
            // fails the test instead of letting it time out.
            @Override public void onError(FoyoError error) { data.set(error); }
        });
        waitUntil(() -> data.get() != null);
        assertEquals(120, ((JSONObject) data.get()).optInt("coins"));
        assertEquals(payer.userid, ((JSONObject) data.get()).optString("userid"));
    }
}
