/*
 * Consumer that passes its stored target and options to the result, which must be a Receiver,
 * otherwise the cast throws ClassCastException.
 */
package app.ads2;

public final class ResultCallback2 implements Consumer {
  public final Target target;

  public final Options config;

  public ResultCallback2(Target target, Options config) {
    this.target = target;
    this.config = config;
  }

  @Override
  public final void onResult(Object result) {
    Target target = this.target;
    Options config = this.config;
    ((Receiver) result).receive(target, config);
    int code = config.code;
  }
}
