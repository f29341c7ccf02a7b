/*
 * Shows the loading_dialog layout with a text that setMessage can change while the dialog is open.
 */
package com.belnofen.onebet;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** A dialog that holds the user while a request runs, with a message of what it waits for. */
public class LoadingDialog extends Dialog {
    private final TextView loadingText;

    public LoadingDialog(Context context, String message) {
        super(context);
        setContentView(R.layout.loading_dialog);
        // Back presses and outside taps cannot close it, so the caller must dismiss it.
        setCancelable(false);
        loadingText = findViewById(R.id.loading_text);
        setMessage(message);
    }

    public void setMessage(String message) {
        loadingText.setText(message);
    }
}
