/*
 * Seven scene constants, None first, with no data or behaviour.
 */
package ads.manager;

public enum BackScene {

    None,
    PauseJunkCleaner,
    PauseVirusScan,
    BackTool,
    BackNotificationUsage,
    HotLaunch,
    Func_Back
}
