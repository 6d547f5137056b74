/*
 * Receives a broadcast and posts the work onto the dispatch service's handler, so
 * DispatchService.handleBroadcast runs on that handler's thread instead of inside onReceive; the
 * context and intent are not read.
 */
package app.ads2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class CorrelationReceiver extends BroadcastReceiver {
    public final DispatchService service;

    public CorrelationReceiver(DispatchService dispatchService, DispatchServiceAccess access) {
        this.service = dispatchService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        DispatchService.getHandler(this.service).post(() -> DispatchService.handleBroadcast(this.service));
    }
}
