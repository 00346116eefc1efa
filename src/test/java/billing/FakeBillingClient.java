/*
 * Test double of Play Billing's client, the store side that test code sets paid: it is connected,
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

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FakeBillingClient extends BillingClient {
    public volatile int answer = BillingResponseCode.OK;
    public final List<ProductDetails> products = new CopyOnWriteArrayList<>();
    public final List<Purchase> owned = new CopyOnWriteArrayList<>();
    public final List<String> consumed = new CopyOnWriteArrayList<>();
    public volatile int launched, queried;

    /** Puts a store selling these in-app products in place of the real client. */
    public static FakeBillingClient install(String... productIds) throws Exception {
        FakeBillingClient store = new FakeBillingClient();
        for (String id : productIds) {
            java.lang.reflect.Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
            c.setAccessible(true);
            store.products.add(c.newInstance(new JSONObject().put("productId", id).put("type", "inapp").put("title", id)
                    .put("oneTimePurchaseOfferDetails", new JSONObject().put("priceAmountMicros", 30000000)
                            .put("formattedPrice", "NT$30").put("priceCurrencyCode", "TWD").put("offerIdToken", "offer-" + id))
                    .toString()));
        }
        PayManager.INSTANCE.setBillingClient(store);
        return store;
    }

    /** A paid, unacknowledged purchase of the product for the backend order oid. */
    public static Purchase purchase(String productId, String oid) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA." + UUID.randomUUID()).put("packageName", "com.melmeto.novastar")
                .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                .put("purchaseToken", UUID.randomUUID().toString()).put("obfuscatedAccountId", oid)
                .put("acknowledged", false).toString(), "signature");
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build();
    }

    @Override public boolean isReady() { return true; }

    @Override public int getConnectionState() { return ConnectionState.CONNECTED; }

    @Override public void startConnection(BillingClientStateListener l) { l.onBillingSetupFinished(result(BillingResponseCode.OK)); }

    @Override public void endConnection() { }

    @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
        l.onProductDetailsResponse(result(BillingResponseCode.OK), QueryProductDetailsResult.create(new ArrayList<>(products), new ArrayList<>()));
    }

    @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) {
        queried++;
        l.onQueryPurchasesResponse(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched++;
        int code = answer;
        List<Purchase> paid = null;
        if (code == BillingResponseCode.OK) {
            try {
                paid = List.of(purchase(PayManager.INSTANCE.getOrderParam().getGoodsId(), PayManager.INSTANCE.getOrderParam().getOsOrderId()));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            owned.addAll(paid);
        }
        List<Purchase> answered = paid;
        new Handler(Looper.getMainLooper()).post(() -> PayManager.INSTANCE.onPurchasesUpdated(result(code), answered));
        return result(BillingResponseCode.OK);
    }

    @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {
        boolean had = owned.removeIf(x -> x.getPurchaseToken().equals(p.getPurchaseToken()));
        if (had) consumed.add(p.getPurchaseToken());
        l.onConsumeResponse(result(had ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), p.getPurchaseToken());
    }

    @Override public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.FEATURE_NOT_SUPPORTED); }

    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return null; }

    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return null; }

    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }

    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { }

    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { }

    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { }

    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { }

    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { }

    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { }
}
