package com.gm88.v2.view.richeditor.keyboard;

/**
 * Receives the keyboard height in pixels when it opens or resizes, and 0 when it closes.
 */
public interface KeyboardHeightListener {

    /**
     * 键盘高度改变回调
     * @param keyboardHeight 键盘高度
     */
    void onKeyboardHeightChanged(int keyboardHeight);
}
