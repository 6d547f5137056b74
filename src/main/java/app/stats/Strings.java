/*
 * Gathers string resource ids as public static final int fields. They cover a name and description
 * for each of the core, tools and recommend channels, the reminder header, and the uninstall
 * failure text.
 */
package app.stats;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

/**
 * Strings of the notification channels and reminder notifications, and the uninstall failure
 * message.
 */
public class Strings {
    public static final int coreChannelName = R.string.channel_core_name;
    public static final int coreChannelDescription = R.string.channel_core_description;
    public static final int toolsChannelName = R.string.channel_tools_name;
    public static final int toolsChannelDescription = R.string.channel_tools_description;
    public static final int recommendChannelName = R.string.channel_recommend_name;
    public static final int recommendChannelDescription = R.string.channel_recommend_description;
    public static final int notificationHeader = R.string.notify_header;
    public static final int uninstallFailed = R.string.uninstall_failed;
}
