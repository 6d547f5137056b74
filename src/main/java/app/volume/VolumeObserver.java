package app.volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

/**
 * Observes the system STREAM_MUSIC volume and forwards level changes to an
 * {@link AdSignalProvider}.
 *
 * <p>Reads the raw volume, maps it through a {@link LevelMapper}, and only
 * reports a level that differs from the previously reported one.</p>
 */
public final class VolumeObserver extends ContentObserver{

    public final Context        context;
    public final AudioManager   audioManager;
    public final LevelMapper    levelMapper;
    public final AdSignalProvider levelListener;

    public float currentLevel;

    /**
     * Constructs an observer bound to the given handler.
     *
     * @param handler       the handler the content observer will use for
     *                      callbacks.
     * @param context       host context used to read system services.
     * @param levelMapper   maps the stream volume and its maximum to a level.
     * @param levelListener callback to receive level updates.
     */
    public VolumeObserver(Handler handler,
                          Context context,
                          LevelMapper levelMapper,
                          AdSignalProvider levelListener) {
        super(handler);
        this.context       = context;
        this.audioManager  = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.levelMapper   = levelMapper;
        this.levelListener = levelListener;
    }

    /**
     * Emits the current level immediately, then subscribes to system settings
     * changes.
     */
    public void start() {
        // The first level is read and emitted before registering, so the listener gets a value
        // even if no setting ever changes; it also becomes the baseline that onChange compares
        // against.
        currentLevel = readVolumeLevel();
        notifyLevel();
        // This watches all of Settings.System and its descendants, so onChange also fires for
        // unrelated settings; the level comparison there filters those out.
        context.getContentResolver().registerContentObserver(
            Settings.System.CONTENT_URI, true, this);
    }

    /**
     * Returns true if {@code newLevel} differs from the last observed level.
     */
    public final boolean hasLevelChanged(float newLevel) {
        // Exact float comparison: any difference, however small, counts as a change.
        return newLevel != currentLevel;
    }

    public void stop() {
        // Must be called to end callbacks; until then this observer keeps receiving every settings
        // change.
        context.getContentResolver().unregisterContentObserver(this);
    }

    public final float readVolumeLevel() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return levelMapper.map(current, max);
    }

    public final void notifyLevel() {
        levelListener.onLevelChanged(currentLevel);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newLevel = readVolumeLevel();
        if (hasLevelChanged(newLevel)) {
            // The stored level is updated before notifying, so a listener reading currentLevel
            // sees the new value.
            currentLevel = newLevel;
            notifyLevel();
        }
    }
}
