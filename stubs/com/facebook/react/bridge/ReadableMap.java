// Stand-in for React Native's ReadableMap: a JS object handed to Java.
package com.facebook.react.bridge;

/**
 * Only getInt here; React Native's ReadableMap also reads strings, booleans, maps and arrays.
 */
public interface ReadableMap {
    /** Throws when the key is missing or its value is not a number. */
    int getInt(String name);
}
