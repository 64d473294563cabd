// Stand-in for React Native's Promise: settles the JS promise a module method was given.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    /**
     * Only this form here; React Native's Promise also rejects with a Throwable.
     */
    void reject(String code, String message);
}
