// Stands for the scanner library's EncodingHandler (short name of the app's shrunk copy): the same
// QR code encoder as QrCodeEncoder.
package com.zxing.c;

import android.graphics.Bitmap;

import com.google.zxing.WriterException;
import com.zxing.encoding.QrCodeEncoder;

public final class a_2 {

    private a_2() {
    }

    /** createQRCode(text, size) */
    public static Bitmap a(String text, int size) throws WriterException {
        return QrCodeEncoder.encode(text, size);
    }
}
