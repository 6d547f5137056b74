// Stand-in for the Open Measurement SDK's weak reference to an ad view.
package viewref;

import android.view.View;

import java.lang.ref.WeakReference;

public class ViewReference extends WeakReference<View> {
    public ViewReference(View view) {
        super(view);
    }
}
