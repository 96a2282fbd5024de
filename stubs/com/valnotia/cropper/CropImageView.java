// Stand-in for the image cropper's CropImageView: only the option enums the app passes.
package com.valnotia.cropper;

public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }
}
