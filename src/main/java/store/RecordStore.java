/*
 * Holds a single shared instance and a static list of AccountListener objects.
 */
package store;

import java.util.ArrayList;

public final class RecordStore {

    public static final RecordStore instance = new RecordStore();

    public static ArrayList<AccountListener> listeners = new ArrayList<>();

    public RecordStore() {
    }
}
