package com.cydetro.chat.util;

import android.content.Context;
import android.graphics.ColorMatrix;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.d;

/**
 * Builds the photo filter for a FilterType: a colour saturation step followed by a tint of the
 * three channels and a brightness shift.
 */
public final class FilterFactory {

    /** Per filter: saturation, red, green and blue scale, brightness shift (0 to 255). */
    private static final float[][] LOOKS = {
            {1.2f, 1.10f, 1.00f, 0.90f, 10},   // AMARO
            {0.8f, 1.15f, 1.00f, 0.80f, 15},   // EARLYBIRD
            {1.3f, 1.05f, 1.00f, 0.90f, -10},  // HEFE
            {0.0f, 1.00f, 1.00f, 1.00f, 0},    // INKEWELL
            {0.9f, 1.20f, 1.00f, 1.05f, 20},   // ONENINESS
            {0.7f, 1.05f, 1.05f, 0.95f, -15},  // BRANNAN
            {1.1f, 0.90f, 1.00f, 1.20f, 5},    // HUDSON
            {0.9f, 1.15f, 1.05f, 0.95f, 15},   // NASHVILLE
            {1.1f, 1.10f, 1.05f, 0.90f, 10},   // RISE
            {0.8f, 1.05f, 1.00f, 1.00f, 10},   // SIERRA
            {0.6f, 1.00f, 0.95f, 0.95f, -20},  // SUTRO
            {1.2f, 1.20f, 0.95f, 0.85f, 20},   // TOASTER
            {1.0f, 1.10f, 1.05f, 0.95f, 5},    // VALENCIA
            {0.85f, 1.05f, 1.05f, 0.85f, 20},  // WALDEN
            {1.3f, 1.10f, 1.00f, 0.85f, -5},   // PROII
    };

    private FilterFactory() {
    }

    public static d createFilter(Context context, FilterType type) {
        float[] look = LOOKS[type.ordinal()];
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation(look[0]);
        ColorMatrix tint = new ColorMatrix(new float[] {
                look[1], 0, 0, 0, look[4],
                0, look[2], 0, 0, look[4],
                0, 0, look[3], 0, look[4],
                0, 0, 0, 1, 0});
        List<GPUImageFilter> steps = new ArrayList<>();
        steps.add(new GPUImageFilter(saturation.getArray()));
        steps.add(new GPUImageFilter(tint.getArray()));
        return new d(steps);
    }
}
