// Stand-in for React Native's Arguments: createMap gives a plain map of what is put, where the
// real one needs a device's native library.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

public class Arguments {
    public static WritableMap createMap() {
        return new PlainMap();
    }

    private static class PlainMap extends LinkedHashMap<String, Object> implements WritableMap {
        @Override
        public int getInt(String name) {
            Object value = get(name);
            if (!(value instanceof Number)) {
                throw new IllegalArgumentException("No number under key " + name + ": " + value);
            }
            return ((Number) value).intValue();
        }

        @Override
        public void putInt(String key, int value) {
            put(key, value);
        }

        @Override
        public void putString(String key, String value) {
            put(key, value);
        }
    }
}
