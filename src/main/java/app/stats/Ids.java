/*
 * Names the view ids of the reminder notification layouts, so code filling their RemoteViews can
 * address each view by its role.
 */
package app.stats;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

/**
 * View ids of the reminder notification layouts (see Layouts).
 */
public class Ids {
    public static final int container = R.id.notify_container;
    public static final int image = R.id.notify_image;
    public static final int header = R.id.notify_header;
    public static final int text = R.id.notify_text;
    public static final int button = R.id.notify_button;
    public static final int enterButton = R.id.notify_enter_button;
}
