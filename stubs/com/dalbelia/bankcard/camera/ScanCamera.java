// Stand-in for the bank-card SDK's camera screen. The real screen checks its licence (the
// developer code) before the camera opens; the camera and recognition engine can't be had here,
// and this licence check always refuses: the screen closes with RESULT_CANCELED.
package com.dalbelia.bankcard.camera;

import android.app.Activity;
import android.os.Bundle;

public class ScanCamera extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
