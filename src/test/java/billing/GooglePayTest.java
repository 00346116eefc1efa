/*
 * Drives Google Play pays through FoyoOSSDK.foyoPay against FakeBillingClient and the backend
 * stub. Each test checks which single callback the game hears and what the backend records for
 * order creation ("order") and verification ("notify"). It also checks which purchases end
 * consumed and that the paying flag is cleared afterwards. Tests that install no fake run against
 * the billing client PayHarness set up.
 */
package billing;

import static org.junit.Assert.*;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.melretec.ossdk.agent.model.FoyoOrderParam;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendStub;

/** Google Play pay: FoyoOSSDK.foyoPay as the game calls it. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest extends PayHarness {
    @Test
    public void withoutThePlayStoreThePayEndsInTheClientsError() {
        // No fake is installed, so the pay must fail while connecting, before any backend order
        // exists.
        Heard heard = pay(order("gem_60"));
        assertEquals(List.of("error"), heard.events);
        assertEquals("Billing service unavailable on device.", heard.error.getMessage());
        assertFalse(sdk.getIspaying());
        // Pay log entries reach the backend asynchronously, so the test waits for the connection
        // failure entry rather than reading it at once.
        waitForPayLog("连接到google play失败");
        assertTrue(backend.recorded("order").isEmpty());
    }

    @Test
    public void aPaidPurchaseIsVerifiedAndConsumedWhileASecondCallReturnsAtOnce() throws Exception {
        FakeBillingClient store = FakeBillingClient.install("gem_60");
        Heard heard = new Heard(), second = new Heard();
        // The second call arrives while the first is still paying. It hears nothing, and launched
        // stays at 1, so only one purchase screen opens.
        sdk.foyoPay(order("gem_60"), heard);
        sdk.foyoPay(order("gem_60"), second);
        waitUntil(() -> !heard.events.isEmpty());
        assertEquals(List.of("success"), heard.events);
        assertTrue(second.events.isEmpty());
        assertEquals(1, store.launched);
        BackendStub.Recorded created = backend.recorded("order").get(0), verified = backend.recorded("notify").get(0);
        // The order is created in the currency the store reports for the product, and the
        // verification is sent with tpp_id 102.
        assertEquals("TWD", created.params.get("tpp_unit"));
        assertEquals("102", verified.params.get("tpp_id"));
        assertEquals("gem_60", heard.result.goodsId);
        // The result's platform order id is the oid that was verified, and ext passes through
        // unchanged from the order.
        assertEquals(verified.params.get("oid"), heard.result.platformOrderId);
        assertEquals("ext-gem_60", heard.result.ext);
        assertEquals(1, store.consumed.size());
        assertTrue(store.owned.isEmpty());
        assertFalse(sdk.getIspaying());
        // A subscription with pay type 2 is looked up among subs products and, like the gem, ends
        // consumed, which brings the count to 2.
        store.addSubscription("vip_month");
        FoyoOrderParam subscription = order("vip_month");
        subscription.setPayType(2);
        assertEquals("vip_month", pay(subscription).result.goodsId);
        assertEquals(2, store.consumed.size());
        // Every step must leave its pay log entry; entries are matched by prefix.
        for (String step : new String[]{"开始支付", "开始连接googlePlay", "开始自动补单", "开始创建订单", "创建订单成功",
                "开始购买", "成功打开支付页面", "支付成功", "开始校验订单", "订单校验结果", "开始自动消耗订单", "消耗订单成功"}) {
            waitForPayLog(step);
        }
    }

    @Test
    public void theStoresAnswersAndABackendRefusalReachTheirCallbacks() throws Exception {
        FakeBillingClient store = FakeBillingClient.install("gem_60");
        // Each answer is set before its pay, and the fake posts it to the purchase listener.
        store.answer = BillingResponseCode.USER_CANCELED;
        assertEquals(List.of("cancel"), pay(order("gem_60")).events);

        store.answer = BillingResponseCode.ITEM_ALREADY_OWNED;
        Heard owned = pay(order("gem_60"));
        assertEquals(List.of("error"), owned.events);
        // An already owned item reaches onError with the store's response code kept.
        assertEquals(BillingResponseCode.ITEM_ALREADY_OWNED, owned.error.getCode());

        store.answer = BillingResponseCode.ERROR;
        Heard failed = pay(order("gem_60"));
        assertEquals(List.of("error"), failed.events);
        // The message of a general store error carries its response code, 6.
        assertEquals("Payment error.(6)", failed.error.getMessage());

        store.answer = BillingResponseCode.OK;
        // The backend fails order creation with -2704, and the store is not launched for it. So
        // after four pays launched is 3: one each for cancel, owned and error.
        backend.failures.put("order", -2704);
        Heard refused = pay(order("gem_60"));
        assertEquals(List.of("error"), refused.events);
        assertEquals("order creation failed", refused.error.getMessage());
        assertEquals(3, store.launched);

        FoyoOrderParam asSubscription = order("gem_60");
        asSubscription.setPayType(2);
        // Requesting the in-app id as a subscription finds no product, because the fake matches
        // type as well as id.
        assertEquals("No products found", pay(asSubscription).error.getMessage());
        // None of these pays reached verification.
        assertTrue(backend.recorded("notify").isEmpty());
        assertFalse(sdk.getIspaying());
    }

    @Test
    public void aStoreUpdateBeforeAnyPayAndADisconnectAfterAPayCrashNothing() throws Exception {
        List<Throwable> undelivered = new ArrayList<>();
        // Errors RxJava could not deliver are collected instead of thrown, so the last assertion
        // catches any failure from the stray update or the disconnect. PayHarness resets the
        // plugins after each test.
        RxJavaPlugins.setErrorHandler(undelivered::add);
        FakeBillingClient store = FakeBillingClient.install("gem_60");
        PayManager.INSTANCE.setPurchaseSubject(null); // no pay yet since the app started
        // With no purchase subject, this paid update has nowhere to go. The test only needs it to
        // throw nothing and a later pay to still succeed.
        PayManager.INSTANCE.onPurchasesUpdated(FakeBillingClient.result(BillingResponseCode.OK), List.of(FakeBillingClient.purchase("gem_60", "o1")));
        assertEquals(List.of("success"), pay(order("gem_60")).events);
        // A disconnect after the pay has finished must leave no undelivered error.
        store.connection.onBillingServiceDisconnected();
        assertEquals(List.of(), undelivered);
    }
}
