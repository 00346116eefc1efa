package store;

/**
 * Told when the saved account records change.
 */
public interface AccountListener {
    void onAccountChanged();
}
