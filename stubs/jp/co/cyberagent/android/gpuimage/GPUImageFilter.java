// Stand-in for GPUImage's GPUImageFilter. There is no OpenGL renderer here: a filter is a colour
// matrix (android.graphics.ColorMatrix layout, 4x5) applied to each pixel on the CPU; the plain
// filter leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImageFilter {
    private final float[] matrix;

    public GPUImageFilter() {
        this(null);
    }

    public GPUImageFilter(float[] colorMatrix) {
        this.matrix = colorMatrix;
    }

    /** The filtered copy of source. */
    Bitmap apply(Bitmap source) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (matrix == null) {
            return result;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = matrix;
        for (int k = 0; k < pixels.length; k++) {
            int c = pixels[k];
            float r = Color.red(c), g = Color.green(c), b = Color.blue(c), a = Color.alpha(c);
            pixels[k] = Color.argb(clamp(m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19]),
                    clamp(m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4]),
                    clamp(m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9]),
                    clamp(m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14]));
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : (int) value;
    }
}
