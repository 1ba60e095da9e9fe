// Stand-in for the scanner library's camera QR scanner. There is no camera here: the screen answers
// at once with the code from the system property "stub.qr" in the "result" extra, as the scanner
// does after a scan, or is cancelled when no code is set.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String code = System.getProperty("stub.qr");
        if (code != null) {
            Intent result = new Intent();
            result.putExtra("result", code);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
