/*
 * Keeps a notification service and a periodic background job running. startCoreService launches
 * CoreNotificationService unless that service's static running flag is set, and stopCoreService
 * stops it. scheduleLoopJob registers job 801 for LoopJobService every fifteen minutes, persisted
 * across reboots, unless hasPendingJob already finds that id pending. One shared instance comes
 * from the nested Holder. Exceptions from the start, stop and schedule calls are swallowed.
 */
package app.bellavo;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalnotec.pkgname.services.CoreNotificationService;
import com.jalnotec.pkgname.services.LoopJobService;

import java.util.List;

public class CoreServiceScheduler {
    public CoreServiceScheduler() {
    }
    public static class Holder {
        public static final CoreServiceScheduler INSTANCE = new CoreServiceScheduler();

        public static CoreServiceScheduler getInstance() {
            return INSTANCE;
        }
    }
    public static CoreServiceScheduler getInstance() {
        return Holder.getInstance();
    }


 /**
  * Scans every job this app has pending and returns true on the first id match, false for an empty
  * list.
  */
 public final boolean hasPendingJob(Context context, int jobId) {
     JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
     List<JobInfo> jobInfoList = jobScheduler.getAllPendingJobs();
     for (JobInfo jobInfo : jobInfoList) {
         int id = jobInfo.getId();
         if (id == jobId) {
             return true;
         }
     }
     return false;
 }

public void startCoreService(Context context) {
 if (CoreNotificationService.running) return;
 // start service
  Intent intent = new Intent(context, CoreNotificationService.class);
  // From Android 8.0 a service started in the background must use startForegroundService and then
  // promptly call startForeground itself.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
    try {
        context.startService(intent);
    } catch (Exception ignore) {
    }
  } else {
      try {
          context.startForegroundService(intent);
      } catch (Exception ignore){
      }
  }
}


    public void scheduleLoopJob(Context context) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
       
        if (Build.VERSION.SDK_INT >= 21) {
            // Scheduling the same id again would replace the pending job and restart its period,
            // so an existing job 801 is left alone.
            if (hasPendingJob(context, 801)) {
                return;
            }
        }


        try {
            // A persisted job needs the boot-completed permission; if building or scheduling
            // throws, no job is registered.
            JobInfo jobInfo = new JobInfo.Builder(801, new ComponentName(context, LoopJobService.class))
                    .setPeriodic(AlarmManager.INTERVAL_FIFTEEN_MINUTES)
                    .setPersisted(true).build();
            jobScheduler.schedule(jobInfo);
        } catch (Exception ignore) {
        }

    }

public void stopCoreService(Context context) {
 try {
     final Intent intent = new Intent(context, CoreNotificationService.class);

     context.stopService(intent);
 } catch (Exception ignore) {
 }
}
}
