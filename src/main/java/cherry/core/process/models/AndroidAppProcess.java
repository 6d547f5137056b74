/*
 * Lists running app processes by walking /proc. Each numeric directory is a pid: readUid takes the
 * uid from its status file, and readText reads its cmdline file for the name. Only entries whose
 * app id lies in the application range and whose cmdline is one bare token are kept, so daemons
 * and native executables drop out. A read or parse failure skips just that pid.
 */
package cherry.core.process.models;

import android.os.Process;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A running app process as read from /proc: its pid and its process name, which is the package
 * name, followed by ":suffix" for an app's secondary processes.
 */
public class AndroidAppProcess {

    public final int pid;
    public final String name;

    public AndroidAppProcess(int pid, String name) {
        this.pid = pid;
        this.name = name;
    }

    public String getPackageName() {
        // Example: "com.example.app:remote" gives "com.example.app"; a name without a colon comes
        // back whole.
        return name.split(":")[0];
    }

    /**
     * The processes in /proc that run under an app uid. Processes that end or cannot be read while
     * the list is built are left out.
     */
    public static List<AndroidAppProcess> getRunningAppProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();
        // listFiles gives null when /proc cannot be listed, which yields the empty list.
        File[] files = new File("/proc").listFiles();
        if (files == null) {
            return processes;
        }
        for (File file : files) {
            if (!file.isDirectory() || !TextUtils.isDigitsOnly(file.getName())) {
                continue;
            }
            try {
                int pid = Integer.parseInt(file.getName());
                // A uid is the user id × 100000 plus the app id, so the remainder removes the
                // user. Example: uid 1010123, for user 10, gives 10123, which lies between
                // FIRST_APPLICATION_UID and LAST_APPLICATION_UID (10000 to 19999).
                int appId = readUid(file) % 100000;
                // cmdline separates and ends its arguments with NUL bytes. After these become
                // spaces and the result is trimmed, a lone name followed by a NUL is just the
                // name, while a process started with arguments keeps inner spaces.
                String name = readText(new File(file, "cmdline")).replace('\0', ' ').trim();
                // A name with a space had arguments, and a name starting with "/" is an executable
                // path; both are rejected, as is an empty cmdline.
                if (appId >= Process.FIRST_APPLICATION_UID && appId <= Process.LAST_APPLICATION_UID
                        && !TextUtils.isEmpty(name) && !name.contains(" ") && !name.startsWith("/")) {
                    processes.add(new AndroidAppProcess(pid, name));
                }
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        return processes;
    }

    /**
     * The real uid from the "Uid:" line of /proc/[pid]/status.
     */
    public static int readUid(File procDir) throws IOException {
        // The line is "Uid:" followed by four whitespace-separated ids (real, effective, saved,
        // filesystem). Dropping the four-character prefix and splitting on whitespace leaves the
        // real uid first.
        for (String line : readText(new File(procDir, "status")).split("\n")) {
            if (line.startsWith("Uid:")) {
                return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
            }
        }
        throw new IOException("no Uid line in " + procDir);
    }

    /**
     * Reads the whole file as UTF-8 text; a pid that has ended makes this throw IOException to the
     * caller.
     */
    public static String readText(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
