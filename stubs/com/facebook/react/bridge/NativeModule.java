// Stand-in for React Native's NativeModule: the name JS reaches a module by.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
