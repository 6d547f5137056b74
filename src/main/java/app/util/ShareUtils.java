/*
 * Wraps a plain-text ACTION_SEND intent in the system chooser and starts it from whatever context
 * it is given.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

public class ShareUtils {

    /**
     * Opens the system share sheet with the text as plain text.
     */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, null);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
        // chooser; without the flag such a start throws.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
