// Stand-in for the outside antivirus engine's base of its scan callbacks (ScanHandler).
package com.cyroza.engine.wifi;

public abstract class ScanBase {
}
