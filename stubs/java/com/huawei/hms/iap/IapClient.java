/*
 * Stand-in for Huawei In-App Purchases' IapClient (com.huawei.hms.iap), served only by Huawei's
 * repository. The environment is ready. The products on sale are those of the catalogue, which a
 * run or test fills as the store's console would (addProduct); other ids are not found. A
 * purchase answers unpaid: its resolution reports that the user cancelled (ORDER_STATE_CANCEL).
 * Only test code may set testOnlyPaid; then the purchase is paid and owned until consumed, and
 * obtainOwnedPurchases lists it.
 */
package com.huawei.hms.iap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OrderStatusCode;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class IapClient {
    /** Test only: while true the stand-in cashier answers paid. Default false (the user cancels); no production code sets it. */
    public static volatile boolean testOnlyPaid;

    /** The store's catalogue: the products on sale, by product id. */
    private static final Map<String, ProductInfo> CATALOGUE = new ConcurrentHashMap<>();

    /** inAppPurchaseData of paid purchases not yet consumed. */
    private static final List<String> OWNED = new ArrayList<>();

    private static final String EXTRA_RETURN_CODE = "returnCode";
    private static final String EXTRA_ERR_MSG = "errMsg";
    private static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";

    private final Context context;

    IapClient(Context context) {
        this.context = context;
    }

    public static final class PriceType {
        public static final int IN_APP_CONSUMABLE = 0;
        public static final int IN_APP_SUBSCRIPTION = 2;
    }

    /** Puts a product on sale, as the store's console does. */
    public static void addProduct(String productId, String price, String currency) {
        CATALOGUE.put(productId, new ProductInfo(productId, price, currency));
    }

    public Task<IsEnvReadyResult> isEnvReady() {
        return Tasks.fromResult(new IsEnvReadyResult());
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String id : req.getProductIds()) {
            ProductInfo product = CATALOGUE.get(id);
            if (product != null) {
                products.add(product);
            }
        }
        return Tasks.fromResult(new ProductInfoResult(products));
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent answer = new Intent();
        synchronized (OWNED) {
            for (String data : OWNED) {
                if (productOf(data).equals(req.getProductId())) {
                    return Tasks.fromException(new IapApiException(
                            new Status(OrderStatusCode.ORDER_PRODUCT_OWNED, "product already owned")));
                }
            }
            if (!testOnlyPaid) {
                answer.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_CANCEL);
                answer.putExtra(EXTRA_ERR_MSG, "user cancelled the payment");
                return Tasks.fromResult(new PurchaseIntentResult(
                        new Status(OrderStatusCode.ORDER_STATE_SUCCESS, "success", Activity.RESULT_CANCELED, answer)));
            }
            String data;
            try {
                data = new JSONObject()
                        .put("orderId", UUID.randomUUID().toString())
                        .put("packageName", context.getPackageName())
                        .put("productId", req.getProductId())
                        .put("kind", req.getPriceType())
                        .put("purchaseTime", System.currentTimeMillis())
                        .put("purchaseState", 0)
                        .put("developerPayload", req.getDeveloperPayload())
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .toString();
            } catch (JSONException e) {
                return Tasks.fromException(e);
            }
            OWNED.add(data);
            answer.putExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_SUCCESS);
            answer.putExtra(EXTRA_PURCHASE_DATA, data);
        }
        return Tasks.fromResult(new PurchaseIntentResult(
                new Status(OrderStatusCode.ORDER_STATE_SUCCESS, "success", Activity.RESULT_OK, answer)));
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        if (data == null) {
            return new PurchaseResultInfo(OrderStatusCode.ORDER_STATE_FAILED, null, "no purchase result");
        }
        return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, OrderStatusCode.ORDER_STATE_FAILED),
                data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_ERR_MSG));
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> list = new ArrayList<>();
        synchronized (OWNED) {
            for (String data : OWNED) {
                try {
                    if (new JSONObject(data).optInt("kind") == req.getPriceType()) {
                        list.add(data);
                    }
                } catch (JSONException e) {
                    return Tasks.fromException(e);
                }
            }
        }
        return Tasks.fromResult(new OwnedPurchasesResult(list));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        synchronized (OWNED) {
            for (String data : OWNED) {
                try {
                    if (new InAppPurchaseData(data).getPurchaseToken().equals(req.getPurchaseToken())) {
                        OWNED.remove(data);
                        return Tasks.fromResult(new ConsumeOwnedPurchaseResult());
                    }
                } catch (JSONException e) {
                    return Tasks.fromException(e);
                }
            }
        }
        return Tasks.fromException(new IapApiException(
                new Status(OrderStatusCode.ORDER_PRODUCT_NOT_OWNED, "product not owned")));
    }

    private static String productOf(String data) {
        try {
            return new InAppPurchaseData(data).getProductId();
        } catch (JSONException e) {
            return "";
        }
    }
}
