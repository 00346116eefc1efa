/*
 * Part of the replacement for the DSBridge JavaScript bridge (wendu.dsbridge), which no registry
 * serves: how an asynchronous native method called from the page sends its answer back.
 */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Sends the final answer to the page's callback. */
    void complete(T retValue);

    /** Finishes the call with no answer. */
    void complete();

    /** Sends an intermediate answer; the page's callback stays registered. */
    void setProgressData(T value);
}
