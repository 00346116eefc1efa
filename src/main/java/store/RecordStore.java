package store;

import java.util.ArrayList;

public final class RecordStore {

    public static ArrayList items;

    public RecordStore() {
        items = new ArrayList<>();
    }
}
