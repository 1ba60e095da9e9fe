/*
 * Image helpers: a LOMO color filter with a vignette, sampled decoding, saving bitmaps as JPEG in
 * the app cache, and rounded corners. It also launches the gallery picker with request code 0 or
 * the camera with request code 1. Callers match results in onActivityResult by those request
 * codes. captureImage returns the path the camera is asked to write to, so the caller must keep
 * that path until the result arrives.
 */
package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.cydetro.chat.activity.imagefactory.FilterType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class ImageUtils {
   /**
    * Directory on external storage that clearImageDir removes when it exists.
    */
   private static final String imageDir = Environment.getExternalStorageDirectory().toString() + File.separator + "immomo" + File.separator + "Images" + File.separator;

   /**
    * Returns the input bitmap unchanged for every type except LOMO. Only LOMO builds a new RGB_565
    * bitmap, and the source is left untouched.
    */
   public static Bitmap applyFilter(FilterType type, Bitmap bitmap) {
      Bitmap result = bitmap;
      if(!type.equals(FilterType.默认)) {
         if(type.equals(FilterType.LOMO)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // short side relative to the long side, in units of 1/32768
            int aspect;
            if(width > height) {
               // Example: 800x600 gives 600*32768/800 = 24576, which is 0.75 in 15-bit fixed
               // point.
               aspect = height * 32768 / width;
            } else {
               aspect = width * 32768 / height;
            }

            int centerX = width >> 1;
            int centerY = height >> 1;
            // Squared distances are compared throughout, so the unshaded center covers 20% of the
            // squared corner distance, about 45% of the radius.
            int maxDistance = centerX * centerX + centerY * centerY;
            int innerDistance = (int)((float)maxDistance * 0.19999999F);
            int fadeRange = maxDistance - innerDistance;

            for(int y = 0; y < height; ++y) {
               for(int x = 0; x < width; ++x) {
                  int index = y * width + x;
                  int color = pixels[index];
                  int red = Color.red(color);
                  int green = Color.green(color);
                  int blue = Color.blue(color);
                  int redBase;
                  // Red gets an S-curve. Below 128 the value is cubed and scaled down, so 64
                  // becomes 64*64*64/64/256 = 16. At 128 and above the curve mirrors, so 192 uses
                  // base 64 and becomes 255-16 = 239.
                  if(red < 128) {
                     redBase = red;
                  } else {
                     redBase = 256 - red;
                  }

                  int newRed = redBase * (redBase * redBase) / 64 / 256;
                  if(red >= 128) {
                     newRed = 255 - newRed;
                  }

                  int greenBase;
                  if(green < 128) {
                     greenBase = green;
                  } else {
                     greenBase = 256 - green;
                  }

                  // Green uses a gentler quadratic S-curve: 64 becomes 64*64/128 = 32, and 192
                  // becomes 255-32 = 223.
                  int newGreen = greenBase * greenBase / 128;
                  if(green >= 128) {
                     newGreen = 255 - newGreen;
                  }

                  // Blue is halved and lifted, which maps 0..255 onto 37..164.
                  int newBlue = blue / 2 + 37;
                  int dx = centerX - x;
                  int dy = centerY - y;
                  // Only the offset along the longer axis is scaled, so the vignette follows the
                  // image's shape. For 800x600, a dx of 400 becomes 400*24576>>15 = 300.
                  if(width > height) {
                     dx = dx * aspect >> 15;
                  } else {
                     dy = dy * aspect >> 15;
                  }

                  int distance = dy * dy + dx * dx;
                  // darken pixels outside the inner area towards the corners
                  if(distance > innerDistance) {
                     // fade runs from 256 at the inner edge down to 0 at maxDistance. Squaring it
                     // and shifting by 16 multiplies each channel by (fade/256)^2, so at fade 128
                     // a channel drops to a quarter.
                     int fade = (maxDistance - distance << 8) / fadeRange;
                     int fadeSquared = fade * fade;
                     newRed = newRed * fadeSquared >> 16;
                     newGreen = newGreen * fadeSquared >> 16;
                     newBlue = newBlue * fadeSquared >> 16;
                     if(newRed > 255) {
                        newRed = 255;
                     } else if(newRed < 0) {
                        newRed = 0;
                     }

                     if(newGreen > 255) {
                        newGreen = 255;
                     } else if(newGreen < 0) {
                        newGreen = 0;
                     }

                     if(newBlue > 255) {
                        newBlue = 255;
                     } else if(newBlue < 0) {
                        newBlue = 0;
                     }
                  }

                  pixels[index] = Color.rgb(newRed, newGreen, newBlue);
               }
            }

            // The result is RGB_565, so color depth is reduced compared with an ARGB_8888 source.
            result = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
         }
      }

      return result;
   }

   public static Bitmap decodeFile(String path) {
      return BitmapFactory.decodeFile(path);
   }

   /**
    * First pass reads only the bounds. Downsampling happens when either side reaches its
    * limit. Example: 3000x2000 with limits 1000x800 gives ratio 3.0 and inSampleSize 4, decoding
    * to 750x500. 5000x500 is downsampled by its width. Any exception returns null.
    */
   public static Bitmap decodeSampledFile(String path, int maxWidth, int maxHeight) {
      Bitmap bitmap = null;

      double ratio;
      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(path, options);
         int srcWidth = options.outWidth;
         int srcHeight = options.outHeight;
         if(srcWidth >= maxWidth || srcHeight >= maxHeight) {
            // The side that exceeds its limit by the larger factor sets the ratio, and the other
            // limit is recomputed to keep the aspect ratio.
            if((double)srcWidth / (double)maxWidth > (double)srcHeight / (double)maxHeight) {
               ratio = (double)srcWidth / (double)maxWidth;
               maxHeight = (int)((double)srcHeight / ratio);
            } else {
               ratio = (double)srcHeight / (double)maxHeight;
               maxWidth = (int)((double)srcWidth / ratio);
            }
         } else {
            // An image below both limits gets ratio 0, so inSampleSize becomes 1 and it decodes at
            // full size.
            ratio = 0.0D;
            maxHeight = srcHeight;
            maxWidth = srcWidth;
         }

         options = new BitmapFactory.Options();
         // One is added even to exact ratios, so an image whose width exactly equals maxWidth gets
         // ratio 1.0, inSampleSize 2, and is halved on each side.
         options.inSampleSize = (int)ratio + 1;
         options.inJustDecodeBounds = false;
         options.outHeight = maxHeight;
         options.outWidth = maxWidth;
         bitmap = BitmapFactory.decodeFile(path, options);
      } catch (Exception e) {
         ;
      }

      return bitmap;
   }

   /**
    * Writes a quality-100 JPEG to a new UUID-named cache file and returns its path. It returns
    * null when the SD card is unavailable, when the file cannot be created or opened, or when
    * flushing or closing throws.
    */
   public static String saveBitmap(Bitmap bitmap) {
      String result = null;
      if(SdCardUtils.isAvailable()) {
         String path = AppUtils.getCachePath(UUID.randomUUID().toString());
         if(SdCardUtils.createFile(path) != null) {
            FileOutputStream stream = null;

            try {
               stream = new FileOutputStream(path);
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               result = path;
            } catch (FileNotFoundException e) {
               ;
            } finally {
               if(stream != null) {
                  try {
                     stream.flush();
                     stream.close();
                  } catch (IOException e) {
                     return null;
                  }
               }
            }
         }
      }

      return result;
   }

   /**
    * Deletes imageDir through SdCardUtils.deleteDirectory, and skips the call when the directory
    * is absent.
    */
   public static void clearImageDir() {
      if((new File(imageDir)).exists()) {
         SdCardUtils.deleteDirectory(imageDir);
      }

   }

   /**
    * Opens the gallery picker for any image type with request code 0, so the result arrives in the
    * activity's onActivityResult.
    */
   public static void pickImage(Activity activity) {
      Intent intent = new Intent("android.intent.action.PICK", null);
      intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      activity.startActivityForResult(intent, 0);
   }

   /**
    * Draws a rounded rectangle with 3px corners on a transparent ARGB_8888 canvas, then draws the
    * bitmap with SRC_IN. Only source pixels inside that shape survive, and only the mask's alpha,
    * not its color, affects the result.
    */
   public static Bitmap toRoundedCorners(Bitmap bitmap) {
      Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(output);
      Paint paint = new Paint();
      Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
      RectF rectF = new RectF(rect);
      paint.setAntiAlias(true);
      canvas.drawARGB(0, 0, 0, 0);
      paint.setColor(-12434878);
      canvas.drawRoundRect(rectF, 3.0F, 3.0F, paint);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
      canvas.drawBitmap(bitmap, rect, rect, paint);
      return output;
   }

   public static String captureImage(Activity activity) {
      Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      // The path is the cache path built from one random UUID with a second random UUID appended
      // to it.
      String path = AppUtils.getCachePath(UUID.randomUUID().toString()) + UUID.randomUUID().toString();
      File file = SdCardUtils.createFile(path);
      // If the file cannot be created, the camera is launched without an output extra, but the
      // path is still returned.
      if(file != null) {
         intent.putExtra("output", Uri.fromFile(file));
      }

      activity.startActivityForResult(intent, 1);
      return path;
   }
}
