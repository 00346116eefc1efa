/*
 * An Rx step that ignores its input and switches to HuaweiPay's replay of unconsumed purchases.
 */
package billing;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class QueryUnfinishedOrdersMapper implements Function<Object, Observable<Object>> {

    /**
     * One shared, stateless instance.
     */
    public final static QueryUnfinishedOrdersMapper INSTANCE = new QueryUnfinishedOrdersMapper();

    @Override
    public  final Observable<Object>  apply(final Object value) throws Throwable {
        // That stream turns its own errors into a value through FallbackOnErrorFunction.
        return HuaweiPay.queryUnfinishedOrders();
    }
}
