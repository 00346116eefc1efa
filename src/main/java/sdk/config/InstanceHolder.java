/*
 * Creates the single GlobalConfig when this class is initialized.
 */
package sdk.config;

/**
 * 单例持有类
 * INSTANCE在类初始化时创建
 */
public abstract class InstanceHolder  {

    public static final GlobalConfig INSTANCE = new GlobalConfig();

}
