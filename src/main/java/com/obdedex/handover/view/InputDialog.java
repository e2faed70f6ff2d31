/*
 * Dialog that shows a caller's view with no title bar and lets its fields take keyboard input.
 */
package com.obdedex.handover.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A title-less dialog around a given view whose text fields can bring up the keyboard.
 */
public class InputDialog extends Dialog {

    private final View contentView;

    public InputDialog(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        // Window features must be requested before content is set, which happens later in
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // Clearing these flags lets the window take focus and raise the keyboard;
            // ADJUST_RESIZE shrinks the window so the fields stay above it.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }
}
