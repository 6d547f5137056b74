// Stand-in for the mobile ads SDK's internal ad loader task (loads nothing here).
package app.ads2;

public class AdLoaderTask {
    public AdLoaderTask(AdLoaderCallable callable) {
    }

    public void start() {
    }
}
