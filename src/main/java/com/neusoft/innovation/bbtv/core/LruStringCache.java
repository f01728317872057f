package com.neusoft.innovation.bbtv.core;

import java.util.Hashtable;
import java.util.LinkedList;

/**
 * get does not reorder keys, so eviction follows insertion order, not recent use.
 */
public class LruStringCache {

    /**
     * Shared by all instances.
     */
    private static int maxSize = 10;

    private LinkedList keys;

    private Hashtable values;

    /**
     * Constructs a bounded String to String cache that drops the
     * oldest inserted key when full.
     */
    public LruStringCache() {
        super();
        this.keys = new LinkedList();
        this.values = new Hashtable();
    }

    /**
     * Gets a value.
     * @param key the key
     * @return the value
     */
    public String get(String key) {
        return (String) values.get(key);
    }

    /**
     * Puts a key-value pair.
     * @param key the key
     * @param value the value
     */
    public void put(String key, String value) {
        // a key put again moves to the end, so it is held once
        keys.remove(key);
        keys.add(key);
        // The 11th put removes the first key inserted. Hashtable rejects null keys and values.
        if (keys.size() > maxSize) {
            String oldKey = (String) keys.poll();
            values.remove(oldKey);
        }
        values.put(key, value);
    }

}
