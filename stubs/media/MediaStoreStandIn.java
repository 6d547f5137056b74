// Stand-in for the system media provider (MediaStore, authority "media"), which Robolectric does not have.
// It answers the Files, Images, Video and Audio queries of the app from the files really present under
// external storage at the time of the query. Register it with
//   Robolectric.setupContentProvider(media.MediaStoreStandIn.class, "media");
package media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreStandIn extends ContentProvider {

    static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "date_modified", "title", "mime_type"};

    /** One condition: column LIKE / = value, or column IN (values); values are quoted literals, numbers or ?. */
    static final Pattern CONDITION = Pattern.compile(
            "\\s*(\\w+)\\s+(like|=|in)\\s+(\\(([^)]*)\\)|'((?:[^']|'')*)'|\\?|[\\w.-]+)\\s*", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = tableOf(uri);
        String[] columns = projection != null ? projection : COLUMNS;
        List<Object[]> rows = new ArrayList<>();
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        int[] argIndex = {0};
        long id = 0;
        for (File file : files) {
            // Ids follow the listing order of this query, starting at 1, so a file can get another
            // _id in the next query or table; MediaStore keeps one stable id per file.
            Object[] row = rowOf(file, ++id);
            String mime = (String) row[6];
            // The type comes from the extension alone, so clip.MKV is video/x-matroska, and a file
            // with an unknown extension appears only in the file table.
            if (!"file".equals(table) && (mime == null || !mime.startsWith(table + "/"))) {
                continue;
            }
            argIndex[0] = 0;
            if (matches(row, selection, selectionArgs, argIndex)) {
                rows.add(row);
            }
        }
        if (sortOrder != null && !sortOrder.trim().isEmpty()) {
            rows.sort(comparator(sortOrder));
        }
        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Object[] row : rows) {
            Object[] out = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int c = indexOf(columns[i]);
                // A projected column it does not know gives null here, where MediaStore fails the
                // query.
                out[i] = c < 0 ? null : row[c];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    /** "file", "image", "video" or "audio" from content://media/external/{file|images/media|video/media|audio/media}. */
    static String tableOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "file";
        switch (kind) {
            case "images":
                return "image";
            case "video":
                return "video";
            case "audio":
                return "audio";
            default:
                return "file";
        }
    }

    static void collect(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else {
                out.add(child);
            }
        }
    }

    static Object[] rowOf(File file, long id) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String title = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        return new Object[]{id, file.getAbsolutePath(), name, file.length(), file.lastModified() / 1000, title, mimeOf(ext)};
    }

    static String mimeOf(String ext) {
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
            case "gif":
            case "webp":
            case "bmp":
            case "heic":
                return "image/" + ext;
            case "mp4":
            case "3gp":
            case "webm":
            case "mkv":
                return "video/" + (ext.equals("mkv") ? "x-matroska" : ext.equals("3gp") ? "3gpp" : ext);
            case "mp3":
                return "audio/mpeg";
            case "m4a":
            case "aac":
            case "wav":
            case "ogg":
            case "flac":
            case "amr":
                return "audio/" + ext;
            case "apk":
                return "application/vnd.android.package-archive";
            case "pdf":
            case "zip":
                return "application/" + ext;
            case "txt":
            case "log":
                return "text/plain";
            default:
                return null;
        }
    }

    static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equalsIgnoreCase(column)) {
                return i;
            }
        }
        return -1;
    }

    /** Conditions joined by AND, each applied in Java to the row's values. */
    static boolean matches(Object[] row, String selection, String[] args, int[] argIndex) {
        if (selection == null || selection.trim().isEmpty()) {
            return true;
        }
        for (String part : selection.split("(?i)\\s+and\\s+")) {
            Matcher m = CONDITION.matcher(part);
            if (!m.matches()) {
                // Only AND-joined LIKE, = and IN conditions are understood; OR, NOT or parentheses
                // throw here, whereas MediaStore accepts full SQLite WHERE clauses.
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            int c = indexOf(m.group(1));
            String value = c < 0 || row[c] == null ? null : String.valueOf(row[c]);
            String op = m.group(2).toLowerCase(Locale.ROOT);
            List<String> operands = new ArrayList<>();
            if (m.group(4) != null) {
                for (String item : m.group(4).split(",")) {
                    operands.add(operand(item.trim(), args, argIndex));
                }
            } else {
                operands.add(operand(m.group(3), args, argIndex));
            }
            boolean ok = false;
            for (String operand : operands) {
                if (value != null && operand != null && (op.equals("like") ? like(value, operand) : value.equals(operand))) {
                    ok = true;
                }
            }
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    static String operand(String token, String[] args, int[] argIndex) {
        if (token.equals("?")) {
            return args[argIndex[0]++];
        }
        if (token.startsWith("'") && token.endsWith("'") && token.length() >= 2) {
            return token.substring(1, token.length() - 1).replace("''", "'");
        }
        return token;
    }

    /** SQLite LIKE: % any run, _ one character, ASCII case ignored. */
    static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            if (ch == '%') {
                regex.append(".*");
            } else if (ch == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(ch)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value).matches();
    }

    static Comparator<Object[]> comparator(String sortOrder) {
        Comparator<Object[]> result = null;
        for (String term : sortOrder.split(",")) {
            String[] words = term.trim().split("\\s+");
            int c = indexOf(words[0]);
            // Only a second word of desc counts, so title COLLATE NOCASE DESC sorts ascending and
            // case-sensitively, unlike SQLite.
            boolean desc = words.length > 1 && words[1].equalsIgnoreCase("desc");
            Comparator<Object[]> one = (a, b) -> compare(a[c], b[c]);
            if (desc) {
                one = one.reversed();
            }
            result = result == null ? one : result.thenComparing(one);
        }
        return result;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable) a).compareTo(b);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Nothing is stored, update and delete report 0 rows and getType gives null; MediaStore
        // returns the new row's Uri and real types.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
