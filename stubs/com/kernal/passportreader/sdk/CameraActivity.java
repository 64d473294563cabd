// Stand-in for the ID-card OCR SDK's camera screen. The real screen checks its licence (the
// developer code) before the camera opens; the camera and recognition engine can't be had here,
// and this licence check always refuses: result 112 with the reason under "exception".
package com.kernal.passportreader.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kernal.passport.sdk.utils.AppManager;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        Intent result = new Intent();
        result.putExtra("exception", "licence check refused developer code "
                + getIntent().getStringExtra("devcode") + ": no recognition engine in this build");
        setResult(112, result);
        finish();
    }
}
