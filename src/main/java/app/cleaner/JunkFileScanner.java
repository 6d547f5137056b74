/*
 * Scans the whole external Files index and reports junk candidates to a ScanResultHandler. scan
 * posts a start message, walks every row, then posts the collected list. Each existing, non-empty
 * file in external storage is classified by the suffix of its lowercased path: .apk files become
 * APK items, and .log, .tmp and .temp files become preselected USELESS items. Other files advance
 * a counter, and the first of every ten is posted as an Others item that is not kept. cancel stops
 * the walk at the next row and suppresses every later message.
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
import app.util.ApkFiles;
import app.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkFileScanner implements Runnable {
    /**
     * The list posted by sendResult; only APK and USELESS items are added to it.
     */
    public final ArrayList<ScannedFile> junkFiles = new ArrayList<>();
    /**
     * Counts unclassified files over the scan; only those seen while it is a multiple of ten are
     * posted.
     */
    public int count = 0;
    public boolean cancelled = false;
    public ScanResultHandler listener;
    public Context context;
    public ContentResolver resolver;
    public final Resources resources;
    public String packageName;
    /**
     * Tried in order against the lowercased path; any other suffix yields the marker .1.
     */
    public String[] junkExtensions = new String[]{".apk", ".tmp", ".temp", ".log"};
    public Message message;

    public JunkFileScanner(Context context, ScanResultHandler listener, String packageName) {
        this.context = context;
        this.resources = context.getResources();
        this.resolver = context.getContentResolver();
        this.listener = listener;
        this.packageName = packageName;
    }

    /**
     * Posts what 4131 with the list itself as obj; sendItem posts 4130 per item and sendStart
     * posts 4129.
     */
    public final void sendResult(List<ScannedFile> results) {
        if (cancelled) {
            return;
        }

        message = listener.obtainMessage(4131);
        message.obj = results;
        message.sendToTarget();
    }

    public final void sendItem(ScannedFile item) {
        if (cancelled) {
            return;
        }

        message = listener.obtainMessage(4130);
        message.obj = item;
        message.sendToTarget();
    }

    public final void sendStart() {
        if (cancelled) {
            return;
        }

        message = listener.obtainMessage(4129);
        message.sendToTarget();
    }

    public void scan() {
        sendStart();
        scanFiles();
        sendResult(junkFiles);
    }

    /**
     * Returns the matched suffix, or .1 when the name is empty or matches none. For example,
     * /a/B.LOG returns .log and /a/photo.jpg returns .1.
     */
    public final String getJunkExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return ".1";
        }
        fileName = fileName.toLowerCase();
        String ext = ".1";
        for (String extension : junkExtensions) {
            if (fileName.endsWith(extension)) {
                ext = extension;
                break;
            }
        }
        return ext;
    }

    public final void scanFiles() {
        Uri contentUri = MediaStore.Files.getContentUri("external");
        String[] projection = new String[]{
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME,
        };
        String selection = null;
        String sortOrder = null;
        Cursor cursor = resolver.query(contentUri, projection, selection, null, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            int titleColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
            int dataColumnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);

            do {
                // Checked once per row; breaking out still reaches cursor.close below.
                if (cancelled) {
                    break;
                }

                String path = cursor.getString(dataColumnIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }

                File file = new File(path);
                if (!file.exists()) {
                    continue;
                }

                // The size is read from the file itself rather than the index, so zero-length
                // files are skipped.
                long size = file.length();
                if (size <= 0 || !StorageUtils.isInExternalStorage(path)) {
                    continue;
                }

                String name = cursor.getString(titleColumnIndex);
                String ext = getJunkExtension(path);
                // For an unclassified file the suffix is .1, so its fallback name is the localized
                // Unknown followed by .1.
                name = TextUtils.isEmpty(name) ? (context.getString(R.string.Unknown) + ext) : name;

                ScannedFile junkItem = null;
                if (".apk".equals(ext)) {
                    junkItem = new ScannedFile();
                    junkItem.setType(JunkGroup.JunkType.APK);
                    // The path is stored with setName and the display name with setPath;
                    // CacheCleaner deletes by getName().
                    junkItem.setName(path);
                    // The thumbnail field carries the localized Installed or NotInstalled label.
                    junkItem.setThumbnailPath(ApkFiles.isApkVersionInstalled(path) ? resources.getString(R.string.Installed) : resources.getString(R.string.NotInstalled));
                    junkItem.setSize(size);
                    junkItem.setPath(name);
                    // Preselected only when the APK's package name equals the packageName given to
                    // the constructor; with a null or empty packageName no APK is preselected.
                    junkItem.setSelected(!TextUtils.isEmpty(packageName) && packageName.equals(ApkFiles.getPackageNameFromApk(path)));

                    junkFiles.add(junkItem);
                } else if (".log".equals(ext) || ".tmp".equals(ext) || ".temp".equals(ext)) {
                    junkItem = new ScannedFile();
                    junkItem.setType(JunkGroup.JunkType.USELESS);
                    junkItem.setName(path);
                    junkItem.setThumbnailPath(resources.getString(R.string.AdviceClean));
                    junkItem.setSize(size);
                    junkItem.setPath(name);
                    junkItem.setSelected(true);

                    junkFiles.add(junkItem);
                } else {
                    // count starts at 0, so the 1st, 11th, 21st and so on unclassified files are
                    // posted: with 25 such files, 3 Others items are sent. They have size 0 and
                    // are not added to junkFiles.
                    if (count % 10 == 0) {
                        junkItem = new ScannedFile();
                        junkItem.setType(JunkGroup.JunkType.Others);
                        junkItem.setName(path);
                        junkItem.setSize(0L);
                        junkItem.setPath(name);
                    }
                    count++;
                }

                if (junkItem != null) {
                    sendItem(junkItem);
                }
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
