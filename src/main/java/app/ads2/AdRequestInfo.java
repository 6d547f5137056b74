/*
 * Copies one request's information into final fields at construction and derives the request's age
 * from the current clock; the getters only return those stored values.
 */
package app.ads2;

import core.Clocks;

public final class AdRequestInfo {
  public final int retryCount;

  public final int timeoutSeconds;

  /**
   * Age of the request at the moment this object was built, not when it is read.
   */
  public final long ageMillis;

  public final boolean trackingEnabled;

  public final int priority;

  public final String appId;

  public final String deviceId;

  public final String sessionId;

  public final String locale;

  public final String countryCode;

  /**
   * Each value is read once through RequestInformation's static getters, so this object keeps a
   * snapshot.
   */
  public AdRequestInfo(RequestInformation requestInformation) {
    // Age is now minus start: a start of 10,000 ms and a now of 10,750 ms give 750. It is computed
    // once, so every later getAgeMillis call returns that same number.
    this.ageMillis = Clocks.get().currentTimeMillis() - RequestInformation.getStartTimeMillis(requestInformation);
    this.trackingEnabled = RequestInformation.isTrackingEnabled(requestInformation);
    this.retryCount = RequestInformation.getRetryCount(requestInformation);
    this.timeoutSeconds = RequestInformation.getTimeoutSeconds(requestInformation);
    this.priority = RequestInformation.getPriority(requestInformation);
    this.appId = RequestInformation.getAppId(requestInformation);
    this.deviceId = RequestInformation.getDeviceId(requestInformation);
    this.sessionId = RequestInformation.getSessionId(requestInformation);
    this.locale = RequestInformation.getLocale(requestInformation);
    this.countryCode = RequestInformation.getCountryCode(requestInformation);
  }

  public final int getPriority() {
    return this.priority;
  }

  public final long getAgeMillis() {
    return this.ageMillis;
  }

  public final String getAppId() {
    return this.appId;
  }

  public final String getDeviceId() {
    return this.deviceId;
  }

  public final String getSessionId() {
    return this.sessionId;
  }

  public final String getLocale() {
    return this.locale;
  }

  public final String getCountryCode() {
    return this.countryCode;
  }

  public final boolean isTrackingEnabled() {
    return this.trackingEnabled;
  }

  public final int getRetryCount() {
    return this.retryCount;
  }

  public final int getTimeoutSeconds() {
    return this.timeoutSeconds;
  }
}
