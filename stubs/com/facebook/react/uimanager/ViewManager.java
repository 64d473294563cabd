// Stand-in for React Native's ViewManager, only as a type: this project has no views.
package com.facebook.react.uimanager;

/**
 * No type parameters, unlike React Native's generic ViewManager.
 */
public abstract class ViewManager {
}
