/* The payload of the game's openXNS command to SdkBase.h. */
package org.cocos2dx.lua;

public class XNSAccData {
    public String uid;
    public String nickname;
    public String area;
    public String timestamp;
    public String sign;
}
