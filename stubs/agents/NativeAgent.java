// Stand-in for the Open Measurement SDK's state publisher for native sessions.
package agents;

import adsession.Verification;

import java.util.List;

public class NativeAgent extends AdSessionAgent {
    public NativeAgent(List<Verification> injectedResources, String scriptContent) {
    }
}
