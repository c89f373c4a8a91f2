package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's wheel item (com.contrarywind): the text a wheel shows.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
