// Stands for uCrop's TransformImageView.TransformImageListener (short name of the app's shrunk
// copy), told when the crop view has loaded its image.
package com.yalantis.ucrop.view;

public interface e {

    /** onLoadComplete() */
    void a();
}
