// Stand-in for the Open Measurement SDK's ad session state publisher (publishes nothing here).
package agents;

import adsession.AdSessionConfig;
import adsession.AdSessionContext;
import adsession.AdSessionImpl;

public class AdSessionAgent {
    public void initialize() {
    }

    public void setConfiguration(AdSessionConfig configuration) {
    }

    public void setDeviceVolume(float volume) {
    }

    public void start(AdSessionImpl session, AdSessionContext context) {
    }

    public void onAdViewChanged() {
    }

    public void finishSession() {
    }

    public void release() {
    }
}
