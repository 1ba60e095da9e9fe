// Stand-in for GPUImage's GPUImageFilterGroup (short name of the app's shrunk copy): its filters
// applied one after another.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class d extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public d(List<GPUImageFilter> filters) {
        this.filters = new ArrayList<>(filters);
    }

    @Override
    Bitmap apply(Bitmap source) {
        Bitmap result = source;
        for (GPUImageFilter filter : filters) {
            result = filter.apply(result);
        }
        return result == source ? super.apply(source) : result;
    }
}
