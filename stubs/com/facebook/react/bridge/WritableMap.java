// Stand-in for React Native's WritableMap: a map Java builds for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putInt(String key, int value);

    void putString(String key, String value);
}
