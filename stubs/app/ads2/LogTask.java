// Stand-in for the mobile ads SDK's internal event log task.
package app.ads2;

import app.tasks.AsyncResult;
import app.tasks.Continuation;

public class LogTask implements Continuation<LogClient, Boolean> {
    public LogTask(LogEventBuilder builder, int count) {
    }

    @Override
    public Boolean then(AsyncResult<LogClient> client) {
        return null;
    }
}
