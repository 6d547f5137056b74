/*
 * Points at the system's default app icon, which every Android device ships.
 */
package app.stats;

/**
 * Icon shown for a package whose own icon cannot be loaded.
 */
public class IconResources {
    public static final int fallbackIcon = android.R.drawable.sym_def_app_icon;
}
