// Stand-in for com.bigkoo.pickerview (not served): the text an option shows in the picker.
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
