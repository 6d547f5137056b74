package app.ads2;

public final class ActionHandler implements Consumer {
    public final Target target;
    public final Listener listener, fallback;

    public ActionHandler(Target target, int flags, Listener listener, Listener fallback) {
        this.target = target;
        this.listener = listener;
        this.fallback = fallback;
    }

    /**
     * A null receiver passes the cast; any other non-Receiver object throws ClassCastException.
     */
    @Override
    public final void accept(Object receiver) {
        // Only the receiver's type is checked; nothing is dispatched to it.
        Receiver checked = (Receiver) receiver;
    }
}
