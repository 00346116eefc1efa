/*
 * Test double of Play Billing's client, the store side that test code sets paid: it connects,
 * lists the owned purchases and the products it is given, answers a launched purchase screen with
 * `answer` (a paid purchase of the order PayManager launched, owned until consumed) through
 * PayManager's purchase listener on the main looper, and consumes owned purchases.
 */
package billing;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.*;
import com.android.billingclient.api.BillingClient.BillingResponseCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FakeBillingClient extends BillingClient {
    /**
     * The response code that launchBillingFlow reports to the purchase listener. Only OK produces
     * a purchase, so tests set USER_CANCELED, ITEM_ALREADY_OWNED or ERROR here to drive those
     * branches.
     */
    public volatile int answer = BillingResponseCode.OK;
    /**
     * The products queryProductDetailsAsync can return, matched by id and type. These lists use
     * copy-on-write because the test thread and the SDK's callback threads both read and write
     * them.
     */
    public final List<ProductDetails> products = new CopyOnWriteArrayList<>();
    /**
     * Purchases paid and not yet consumed. queryPurchasesAsync reports a copy of this list, and
     * consumeAsync removes entries by purchase token.
     */
    public final List<Purchase> owned = new CopyOnWriteArrayList<>();
    /**
     * Tokens of consumed purchases, in the order they were consumed. A consume for a token that is
     * not owned adds nothing here.
     */
    public final List<String> consumed = new CopyOnWriteArrayList<>();
    /**
     * Tests read these counts to assert how many purchase screens opened, and whether onResume
     * queried the store at all.
     */
    public volatile int launched, queried;
    /**
     * Set by startConnection. A non-null value makes isReady true, and tests keep it so they can
     * call onBillingServiceDisconnected themselves.
     */
    public volatile BillingClientStateListener connection;

    /** Puts a store selling these in-app products in place of the real client. */
    public static FakeBillingClient install(String... productIds) throws Exception {
        FakeBillingClient store = new FakeBillingClient();
        for (String id : productIds) {
            // Each product is a one-time in-app item priced at 30,000,000 micros, which is 30 TWD,
            // shown as NT$30; its offer token is offer-<id>.
            store.add(new JSONObject().put("productId", id).put("type", "inapp").put("title", id)
                    .put("oneTimePurchaseOfferDetails", new JSONObject().put("priceAmountMicros", 30000000)
                            .put("formattedPrice", "NT$30").put("priceCurrencyCode", "TWD").put("offerIdToken", "offer-" + id)));
        }
        // Handing the store to PayManager's singleton sends every later billing call in the test
        // to this class.
        PayManager.INSTANCE.setBillingClient(store);
        return store;
    }

    /**
     * Adds a subscription with one monthly base plan, made of one P1M pricing phase at 90,000,000
     * micros, which is 90 TWD.
     */
    public void addSubscription(String id) throws Exception {
        add(new JSONObject().put("productId", id).put("type", "subs").put("title", id).put("subscriptionOfferDetails",
                new JSONArray().put(new JSONObject().put("basePlanId", "monthly").put("offerIdToken", "offer-" + id)
                        .put("pricingPhases", new JSONArray().put(new JSONObject().put("billingPeriod", "P1M")
                                .put("priceCurrencyCode", "TWD").put("priceAmountMicros", 90000000))))));
    }

    private void add(JSONObject json) throws Exception {
        // The String constructor is made accessible and called by reflection, so ProductDetails is
        // parsed from the JSON built above.
        java.lang.reflect.Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        products.add(c.newInstance(json.toString()));
    }

    /** A paid, unacknowledged purchase of the product for the backend order oid. */
    public static Purchase purchase(String productId, String oid) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", "com.melmeto.novastar")
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", oid)
                .put("acknowledged", false).toString(), "signature");
    }

    /**
     * Builds a result that carries only a response code. Tests also use it to feed
     * PayManager.onPurchasesUpdated directly.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    @Override public boolean isReady() { return connection != null; }

    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }

    /**
     * Connects at once on the calling thread and reports OK, so a pay never waits for setup.
     */
    @Override public void startConnection(BillingClientStateListener l) { connection = l; l.onBillingSetupFinished(result(BillingResponseCode.OK)); }

    @Override public void endConnection() { }

    /**
     * Returns only products whose id and type both match a request. For example, asking for the
     * in-app gem_60 as a subscription finds nothing, and the pay then fails with No products
     * found.
     */
    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        for (Object o : p.zza()) {  // the requested products (id, type): obfuscated getters of billing 8.0.0
            QueryProductDetailsParams.Product q = (QueryProductDetailsParams.Product) o;
            for (ProductDetails d : products) if (d.getProductId().equals(q.zza()) && d.getProductType().equals(q.zzb())) found.add(d);
        }
        l.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(found, new ArrayList<>()));
    }

    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
        // Counting queries lets a test prove that onResume skipped the replay while a payment was
        // open.
        queried++;
        // Hands over a copy, so consuming purchases while the caller iterates leaves the caller's
        // list unchanged.
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched++;
        // answer is read once, so changing it after the launch does not alter this purchase's
        // outcome.
        int code = answer;
        List<Purchase> paid = null;
        if (code == BillingResponseCode.OK) {
            try {
                // The purchase uses the goods id and backend order of PayManager's current order
                // param, so verification finds the order this pay created.
                paid = List.of(purchase(PayManager.INSTANCE.getOrderParam().getGoodsId(), PayManager.INSTANCE.getOrderParam().getOsOrderId()));
            } catch (Exception e) {
                // Rethrown as an unchecked exception because the override cannot declare the JSON
                // exception.
                throw new IllegalStateException(e);
            }
            // A paid purchase stays owned until the SDK consumes it.
            owned.addAll(paid);
        }
        // A final copy of paid for the lambda, since paid is reassigned above.
        List<Purchase> answered = paid;
        // The listener runs later on the main looper, so the pay flow sees this method return
        // before it hears the outcome; tests let it run through idle or waitUntil.
        new Handler(Looper.getMainLooper()).post(() -> PayManager.INSTANCE.onPurchasesUpdated(result(code), answered));
        // The launch itself always reports OK; the outcome chosen by answer arrives only through
        // the listener.
        return result(BillingResponseCode.OK);
    }

    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
        // removeIf reports whether the token was owned. For example, a second consume of the same
        // token answers ITEM_NOT_OWNED and records nothing.
        boolean had = owned.removeIf(x -> x.getPurchaseToken().equals(p.getPurchaseToken()));
        if (had) consumed.add(p.getPurchaseToken());
        l.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), p.getPurchaseToken());
    }

    /**
     * Every optional feature is reported as unsupported.
     */
    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }

    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return null; }

    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return null; }

    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }

    /**
     * Does nothing and never calls its listener.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }

    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }

    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }

    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }

    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }

    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
}
