/*
 * Completes the result of a ParcelRequest from binder callbacks. An app-info callback fails it
 * with a RemoteError built from the zzbd's two values. A file descriptor succeeds it with a stream
 * that closes the descriptor when the stream is closed.
 */
package app.ads2;

import android.os.ParcelFileDescriptor;

import app.util.RemoteError;

import com.google.android.gms.ads.internal.util.zzbd;

public final class ParcelCallbackStub extends ParcelCallbackBinder {
    public final ParcelRequest target;

    public ParcelCallbackStub(ParcelRequest target) {
        this.target = target;
    }

    @Override
    public final void onAppInfo(zzbd appInfo) {
        target.result.setException(new RemoteError(appInfo.a, appInfo.b));
    }

    @Override
    public final void onFileDescriptor(ParcelFileDescriptor descriptor) {
        target.result.setResult(new ParcelFileDescriptor.AutoCloseInputStream(descriptor));
    }
}
