/*
 * Checks the replay of purchases that were paid but not yet verified and consumed. On Google Play,
 * onResume queries owned purchases only when no payment is open. It verifies each one against the
 * backend and consumes only those the backend accepts. A purchase started by the game replays the
 * leftovers first and still completes. With the channel set to Huawei, onResume verifies and
 * consumes the cashier's owned purchase.
 */
package billing;

import static org.junit.Assert.*;

import com.android.billingclient.api.Purchase;
import com.melretec.ossdk.agent.model.FYChannelId;
import com.melretec.ossdk.agent.model.FYInitOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Set;

/** Replay of purchases paid but not yet verified and consumed: on resume, and at the start of a purchase. */
@RunWith(RobolectricTestRunner.class)
public class ReplayOrdersTest extends PayHarness {
    @Test
    public void onResumeReplaysGooglesUnfinishedPurchasesWhenNoPaymentIsOpen() throws Exception {
        FakeBillingClient store = FakeBillingClient.install();
        Purchase left = FakeBillingClient.purchase("gem_60", newOrder("gem_60"));
        Purchase stray = FakeBillingClient.purchase("gem_60", "OS-unknown"); // an order the backend refuses
        Purchase left2 = FakeBillingClient.purchase("gem_120", newOrder("gem_120"));
        store.owned.addAll(List.of(left, stray, left2));
        sdk.setIspaying(true);
        // With a payment open, onResume must not query the store.
        sdk.onResume(game);
        assertEquals(0, store.queried);

        sdk.setIspaying(false);
        sdk.onResume(game);
        // Three verifications go out, one per owned purchase. Only the two with known oids are
        // consumed, so the stray stays owned.
        waitUntil(() -> store.owned.equals(List.of(stray)) && backend.recorded("notify").size() == 3);
        assertEquals(Set.of(left.getPurchaseToken(), left2.getPurchaseToken()), Set.copyOf(store.consumed));
    }

    @Test
    public void insideAPurchaseTheReplayPassesOnOnceAndThePurchaseGoesOn() throws Exception {
        FakeBillingClient store = FakeBillingClient.install("gem_300");
        store.owned.add(FakeBillingClient.purchase("gem_60", newOrder("gem_60")));
        store.owned.add(FakeBillingClient.purchase("gem_120", newOrder("gem_120")));
        Heard heard = pay(order("gem_300"));
        assertEquals(List.of("success"), heard.events);
        // One purchase screen opens for gem_300, yet there are three consumptions and three
        // verifications: the two leftovers plus the new purchase.
        assertEquals(1, store.launched);
        assertEquals(3, store.consumed.size());
        assertEquals(3, backend.recorded("notify").size());
    }

    @Test
    public void onResumeOnHuaweiVerifiesAndConsumesTheOwnedPurchases() {
        FYInitOption huawei = new FYInitOption();
        huawei.setChannelId(FYChannelId.HuaWei);
        // The Huawei channel option makes onResume replay through the Huawei cashier rather than
        // Google Play.
        sdk.setOption(huawei);
        String oid = huaweiLeftover("gem_60");

        sdk.onResume(game);
        // Waits until the leftover is consumed, then checks that its oid was the one verified.
        waitUntil(() -> huaweiOwned().isEmpty());
        assertEquals(oid, backend.recorded("notify2").get(0).params.get("oid"));
    }
}
