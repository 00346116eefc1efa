package api

/**
 * API完整URL常量
 * 包含基础URL和API路径的完整组合
 */
object ApiUrls2 {
    /** 初始化接口完整URL */
    val initUrl = prefixBaseUrl(ApiPaths.initPath)

    /** 登录接口完整URL */
    val quickLoginUrl = prefixBaseUrl(ApiPaths.quickLoginPath)

    /** 登录接口完整URL */
    val ckLoginUrl = prefixBaseUrl(ApiPaths.ckLoginPath)

    /** 支付方式查询完整URL */
    val payTypeUrl = prefixBaseUrl(ApiPaths.payTypePath)

    /** 最后一笔订单完整URL */
    val lastInvoiceUrl = prefixBaseUrl(ApiPaths.lastInvoicePath)

    /** 创建订单完整URL */
    val invoiceUrl = prefixBaseUrl(ApiPaths.invoicePath)

    /** 创建订单完整URL */
    val orderUrl = prefixBaseUrl(ApiPaths.orderPath)

    /** 通知完整URL */
    val notifyUrl = prefixBaseUrl(ApiPaths.notifyPath)

    /** 通知完整URL */
    val notify2Url = prefixBaseUrl(ApiPaths.notify2Path)

    /** 批量查询完整URL */
    val batchQueryUrl = prefixBaseUrl(ApiPaths.batchQueryPath)

    /**
     * 给路径添加基础URL前缀
     *
     * @param inout API路径
     * @return 完整URL
     */
    fun prefixBaseUrl(inout: String): String {
        return "${ApiUrls.getBaseUrl()}$inout"
    }
}
