// Stand-in for lzy ImagePicker (not served): the crop shape setting.
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE
    }
}
