/*
 * Collects video, audio and document files found through the MediaStore on external storage and
 * reports them to a ScanResultHandler as Android messages. run calls scanAll, which sends a
 * loading code and then runs the video, audio and document queries in that order. Each query turns
 * every surviving row into a ScannedFile of type LARGE_FILES, appends it to the shared items list
 * and sends it at once. After all three queries the list is sorted, cut to ten entries and sent as
 * one final message. cancel only silences the messages, and the queries still run to the end.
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
import java.util.Collections;
import java.util.List;

public class MediaScanner implements Runnable {

    public Context context;
    public ContentResolver contentResolver;
    /**
     * Shared by the three scan methods and never cleared here; scanAll sorts and trims it, then
     * sends this same list object as the final result.
     */
    public final ArrayList<ScannedFile> items = new ArrayList<>();
    public final Resources resources;
    public ScanResultHandler handler;
    /**
     * Set by cancel and checked only by the three send methods, so it stops further messages but
     * not the scanning itself.
     */
    public boolean cancelled = false;

    /**
     * Reused by every send and holds the last message obtained, which sendToTarget has already
     * queued.
     */
    public Message pendingMessage;
    /**
     * Matched as lower-case suffixes in this order by getExtension; only files ending in one of
     * these pass scanDocuments.
     */
    public String[] documentExtensions = {
            ".txt",
            ".doc",
            ".docx",
            ".xls",
            ".xlsx",
            ".ppt",
            ".pptx",
            ".pdf",
            ".zip",
            ".rar",
            ".tar",
            ".gz",
    };

    public MediaScanner(Context context, ScanResultHandler handler) {
        this.context = context;
        this.contentResolver = this.context.getContentResolver();
        this.resources = this.context.getResources();
        this.handler = handler;
    }

    /**
     * Code 4147 carries the final list; ScanResultHandler adds its entries to the large-files
     * group and corrects that group's size.
     */
    public final void sendListResult(List<ScannedFile> items) {
        if (cancelled) {
            return;
        }
        this.pendingMessage = this.handler.obtainMessage(4147);
        this.pendingMessage.obj = items;
        this.pendingMessage.sendToTarget();
    }

    /**
     * Code 4146 carries a single new item, so the handler can add its size and show its path while
     * scanning goes on.
     */
    public final void sendItemResult(ScannedFile item) {
        if (cancelled) {
            return;
        }
        this.pendingMessage = this.handler.obtainMessage(4146);
        this.pendingMessage.obj = item;
        this.pendingMessage.sendToTarget();
    }

    /**
     * Code 4145 has no payload; the handler puts the large-files group into its loading state.
     */
    public final void sendLoading() {
        if (cancelled) {
            return;
        }
        this.pendingMessage = this.handler.obtainMessage(4145);
        this.pendingMessage.sendToTarget();
    }

    public void scanAll() {
        sendLoading();
        scanVideo();
        scanAudio();
        scanDocuments();
        // The order comes from ScannedFile's own compareTo.
        Collections.sort(items);
        // keep only the first 10 entries after sorting
        if (items.size() > 10) {
            // Removes from the tail one at a time: with 14 items delta is 4, so the last four are
            // dropped and 10 remain. The handler has already counted every item's size from the
            // per-item messages, so it subtracts the dropped ones when this list arrives.
            int delta = items.size() - 10;
            for (int i = 0; i < delta; i++) {
                items.remove(items.size() - 1);
            }
        }
        sendListResult(items);
    }

    /**
     * Lower-cases the name so matching ignores case, then returns the first listed suffix it ends
     * with, or null for an empty name or no match. For example "Notes.TAR.GZ" becomes
     * "notes.tar.gz", which ends with ".gz" but not ".tar", so ".gz" comes back.
     */
    public final String getExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        name = name.toLowerCase();
        for (String ext : this.documentExtensions) {
            if (name.endsWith(ext)) {
                return ext;
            }
        }
        return null;
    }

    public final void scanAudio() {
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
        };
        // The query has no selection or sort order, so every audio row is read; a null cursor
        // skips audio entirely.
        Cursor cursor = this.contentResolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
            // Inside this do-while, continue jumps to cursor.moveToNext(), so a skipped row still
            // advances the cursor.
            do {
                String fullPath = cursor.getString(dataIndex);
                // A row is dropped when its DATA path is empty, when the file no longer exists on
                // disk, or when StorageUtils says it lies outside external storage.
                if (TextUtils.isEmpty(fullPath)) {
                    continue;
                }
                File file = new File(fullPath);
                if (!file.exists()) {
                    continue;
                }
                long size = file.length();
                if (!StorageUtils.isInExternalStorage(fullPath)) {
                    continue;
                }
                // An empty display name falls back to the last path segment from File.getName.
                String name = cursor.getString(nameIndex);
                if (TextUtils.isEmpty(name)) {
                    name = file.getName();
                }
                ScannedFile item = new ScannedFile();
                item.setType(JunkGroup.JunkType.LARGE_FILES);
                // The display name goes into the path field and the full path into the name field;
                // ScanResultHandler shows getName, so the status text shows the full path.
                item.setPath(name);
                item.setThumbnailPath(resources.getString(R.string.AdviceClean));
                item.setSize(size);
                item.setName(fullPath);
                item.setSelected(false);
                item.setKind(ScannedFile.FileKind.Audio);
                this.items.add(item);
                // Each item is sent as soon as it is found, before the final trimming, so the
                // handler counts sizes of files that may later be cut from the list.
                sendItemResult(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public final void scanDocuments() {
        // The Files table spans all media types, so filtering happens here by extension rather
        // than in the query.
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] projection = {
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DISPLAY_NAME,
        };
        Cursor cursor = this.contentResolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            do {
                String fullPath = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(fullPath)) {
                    continue;
                }
                // The extension is checked before any disk access, so non-document rows cost no
                // File lookup.
                String ext = getExtension(fullPath);
                if (TextUtils.isEmpty(ext)) {
                    continue;
                }
                File file = new File(fullPath);
                if (!file.exists()) {
                    continue;
                }
                long size = file.length();
                if (!StorageUtils.isInExternalStorage(fullPath)) {
                    continue;
                }
                String name = cursor.getString(nameIndex);
                if (TextUtils.isEmpty(name)) {
                    name = file.getName();
                }
                ScannedFile item = new ScannedFile();
                item.setType(JunkGroup.JunkType.LARGE_FILES);
                item.setPath(name);
                item.setThumbnailPath(resources.getString(R.string.AdviceClean));
                item.setSize(size);
                item.setName(fullPath);
                item.setSelected(false);
                item.setKind(ScannedFile.FileKind.Document);
                this.items.add(item);
                sendItemResult(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    public final void scanVideo() {
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DISPLAY_NAME,
        };
        // Runs first in scanAll, so video items are appended to items before audio and documents.
        Cursor cursor = this.contentResolver.query(uri, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst()) {
            int nameIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
            int dataIndex = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            do {
                String fullPath = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(fullPath)) {
                    continue;
                }
                File file = new File(fullPath);
                if (!file.exists()) {
                    continue;
                }
                long size = file.length();
                if (!StorageUtils.isInExternalStorage(fullPath)) {
                    continue;
                }
                String name = cursor.getString(nameIndex);
                if (TextUtils.isEmpty(name)) {
                    name = file.getName();
                }
                ScannedFile item = new ScannedFile();
                item.setType(JunkGroup.JunkType.LARGE_FILES);
                item.setPath(name);
                item.setThumbnailPath(resources.getString(R.string.AdviceClean));
                item.setSize(size);
                item.setName(fullPath);
                item.setSelected(false);
                item.setKind(ScannedFile.FileKind.Video);
                this.items.add(item);
                sendItemResult(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Only flips the flag; a scan already in progress keeps reading all three tables.
     */
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void run() {
        // Runs the whole scan on whichever thread executes this Runnable; results reach the UI
        // only through the handler's messages.
        scanAll();
    }

}
