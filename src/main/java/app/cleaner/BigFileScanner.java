/*
 * Scans the device's media index for large files and reports them to a BigFileHandler. run calls
 * scanAll, which posts a loading message, empties the shared results list and then runs the video,
 * audio, APK and document queries in that order, each appending BigFileItem entries. Each query
 * reads MediaStore largest first and skips rows with no path, a missing file or a path outside
 * external storage; video, audio and documents also have a minimum size. The final list is copied
 * and posted so that it arrives about nine seconds after the scan began. cancel only stops the two
 * messages from being sent, so a running query still completes.
 */
package app.cleaner;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import app.filescan.model.BigFileGroup;
import app.filescan.model.BigFileItem;
import app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BigFileScanner implements Runnable {
    /**
     * Filled by the four scan methods in the order video, audio, APK, document; scanAll clears it
     * first, or recreates it if it was set to null, so a reused scanner starts empty.
     */
    public ArrayList<BigFileItem> results;
    /**
     * Checked only before posting a message; the scan methods never read it.
     */
    public boolean cancelled;

    public Context context;
    public ContentResolver resolver;
    public BigFileHandler handler;
    /**
     * Tried in this order with endsWith against the lowercased path; the first match is appended
     * to the document's display name.
     */
    public String[] documentExtensions = new String[]{".txt", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".zip", ".rar", ".tar", ".gz"};
    public Message message;

    public BigFileScanner(Context context, BigFileHandler handler) {
        this.context = context;
        this.handler = handler;
        this.resolver = context.getContentResolver();
        this.results = new ArrayList<BigFileItem>();
    }

    /**
     * Posts what 4162 after delay milliseconds. BigFileHandler casts obj back to
     * ArrayList<BigFileItem>, so the list passed here must be an ArrayList. Nothing is sent once
     * cancelled.
     */
    public final void sendResultDelayed(List<BigFileItem> files, long delay) {
        if (cancelled) {
            return;
        }

        message = handler.obtainMessage(4162);
        message.obj = files;
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Posts what 4161 at once; the handler then marks every group as loading.
     */
    public final void sendLoadingMessage() {
        if (cancelled) {
            return;
        }

        message = handler.obtainMessage(4161);
        message.sendToTarget();
    }

    public final void scanAll() {
        sendLoadingMessage();
        if (results != null) {
            results.clear();
        } else {
            results = new ArrayList<BigFileItem>();
        }

        // Delay big file scan results
        long startTs = System.currentTimeMillis();
        // Each type is scanned inside its own try, so a query that throws loses only the rest of
        // that type; items already added stay in results and the remaining types still run.
        try {
            scanVideos();
        } catch (Exception e) {
        }
        try {
            scanAudio();
        } catch (Exception e) {
        }
        try {
            scanApks();
        } catch (Exception e) {
        }
        try {
            scanDocuments();
        } catch (Exception e) {
        }

        // The delay pads the whole operation to 9000 ms: a scan taking 2,500 ms is posted with a
        // 6,500 ms delay. A scan longer than nine seconds gives a negative delay, which Handler
        // treats as zero.
        long elapsedTime = (System.currentTimeMillis() - startTs);
        // The copy is what the handler receives, so a later scanAll clearing results does not
        // empty the list already posted.
        sendResultDelayed(new ArrayList<BigFileItem>(results), 9000L - elapsedTime);
    }

    /**
     * Queries the generic external Files table for paths ending in .apk, largest first. Unlike the
     * other scans it has no minimum size. The name is the title, or the localized Unknown when the
     * title is empty, with .apk appended.
     */
    public final void scanApks() {
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.TITLE,
        };
        String selection = MediaStore.Files.FileColumns.DATA + " like '%.apk'";
        String sortOrder = MediaStore.Files.FileColumns.SIZE + " desc";
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int dateColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

            do {
                String path = cursor.getString(dataColumnIndex);
                // A continue inside do-while jumps to the moveToNext condition, so a skipped row
                // still advances the cursor and the loop ends after the last row.
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                // The size comes from the index, not from the file on disk.
                long size = cursor.getLong(sizeColumnIndex);
                if (!StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String name = cursor.getString(titleColumnIndex);
                name = new StringBuilder().append(TextUtils.isEmpty(name) ? context.getString(R.string.Unknown) : name).append(".apk").toString();
                // The value later passed to setMimeType is the DATE_MODIFIED column read as a
                // string; the other scan methods do the same.
                String mimeType = cursor.getString(dateColumnIndex);
                BigFileItem item = new BigFileItem();
                item.setGroup(BigFileGroup.FileType.APK);
                item.setName(name);
                item.setPath(path);
                item.setSize(size);
                item.setMimeType(mimeType);
                item.setSelected(false);

                results.add(item);
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Reads every row of the audio table, largest first. The display name is used as it stands, or
     * the localized Unknown when it is empty.
     */
    public final void scanAudio() {
        Uri contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.Media.SIZE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DATE_MODIFIED,
                MediaStore.Audio.Media.DISPLAY_NAME
        };
        String selection = null;
        String sortOrder = MediaStore.Audio.Media.SIZE + " desc";
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.SIZE);
            int dateColumnIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATE_MODIFIED);

            do {
                String path = cursor.getString(dataColumnIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                long size = cursor.getLong(sizeColumnIndex);
                // The minimum is 3,145,728 bytes (3 MiB): a 2,000,000-byte track is skipped and a
                // 3,145,728-byte one is kept.
                if (size < 3145728L || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String title = cursor.getString(titleColumnIndex);
                String mimeType = cursor.getString(dateColumnIndex);
                BigFileItem item = new BigFileItem();
                item.setGroup(BigFileGroup.FileType.AUDIO);
                item.setName(TextUtils.isEmpty(title) ? context.getString(R.string.Unknown) : title);
                item.setPath(path);
                item.setSize(size);
                item.setMimeType(mimeType);
                item.setSelected(false);

                results.add(item);
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Walks the whole external Files table with no selection, largest first. It keeps paths whose
     * lowercased suffix is in documentExtensions and whose indexed size is at least 24,576 bytes
     * (24 KiB).
     */
    public final void scanDocuments() {
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_MODIFIED,
                MediaStore.Files.FileColumns.TITLE,
        };
        String selection = null;
        String sortOrder = MediaStore.Files.FileColumns.SIZE + " desc";
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
            int dateColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED);

            do {
                String path = cursor.getString(dataColumnIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                // The suffix test comes before File.exists, so rows of other types are rejected
                // without touching the file system.
                String ext = getDocumentExtension(path);
                if (TextUtils.isEmpty(ext)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                long size = cursor.getLong(sizeColumnIndex);
                if (size < 24576L || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String name = cursor.getString(titleColumnIndex);
                // The suffix comes from the lowercased path, so a row titled report whose path is
                // /x/report.PDF is named report.pdf.
                name = new StringBuilder().append(TextUtils.isEmpty(name) ? context.getString(R.string.Unknown) : name).append(ext).toString();
                String mimeType = cursor.getString(dateColumnIndex);
                BigFileItem item = new BigFileItem();
                item.setGroup(BigFileGroup.FileType.DOCUMENT);
                item.setName(name);
                item.setPath(path);
                item.setSize(size);
                item.setMimeType(mimeType);
                item.setSelected(false);

                results.add(item);
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Same pattern as scanAudio over the video table, with a minimum of 5,242,880 bytes (5 MiB).
     */
    public final void scanVideos() {
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.DISPLAY_NAME
        };
        String selection = null;
        String sortOrder = MediaStore.Video.Media.SIZE + " desc";
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
            int sizeColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
            int dateColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED);

            do {
                String path = cursor.getString(dataColumnIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                long size = cursor.getLong(sizeColumnIndex);
                if (size < 5242880L || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String title = cursor.getString(titleColumnIndex);
                String mimeType = cursor.getString(dateColumnIndex);
                BigFileItem item = new BigFileItem();
                item.setGroup(BigFileGroup.FileType.VIDEO);
                item.setName(TextUtils.isEmpty(title) ? context.getString(R.string.Unknown) : title);
                item.setPath(path);
                item.setSize(size);
                item.setMimeType(mimeType);
                item.setSelected(false);

                results.add(item);
            } while (cursor.moveToNext());

            cursor.close();
        }
    }

    /**
     * Returns the first entry of documentExtensions that the lowercased path ends with, or null
     * for an empty path or no match. For example, /sdcard/a.TAR.GZ lowercases to /sdcard/a.tar.gz,
     * which does not end with .tar and so matches .gz.
     */
    public final String getDocumentExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String ext = null;
        path = path.toLowerCase();
        for (String extension : documentExtensions) {
            if (path.endsWith(extension)) {
                ext = extension;
                break;
            }
        }
        return ext;
    }

    public void cancel() {
        cancelled = true;
    }

    /**
     * Runs the whole scan on the calling thread; the posted messages are handled on the handler's
     * own thread.
     */
    @Override
    public void run() {
        scanAll();
    }
}
