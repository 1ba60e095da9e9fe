/*
 * Crops a bitmap to a top band and returns a blurred copy made with RenderScript's intrinsic blur
 * at radius 25. The band height scales the 190dp band by the bitmap's width relative to the
 * screen. For example, with a 1080px screen, a band of 570px and a 540px-wide bitmap, at most
 * 570*540/1080 = 285 rows are kept. Every RenderScript object is destroyed before the method
 * returns.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public final class BlurUtils {
   public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
      int screenWidth = AppUtils.getScreenWidth(context);
      int blurHeight = AppUtils.dpToPx(context, 190);
      int width = bitmap.getWidth();
      // keep only the top part matching a 190dp band at screen width
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, Math.min(bitmap.getHeight(), blurHeight * width / screenWidth));
      // The copy backs the output allocation, and the blurred pixels are copied back into it.
      Bitmap output = Bitmap.createBitmap(bitmap);
      RenderScript script = RenderScript.create(context);
      Element element = Element.U8_4(script);
      ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, element);
      Allocation input = Allocation.createFromBitmap(script, bitmap);
      Allocation outputAllocation = Allocation.createFromBitmap(script, output);
      blur.setRadius(25.0F);
      blur.setInput(input);
      blur.forEach(outputAllocation);
      outputAllocation.copyTo(output);
      input.destroy();
      outputAllocation.destroy();
      blur.destroy();
      script.destroy();
      return output;
   }
}
