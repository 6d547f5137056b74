/*
 * Holds one adapter's name, version, status code, description and latency, and converts them to a
 * JSONObject.
 */
package app.ads2;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdapterStatus {
  public final String adapterClassName;

  public final String version;

  public final int status;

  public final String description;

  public final int latencyMillis;

  public AdapterStatus(String adapterClassName, String version, int status, String description, int latencyMillis) {
    this.adapterClassName = adapterClassName;
    this.version = version;
    this.status = status;
    this.description = description;
    this.latencyMillis = latencyMillis;
  }

  /**
   * Latency is written under initializationLatencyMillis rather than the field name. org.json's
   * put removes a key whose value is null, so a null version, class name or description leaves
   * that key out; any JSONException is passed to the caller.
   */
  public final JSONObject toJson() throws JSONException {
    JSONObject json = new JSONObject();
    json.put("adapterClassName", this.adapterClassName);
    json.put("version", this.version);
    json.put("status", this.status);
    json.put("description", this.description);
    json.put("initializationLatencyMillis", this.latencyMillis);
    return json;
  }
}
