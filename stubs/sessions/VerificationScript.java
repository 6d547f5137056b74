// Stand-in for the Open Measurement SDK's friendly-obstruction / verification view holder.
package sessions;

import viewref.ViewReference;

public class VerificationScript {
    public ViewReference getViewRef() {
        return null;
    }
}
