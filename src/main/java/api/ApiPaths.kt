package api

import app.login.SdkConfig

/**
 * API路径常量
 */
object ApiPaths {

    /**
     * 初始化接口路径
     * 格式: client/{业务标识}/{版本号}/init
     */
    val initPath: String = fillTemplate("client/{业务标识}/{版本号}/init")

    /**
     * 登录接口路径
     * 格式: user/{业务标识}/{版本号}/quick_login
     */
    val quickLoginPath = fillTemplate("user/{业务标识}/{版本号}/quick_login")

    /**
     * 登录接口路径
     * 格式: user/{业务标识}/{版本号}/cklogin
     */
    val ckLoginPath = fillTemplate("user/{业务标识}/{版本号}/cklogin")

    /**
     * 支付方式查询路径
     * 格式: pay/{业务标识}/{版本号}/paytype
     */
    val payTypePath: String = fillTemplate("pay/{业务标识}/{版本号}/paytype")

    /**
     * 最后一笔订单路径
     * 格式: pay/{业务标识}/{版本号}/last_invoice
     */
    val lastInvoicePath: String = fillTemplate("pay/{业务标识}/{版本号}/last_invoice")

    /**
     * 创建订单路径
     * 格式: pay/{业务标识}/{版本号}/invoice
     */
    val invoicePath: String = fillTemplate("pay/{业务标识}/{版本号}/invoice")

    /**
     * 创建订单路径
     * 格式: pay/{业务标识}/{版本号}/order
     */
    val orderPath: String = fillTemplate("pay/{业务标识}/{版本号}/order")

    /**
     * 通知路径
     * 格式: pay/{业务标识}/{版本号}/notify
     */
    val notifyPath: String = fillTemplate("pay/{业务标识}/{版本号}/notify")

    /**
     * 通知路径
     * 格式: pay/{业务标识}/{版本号}/notify2
     */
    val notify2Path: String = fillTemplate("pay/{业务标识}/{版本号}/notify2")

    /**
     * 批量查询路径
     * 格式: pay/{业务标识}/{版本号}/batch_query
     */
    val batchQueryPath = fillTemplate("pay/{业务标识}/{版本号}/batch_query")

    /**
     * 填充路径模板
     * 替换业务标识和版本号占位符
     *
     * @param s 模板字符串
     * @return 填充后的路径字符串
     */
    fun fillTemplate(s: String) =
        s.replace("{业务标识}", SdkConfig.platform)
            .replace("{版本号}", "v1")
}
