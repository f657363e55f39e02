// Stand-in for the hpay carrier-billing SDK's pay screen (billing): no carrier payment can be made here, so the
// screen closes at once with RESULT_CANCELED, i.e. unpaid.
package com.arcsoft.hpay100;

import android.app.Activity;
import android.os.Bundle;

public class HPaySdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
