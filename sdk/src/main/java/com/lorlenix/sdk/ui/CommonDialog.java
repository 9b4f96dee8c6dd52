/*
 * A one-button dialog built from the wy_dialog_common layout, whose views are all looked up by
 * name through ResUtil, so ResUtil.init must have run before one is built. The positive button
 * reports confirm=true to the listener. The dialog does not dismiss itself on that click, so
 * closing it is the listener's job.
 */
package com.lorlenix.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorlenix.sdk.utils.ResUtil;

public class CommonDialog extends Dialog {
    private final TextView titleView;
    private final Button positiveButton;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommonDialog(Activity activity, boolean cancelable, int themeResId, String content,
                        final OnCloseListener listener) {
        super(activity, themeResId);
        setContentView(ResUtil.getResId("wy_dialog_common", "layout"));
        setCancelable(cancelable);
        // getResId gives 0 for a name missing from the layout's package, and findViewById(0) then
        // gives null, so a renamed view id only surfaces when setTitle or the button is used.
        titleView = findViewById(ResUtil.getResId("wy_title", "id"));
        positiveButton = findViewById(ResUtil.getResId("wy_positive", "id"));
        ((TextView) findViewById(ResUtil.getResId("wy_content", "id"))).setText(content);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(CommonDialog.this, true);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into the layout's own wy_title view instead of the window title, since super is
        // not called.
        titleView.setText(title);
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }
}
