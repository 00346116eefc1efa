/*
 * Drives Huawei pays through FoyoOSSDK.huaweiPay against the IapClient test double, whose cashier
 * stays unpaid unless testOnlyPaid is set. Each test checks the game's callback, the backend's
 * "order" and "notify2" records, and the paying flag. Before every test, gem_60 is put on sale at
 * 30.00 TWD.
 */
package billing;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.iap.IapClient;
import com.melretec.ossdk.agent.model.FYActivityResultCode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.BackendStub;

/** Huawei pay: FoyoOSSDK.huaweiPay as the game calls it, the cashier answering through onActivityResult. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiPayTest extends PayHarness {
    @Before
    public void onSale() {
        IapClient.addProduct("gem_60", "30.00", "TWD");
    }

    @Test
    public void theUnpaidCashierEndsInCancelAndAnEarlierResultDoesNotPass() {
        // A result delivered before any pay is open, even one carrying purchase data, must not
        // count as the answer to the next pay.
        Intent earlier = new Intent().putExtra("returnCode", 0)
                .putExtra("inAppPurchaseData", "{\"productId\":\"gem_60\",\"developerPayload\":\"OS1\",\"purchaseToken\":\"t1\"}");
        sdk.onActivityResult(FYActivityResultCode.HuaWeiPay.getValue(), Activity.RESULT_OK, earlier);
        Heard heard = huaweiPay(order("gem_60"));
        // The cashier is unpaid, so the pay cancels. It has already created an order with tpp_id
        // 108 in TWD, but it never verifies.
        assertEquals(List.of("cancel"), heard.events);
        assertEquals("108", backend.recorded("order").get(0).params.get("tpp_id"));
        assertEquals("TWD", backend.recorded("order").get(0).params.get("tpp_unit"));
        assertTrue(backend.recorded("notify2").isEmpty());
        assertFalse(sdk.getIspaying());
    }

    @Test
    public void aPaidPurchaseIsVerifiedConsumedAndReportedAfterTheLeftoversReplay() {
        // A purchase paid for an earlier order and never verified is left owned.
        String leftover = huaweiLeftover("gem_120");
        Heard heard = huaweiPay(order("gem_60"));
        assertEquals(List.of("success"), heard.events);
        assertEquals("gem_60", heard.result.goodsId);
        List<BackendStub.Recorded> verified = backend.recorded("notify2");
        // The leftover is verified first, then the new order, whose oid becomes the platform order
        // id.
        assertEquals(leftover, verified.get(0).params.get("oid"));
        assertEquals(verified.get(1).params.get("oid"), heard.result.platformOrderId);
        assertFalse(heard.result.platformOrderId.isEmpty());
        // Both purchases end consumed.
        assertTrue(huaweiOwned().isEmpty());
        assertFalse(sdk.getIspaying());
    }

    @Test
    public void aProductNotOnSaleIsAnErrorAndNoOrder() {
        // gem_999 is not on sale, so the pay fails before any backend order is created.
        Heard heard = huaweiPay(order("gem_999"));
        assertEquals(List.of("error"), heard.events);
        assertEquals("No products found", heard.error.getMessage());
        assertTrue(backend.recorded("order").isEmpty());
        assertFalse(sdk.getIspaying());
    }
}
