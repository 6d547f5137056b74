// Stand-in for the mobile ads SDK's internal event log task.
package app.ads2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public class LogTask implements Continuation<LogClient, Boolean> {
    public LogTask(LogEventBuilder builder, int count) {
    }

    @Override
    public Boolean then(Task<LogClient> client) {
        return null;
    }
}
