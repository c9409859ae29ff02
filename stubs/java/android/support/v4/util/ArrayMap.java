// Stand-in for the support library's array map: keys and values kept in insertion order, read by index.
package android.support.v4.util;

import java.util.ArrayList;

public class ArrayMap<K, V> {
    private final ArrayList<K> keys = new ArrayList<>();
    private final ArrayList<V> values = new ArrayList<>();

    public V put(K key, V value) {
        int i = keys.indexOf(key);
        if (i >= 0)
            return values.set(i, value);
        keys.add(key);
        values.add(value);
        return null;
    }

    public int size() {
        return keys.size();
    }

    public K keyAt(int index) {
        return keys.get(index);
    }

    public V valueAt(int index) {
        return values.get(index);
    }
}
