/*
 * Builds absolute endpoint addresses by putting the current API base in front of each ApiPaths
 * path. Each property is a getter that calls ApiUrls.getBaseUrl() again on every read, unlike the
 * fixed finals of RelativeApiUrls. All of them go through prefixBaseUrl.
 */
package api

/**
 * API完整URL常量
 * 包含基础URL和API路径的完整组合
 */
object FullApiUrls {
    /** 初始化接口完整URL */
    val initUrl: String get() = prefixBaseUrl(ApiPaths.initPath)

    /** 登录接口完整URL */
    val quickLoginUrl: String get() = prefixBaseUrl(ApiPaths.quickLoginPath)

    /** 登录接口完整URL */
    val ckLoginUrl: String get() = prefixBaseUrl(ApiPaths.ckLoginPath)

    /** 支付方式查询完整URL */
    val payTypeUrl: String get() = prefixBaseUrl(ApiPaths.payTypePath)

    /** 最后一笔订单完整URL */
    val lastInvoiceUrl: String get() = prefixBaseUrl(ApiPaths.lastInvoicePath)

    /** 创建订单完整URL */
    val invoiceUrl: String get() = prefixBaseUrl(ApiPaths.invoicePath)

    /** 创建订单完整URL */
    val orderUrl: String get() = prefixBaseUrl(ApiPaths.orderPath)

    /** 通知完整URL */
    val notifyUrl: String get() = prefixBaseUrl(ApiPaths.notifyPath)

    /** 通知完整URL */
    val notify2Url: String get() = prefixBaseUrl(ApiPaths.notify2Path)

    /** 批量查询完整URL */
    val batchQueryUrl: String get() = prefixBaseUrl(ApiPaths.batchQueryPath)

    /**
     * 给路径添加基础URL前缀
     *
     * @param path API路径
     * @return 完整URL
     */
    fun prefixBaseUrl(path: String): String {
        return "${ApiUrls.getBaseUrl()}$path"
    }
}
