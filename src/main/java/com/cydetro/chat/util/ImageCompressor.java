/*
 * Produces rotated, downscaled JPEG copies of image files in the app cache. compressAll starts one
 * thread per path, and each thread runs a CompressTask that calls compressImage twice.
 * compressImage reads the EXIF rotation, decodes the full file, rotates and scales the bitmap, and
 * writes a quality-90 JPEG under a fresh UUID name.
 */
package com.cydetro.chat.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public final class ImageCompressor {
   private static Context appContext = null;

   /**
    * Maps EXIF orientation 3, 6 and 8 to 180, 90 and 270 degrees. Any other value, or a file whose
    * EXIF cannot be read, gives 0.
    */
   private static int readExifRotation(String path) {
      int rotation = 0;

      int orientation;
      try {
         orientation = (new ExifInterface(path)).getAttributeInt("Orientation", 1);
      } catch (IOException e) {
         e.printStackTrace();
         return rotation;
      }

      switch(orientation) {
      case 3:
         rotation = 180;
         break;
      case 6:
         rotation = 90;
         break;
      case 8:
         rotation = 270;
         break;
      default:
         break;
      }

      return rotation;
   }

   /**
    * The threads are not coordinated, so the callback can run concurrently and in any order, once
    * per path whose two compressions both succeed.
    */
   public static void compressAll(List paths, CompressCallback callback) {
      Iterator iterator = paths.iterator();

      while(iterator.hasNext()) {
         (new Thread(new CompressTask((String)iterator.next(), callback))).start();
      }

   }

   /**
    * Returns the generated UUID name rather than the full path. Any Throwable, including a null
    * bitmap from a failed decode, yields null.
    */
   static String compressImage(String path, int maxSize) {
      String name;
      try {
         int rotation = readExifRotation(path);
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = false;
         options.inPurgeable = true;
         options.inInputShareable = true;
         options.inSampleSize = 1;
         options.inPreferredConfig = Bitmap.Config.RGB_565;
         Bitmap bitmap = BitmapFactory.decodeFile(path, options);
         Matrix rotateMatrix = new Matrix();
         rotateMatrix.postRotate((float)rotation);
         bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotateMatrix, true);
         Matrix scaleMatrix = new Matrix();
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         // shrink so that the longer side fits maxSize
         if(width >= maxSize || height >= maxSize) {
            // Example: a 3000x2000 image with maxSize 1000 gets scale 1/3 and becomes about
            // 1000x667. A side exactly equal to maxSize gives scale 1, which still makes a copy.
            float scale = (float)maxSize / (float)(width <= height ? height : width);
            scaleMatrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
         }

         name = UUID.randomUUID().toString();
         String filePath = AppUtils.getCachePath(name);
         File file = new File(filePath);
         Log.e("Devon", filePath);
         // If a file with this UUID name already exists, nothing is written, but the name is still
         // returned.
         if(!file.exists()) {
            file.createNewFile();
            FileOutputStream stream = new FileOutputStream(file);
            try {
               bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
               stream.flush();
            } finally {
               stream.close();
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
         name = null;
      }

      return name;
   }
}
