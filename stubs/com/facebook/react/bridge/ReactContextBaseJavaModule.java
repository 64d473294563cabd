// Stand-in for React Native's ReactContextBaseJavaModule: a module bound to its context.
package com.facebook.react.bridge;

import android.app.Activity;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    @Override
    public abstract String getName();

    /** Constants handed to JS with the module; none unless overridden. */
    public Map<String, Object> getConstants() {
        return null;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
