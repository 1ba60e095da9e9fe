// Stands for the cropper library's Handle (cropwindow.handle.Handle, short name of the app's shrunk
// copy): the parts of the crop window a touch can drag.
package com.edmodo.cropper.cropwindow.b;

public enum c_2 {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CENTER
}
