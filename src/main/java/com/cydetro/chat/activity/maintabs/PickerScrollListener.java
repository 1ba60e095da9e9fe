/*
 * Moves the crop layout with the photo grid scroll, and snaps it open or collapsed when scrolling
 * stops. scrollOffset is how far the crop layout is shifted up, held between 0 and maxOffset.
 * flinging lets drags move the layout, snapping lets the settle scroll move it, and pendingScroll
 * asks for a snap at the next idle state. These fields are shared with
 * SelectPictureFragment.handleTouch and the delayed scroll tasks.
 */
package com.cydetro.chat.activity.maintabs;

import android.support.v7.widget.RecyclerView;

final class PickerScrollListener extends RecyclerView.OnScrollListener {
  final SelectPictureFragment picker;

  PickerScrollListener(SelectPictureFragment picker) {
    this.picker = picker;
  }

  @Override
  public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
    switch (newState) {
      case RecyclerView.SCROLL_STATE_DRAGGING:
        picker.dragging = true;
        break;
      case RecyclerView.SCROLL_STATE_IDLE:
        picker.dragging = false;
        picker.flinging = false;

        // snap
        if (picker.pendingScroll) {
          picker.pendingScroll = false;
          // scrollEndY is the crop layout's bottom edge, bottomLimit minus scrollOffset. For
          // example, with W=1080 and T=132, bottomLimit is 1212, snapThreshold is 780 and
          // minOffset is 402.
          float scrollEndY = -picker.scrollOffset + picker.screenWidth + picker.topBarHeight;

          // A scrollOffset of 300 gives 912, which is at or above 780, so the list scrolls back by
          // 300 and the offset returns to 0.
          if (scrollEndY <= picker.bottomLimit && scrollEndY >= picker.snapThreshold) {
            // snap the crop layout open
            picker.snapping = true;
            picker.overscroll = picker.bottomLimit - scrollEndY;

            picker.recyclerView.smoothScrollBy(0, -(int) picker.overscroll);
          } else if (scrollEndY < picker.snapThreshold) {
            // snap the crop layout collapsed
            picker.snapping = true;
            // A scrollOffset of 500 gives 712, which is below 780. Overscroll is then 712-402=310,
            // so the offset ends at the 810 maximum.
            picker.overscroll = scrollEndY - picker.minOffset;

            picker.recyclerView.smoothScrollBy(0, (int) picker.overscroll);
          }
        }

        // Ends the selection mode that CropTouchListener turned on at touch down.
        picker.pickerAdapter.setInSelectionMode(false);
        break;

      case RecyclerView.SCROLL_STATE_SETTLING:
        break;

      default:
        break;
    }
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    // total scroll went below the crop offset: start moving the crop layout again
    picker.totalScroll += dy;
    if (picker.totalScroll < picker.scrollOffset) {
      picker.flinging = true;
      picker.collapsed = false;

      picker.pendingScroll = true;
    }

    // move the crop layout along with the list
    if (picker.flinging) {
      picker.collapsed = true;

      // clamp to the crop layout's range
      picker.scrollOffset += dy;
      if (picker.scrollOffset < 0) {
        picker.scrollOffset = 0;
      }
      if (picker.scrollOffset > picker.maxOffset) {
        picker.scrollOffset = picker.maxOffset;
      }
      if (picker.scrollOffset <= picker.maxOffset && picker.scrollOffset >= 0) {
        // disable cropping while the layout moves
        picker.setCropEnabled(false);

        // Fully open: cropping comes back and drag-following stops.
        if (picker.scrollOffset == 0) {
          picker.setCropEnabled(true);
          picker.flinging = false;
          picker.collapsed = false;
        }
        if (picker.scrollOffset == picker.maxOffset) {
          picker.collapsed = true;
        }

        android.support.v4.view.ViewCompat.setTranslationY(picker.cropLayout, -picker.scrollOffset);
      }
    }

    // Same tracking for snap scrolls, but snapping is not cleared on reaching 0. It stays set
    // until the next ACTION_DOWN in handleTouch.
    if (picker.snapping) {
      picker.scrollOffset += dy;
      if (picker.scrollOffset < 0) {
        picker.scrollOffset = 0;
      }
      if (picker.scrollOffset > picker.maxOffset) {
        picker.scrollOffset = picker.maxOffset;
      }
      if (picker.scrollOffset <= picker.maxOffset && picker.scrollOffset >= 0) {
        picker.setCropEnabled(false);

        if (picker.scrollOffset == 0) {
          picker.setCropEnabled(true);
          picker.collapsed = false;
        }
        if (picker.scrollOffset == picker.maxOffset) {
          picker.collapsed = true;
        }

        android.support.v4.view.ViewCompat.setTranslationY(picker.cropLayout, -picker.scrollOffset);
      }
    }

    super.onScrolled(recyclerView, dx, dy);
  }
}
