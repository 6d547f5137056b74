package com.jalnotec.pkgname.update;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.config.UpdateConfig;
import app.notify.NotificationHelper;
import app.update.prompt.UpdateDialogHelper;
import app.types.NotificationType;

/**
 * Entry point from the update notification. It opens the configured notify link, removes the
 * notification and closes without showing any UI.
 */
public class ActivityNotifUpdate extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateDialogHelper.handleClick(this, UpdateConfig.init(this).getNotifyLink(), "UP_NOTI");
        NotificationHelper.getInstance().cancelNotification(this, NotificationType.Update);
        finish();
    }
}
