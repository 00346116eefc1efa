/*
 * Puts every payment test in the same starting state and gives it short ways to pay and wait.
 * logIn runs before each test. It clears the current user and the paying flag, starts the game,
 * initialises billing, and consumes any Huawei purchases an earlier test left owned. It then logs
 * a fresh email account in on the backend stub. pay and huaweiPay call the SDK as the game does
 * and block until the callback hears something. The helpers below create backend orders and
 * leftover Huawei purchases, and read what the SDK posted to the backend's pay log.
 */
package billing;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.melmeto.novastar.AppHarness;
import com.melmeto.novastar.GameActivity;
import com.melretec.ossdk.agent.FoyoOSSDK;
import com.melretec.ossdk.agent.listener.FoyoPayCallBack;
import com.melretec.ossdk.agent.model.FoyoError;
import com.melretec.ossdk.agent.model.FoyoOrderParam;
import com.melretec.ossdk.agent.model.PayResult;
import com.melretec.ossdk.agent.net.HttpUtil;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import app.login.AccountUtils;
import stubserver.BackendStub;

/**
 * The state every payment starts from: the game started, a user logged in by email through the
 * SDK, the real Play Billing client, the Huawei cashier unpaid and owning nothing, no payment open.
 */
public abstract class PayHarness extends AppHarness {
    protected GameActivity game;
    protected FoyoOSSDK sdk;
    protected BackendStub.Account payer;

    @Before
    public void logIn() throws Exception {
        // Cleared so the wait at the end can pass only once this test's login sets it.
        AccountUtils.currentUserInfo = null;
        sdk = FoyoOSSDK.getInstance();
        // The SDK instance comes from getInstance and carries over between tests; a paying flag
        // left set would make pays and resume replays skip their work.
        sdk.setIspaying(false);
        IapClient.testOnlyPaid = false;
        game = startGame();
        // Every test starts from the real client, which FakeBillingClient.install may then
        // replace.
        PayManager.INSTANCE.initBillingClient();
        // Consumes the Huawei purchases left owned before this test; idle then runs any
        // main-looper work these calls queued.
        for (String data : huaweiOwned()) {
            ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
            req.setPurchaseToken(new InAppPurchaseData(data).getPurchaseToken());
            Iap.getIapClient(game).consumeOwnedPurchase(req);
        }
        idle();
        // nanoTime gives a new address every time, so the backend stub never sees a repeated
        // account.
        String email = "payer" + System.nanoTime() + "@example.com";
        payer = backend.addEmailAccount(email, "secret12");
        HttpUtil.getInstance().requestEmailLogin(game, email, "secret12", false);
        // Login finishes asynchronously, so waitUntil keeps running the looper until the user info
        // is set.
        waitUntil(() -> AccountUtils.currentUserInfo != null);
    }

    @After
    public void cashierUnpaid() {
        // Resets the cashier to unpaid and drops any RxJava error handler a test installed.
        IapClient.testOnlyPaid = false;
        RxJavaPlugins.reset();
    }

    /** What the game's pay callback heard. */
    protected static final class Heard implements FoyoPayCallBack {
        /**
         * Each callback appends its name, so a test can check both which event arrived and that it
         * was the only one. Copy-on-write and volatile let the test thread read what a callback
         * thread wrote.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        volatile PayResult result;
        volatile FoyoError error;

        @Override public void onSuccess(PayResult r) { result = r; events.add("success"); }

        @Override public void onCancel() { events.add("cancel"); }

        @Override public void onError(FoyoError e) { error = e; events.add("error"); }
    }

    /**
     * Every order costs 30 and gets a unique cp order id from nanoTime. ext is ext-<goodsId>,
     * which tests compare against the result's ext.
     */
    protected static FoyoOrderParam order(String goodsId) {
        FoyoOrderParam o = new FoyoOrderParam();
        o.setGoodsId(goodsId);
        o.setGoodsName("Gems " + goodsId);
        o.setGoodsPrice("30");
        o.setCpOrderId("cp" + System.nanoTime());
        o.setsId("1");
        o.setRoleId("r1");
        o.setRoleName("Knight");
        o.setExt("ext-" + goodsId);
        return o;
    }

    /** Google Play pay, as the game calls it, waited on until the callback hears. */
    protected Heard pay(FoyoOrderParam order) {
        Heard heard = new Heard();
        sdk.foyoPay(order, heard);
        // Returns on the first event; a second event arriving later would still show in
        // heard.events.
        waitUntil(() -> !heard.events.isEmpty());
        return heard;
    }

    protected Heard huaweiPay(FoyoOrderParam order) {
        Heard heard = new Heard();
        sdk.huaweiPay(order, heard);
        waitUntil(() -> !heard.events.isEmpty());
        return heard;
    }

    /** A backend order the user created earlier (its oid). */
    protected String newOrder(String goodsId) {
        AtomicReference<String> oid = new AtomicReference<>();
        // Creates the order directly through HttpUtil, with no pay, and takes the oid from the
        // response's data object.
        HttpUtil.getInstance().requestCreateOrder(game, order(goodsId))
                .subscribe(r -> oid.set(r.get().getJSONObject("data").getString("oid")));
        waitUntil(() -> oid.get() != null);
        return oid.get();
    }

    /** Sets the cashier paid and leaves a purchase paid for a new backend order unverified (the app stopped): its oid. */
    protected String huaweiLeftover(String goodsId) {
        String oid = newOrder(goodsId);
        // With the cashier set to paid, createPurchaseIntent leaves an owned purchase whose
        // developer payload is the oid. Nothing verifies or consumes it until a later pay or
        // resume replays it.
        IapClient.testOnlyPaid = true;
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(goodsId);
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        req.setDeveloperPayload(oid);
        Iap.getIapClient(game).createPurchaseIntent(req);
        return oid;
    }

    /** The Huawei purchases paid and not consumed. */
    protected List<String> huaweiOwned() {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(IapClient.PriceType.IN_APP_CONSUMABLE);
        // Each entry is purchase data as JSON text, which logIn parses with InAppPurchaseData.
        return Iap.getIapClient(game).obtainOwnedPurchases(req).getResult().getInAppPurchaseDataList();
    }

    protected static List<String> payLogs() {
        List<String> out = new ArrayList<>();
        // Collects the msg parameter of each recorded paylog request, in the order the backend
        // received them.
        for (BackendStub.Recorded r : backend.recorded("paylog")) out.add(r.params.get("msg"));
        return out;
    }

    protected static void waitForPayLog(String start) {
        // Matches by prefix and skips requests without a msg.
        waitUntil(() -> payLogs().stream().anyMatch(m -> m != null && m.startsWith(start)));
    }
}
