/*
 * Finds screenshot images in the external image index and reports them to a ScanResultHandler.
 * scan posts a start message, posts each match as soon as it is found, then posts the full list. A
 * row counts when its file exists, its lowercased path contains screenshot, its on-disk length is
 * positive and the path is in external storage. Items are created unselected with the Screenshots
 * type.
 */
package app.cleaner;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.filescan.model.JunkGroup;
import app.filescan.model.ScannedFile;
import app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ScreenshotScanner implements Runnable {
    /**
     * Posted as the final result; the same objects were already posted one by one.
     */
    public final ArrayList<ScannedFile> screenshots = new ArrayList<>();
    /**
     * Suppresses later messages only; the row loop does not check it, so the query is read to the
     * end.
     */
    public boolean cancelled = false;
    public ScanResultHandler listener;
    public Context context;
    public ContentResolver resolver;
    public final Resources resources;
    public Message message;

    public ScreenshotScanner(Context context, ScanResultHandler listener) {
        this.context = context;
        this.resolver = context.getContentResolver();
        this.resources = this.context.getResources();
        this.listener = listener;
    }

    public final void sendResult(List<ScannedFile> results) {
        if (cancelled) {
            return;
        }

        // Codes used by this scanner: 4113 start, 4114 single item, 4115 full list.
        message = listener.obtainMessage(4115);
        message.obj = results;
        message.sendToTarget();
    }

    public final void sendItem(ScannedFile item) {
        if (cancelled) {
            return;
        }

        message = listener.obtainMessage(4114);
        message.obj = item;
        message.sendToTarget();
    }

    public final void sendStart() {
        if (cancelled) {
            return;
        }

        message = listener.obtainMessage(4113);
        message.sendToTarget();
    }

    public void scan() {
        sendStart();
        scanScreenshots();
        sendResult(screenshots);
    }

    public final void scanScreenshots() {
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        String selection = null;
        String sortOrder = null;
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int mimeTypeColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            do {
                String path = cursor.getString(dataColumnIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                // Case-insensitive substring match anywhere in the path, so
                // /DCIM/Screenshots/a.png qualifies through its folder name alone.
                if (!path.toLowerCase().contains("screenshot")) {
                    continue;
                }

                // The length comes from the file on disk, so a zero-length image is skipped even
                // if indexed.
                long size = file.length();
                if (size <= 0 || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String name = cursor.getString(titleColumnIndex);
                // The file's own name is the fallback when the index has no display name.
                name = TextUtils.isEmpty(name) ? file.getName() : name;
                String mimeType = cursor.getString(mimeTypeColumnIndex);
                ScannedFile item = new ScannedFile();
                item.setType(JunkGroup.JunkType.Screenshots);
                // As in JunkFileScanner, the path goes into name and the display name into path;
                // the MIME type is kept in the hash field.
                item.setName(path);
                item.setThumbnailPath(resources.getString(R.string.AdviceClean));
                item.setSize(size);
                item.setPath(name);
                item.setHash(mimeType);
                item.setSelected(false);

                screenshots.add(item);
                sendItem(item);
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void run() {
        scan();
    }
}
