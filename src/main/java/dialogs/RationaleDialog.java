/*
 * Wraps an AlertDialog in a small chained builder. The caller sets the message, optionally the
 * positive text and the cancel button, then calls show, which returns the shown dialog. The
 * listener hears the outcome through onConfirm or onCancel.
 */
package dialogs;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Explains why a permission or access is needed before the request. The positive button calls
 * onConfirm; the cancel button (shown only after showCancelButton) and backing out of the dialog
 * call onCancel.
 */
public class RationaleDialog {

    public interface RationaleDialogListener {
        void onConfirm();

        void onCancel();
    }

    private final Context context;
    private final RationaleDialogListener listener;
    private CharSequence message;
    private CharSequence positiveText;
    private boolean cancelButton = false;

    public RationaleDialog(Context context, RationaleDialogListener listener) {
        this.context = context;
        this.listener = listener;
        // Defaults to the platform OK label, so show works without setPositiveText.
        this.positiveText = context.getString(android.R.string.ok);
    }

    /**
     * Each setter returns this so calls chain before show.
     */
    public RationaleDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public RationaleDialog setPositiveText(CharSequence positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public RationaleDialog showCancelButton() {
        this.cancelButton = true;
        return this;
    }

    /**
     * Builds a fresh AlertDialog on each call, so a change made after show applies only to the
     * next show.
     */
    public AlertDialog show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, (dialog, which) -> listener.onConfirm())
                .setOnCancelListener(dialog -> listener.onCancel());
        // Without this button the dialog can still be backed out of, which also reaches onCancel.
        if (cancelButton) {
            builder.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel());
        }
        return builder.show();
    }
}
