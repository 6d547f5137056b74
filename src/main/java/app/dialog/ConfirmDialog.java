/*
 * Wraps AlertDialog.Builder with chained setters that only store text. Nothing is built until show
 * creates and displays the dialog, and each button click goes to the matching Listener method.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * A plain OK/Cancel dialog. The positive button calls onConfirm, the negative button onCancel.
 */
public class ConfirmDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private final Listener listener;
    private CharSequence title;
    private CharSequence message;
    private CharSequence positiveText;
    private CharSequence negativeText;

    public ConfirmDialog(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // Buttons use the platform's OK and Cancel strings until the setters replace them.
        this.positiveText = context.getString(android.R.string.ok);
        this.negativeText = context.getString(android.R.string.cancel);
    }

    public ConfirmDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public ConfirmDialog setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public ConfirmDialog setNegativeText(CharSequence negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public AlertDialog show() {
        // A new builder is made on every call, so setters called after one show apply to the next.
        // Closing the dialog with back or an outside tap calls neither listener method.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(negativeText, (dialog, which) -> listener.onCancel());
        // Without a title the builder stays untitled, so no title area is shown.
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.show();
    }
}
