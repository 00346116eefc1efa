/*
 * Part of the replacement for the DSBridge JavaScript bridge (wendu.dsbridge): receives what a
 * page handler called through DWebView.callHandler returned.
 */
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
