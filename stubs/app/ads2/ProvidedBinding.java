// Stand-in for the mobile ads SDK's internal listener-with-executor pair.
package app.ads2;

import java.util.concurrent.Executor;

public class ProvidedBinding<T> {
    public ProvidedBinding(T listener, Executor executor) {
    }
}
