package com.dalnoren.norvodor.utils;

import com.anupcowkur.reservoir.Reservoir;

import java.lang.reflect.Type;

/**
 * The Reservoir disk cache (set up in BaseApplication) with misses and failures read as null.
 */
public class ReservoirUtils {

    private static final ReservoirUtils instance = new ReservoirUtils();

    public static ReservoirUtils getInstance() {
        return instance;
    }

    public Object get(String key, Type type) {
        try {
            return Reservoir.contains(key) ? Reservoir.get(key, type) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stores the value under the key, replacing what was there.
     */
    public void refresh(String key, Object value) {
        try {
            Reservoir.put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
