/* The payload of the game's pay, notice, share and bind commands to SdkBase.h. */
package org.cocos2dx.lua;

public class PayData {
    public int type;
    public int money;
    public String order;
    public String sign;
    public long time;
    public String noncestr;
    public String name;
    public int gold;
    public int vip;
    public int level;
    public int power;
    public int serverid;
    public String userid;
    public String url;
    public String version;
}
