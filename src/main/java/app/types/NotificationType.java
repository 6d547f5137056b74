/*
 * Unknown plus fourteen features. Because names are stored, valueOf on a stored name whose
 * constant was removed throws IllegalArgumentException.
 */
package app.types;

/**
 * Feature a notification, result page or ad placement belongs to. name() is used as a stored key,
 * so constants must not be renamed.
 */
public enum NotificationType {
    Unknown,
    JunkCleaner,
    MemoryBoost,
    CPUCooler,
    BatterySaver,
    ChargeOptimize,
    BatteryLow,
    ApkCleaner,
    ResidualCleaner,
    NotificationCleaner,
    AppScan,
    FileScan,
    RealTimeSecurity,
    WifiScan,
    Update
}
