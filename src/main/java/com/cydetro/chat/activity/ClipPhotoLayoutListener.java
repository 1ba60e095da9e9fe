/*
 * Sizes the clipping frame once the layout has been measured. The frame is as wide as the display
 * and as tall as that width minus twice a margin resource. It is centred vertically in the
 * window's visible frame. The shadow layer is given a bottom margin so that it covers only the
 * space above the frame.
 */
package com.cydetro.chat.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;

final class ClipPhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final RegisteClipPhotoActivity activity;
    
    ClipPhotoLayoutListener( final RegisteClipPhotoActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout()
    {
        // The listener removes itself first, so the sizing runs once and not on every later layout
        // pass.
        activity.rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener( this );
        final Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame( frame );
        final Display display = ( (WindowManager)activity.context.getSystemService( Context.WINDOW_SERVICE ) ).getDefaultDisplay();
        activity.clipSize = display.getWidth();// 裁剪框的大小
        final int locationMargin = (int)activity.getResources().getDimension( R.dimen.newmoment_location_border_margin );
        // Despite its name, this holds the height of the visible window frame, computed as bottom
        // minus top.
        final Integer statusHeight = frame.bottom - frame.top;
        // Half of the leftover height goes above the frame. For example, a visible height of 1800
        // with width 1080 and margin 20 gives (1800 - 1040) / 2 = 380.
        final Integer topMargin = ( statusHeight - ( activity.clipSize - locationMargin * 2 ) ) / 2;
        
        // 设置裁剪框图片所在Layout
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        params.height = activity.clipSize - locationMargin * 2;
        params.width = activity.clipSize;
        // 左、上、右、下
        params.setMargins( 0, topMargin, 0, 0 );
        activity.borderLayout.setLayoutParams( params );
        
        // 设置透明层图片Layout
        params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        // 左、上、右、下
        params.setMargins( 0, 0, 0, statusHeight - topMargin );
        // The bottom margin is the visible height minus topMargin. Inside a parent as tall as the
        // visible frame, this leaves the shadow only topMargin tall, covering the area above the
        // frame.
        activity.topShadowLayout.setLayoutParams( params );
        
    }

}
