/* The dialog that asks whether to quit the game, built by its Builder over an AlertDialog. */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ExitDialog extends AlertDialog {
    /**
     * Protected, so code outside this package and its subclasses gets the dialog through Builder.
     */
    protected ExitDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * Any value never set stays null and is passed on as null by create.
         */
        private String title, message, positiveText, negativeText;
        private DialogInterface.OnClickListener positive, negative;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each setter returns this builder, so calls can be chained before create.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positive = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negative = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the values set so far, so two calls give two dialogs
         * that share the same listeners.
         */
        public ExitDialog create() {
            ExitDialog dialog = new ExitDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Both buttons are set even when no text or listener was given.
            dialog.setButton(BUTTON_POSITIVE, positiveText, positive);
            dialog.setButton(BUTTON_NEGATIVE, negativeText, negative);
            // The back key cannot cancel the dialog, so it closes through a button or by code.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
