/*
 * Supplies React Native with the two OCR modules, both built on the given context, and with no
 * view managers.
 */
package cn.jalrenia.dls.agent.birdge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jalrenia.dls.agent.birdge.module.OCRBankModule;
import cn.jalrenia.dls.agent.birdge.module.OCRModule;

/**
 * Hands the OCR modules to React Native; the app adds it to its list of packages.
 */
public class OCRPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds new module instances that share the one context passed in; the returned
        // list is fixed-size.
        return Arrays.<NativeModule>asList(new OCRModule(reactContext), new OCRBankModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // A new empty list on each call.
        return new ArrayList<>();
    }
}
