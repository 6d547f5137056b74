/*
 * Holds one constant set of fully qualified permission names for membership tests. Lookups are
 * exact and case-sensitive, so callers must pass names such as android.permission.CAMERA, not a
 * short form.
 */
package q2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The runtime ("dangerous") permissions that the sensitive permissions screen counts and that
 * PermissionAdapter has a title and description for.
 */
public class PermissionGroups {

    /**
     * Built once at class load from the list below; a HashSet gives constant-time contains checks.
     * It is a plain HashSet behind a public static field, so any add or remove is seen by every
     * reader. A permission not listed here is not counted as sensitive, whatever its platform
     * protection level.
     */
    public static final Set<String> sensitivePermissions = new HashSet<>(Arrays.asList(
            "android.permission.ACCEPT_HANDOVER",
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_MEDIA_LOCATION",
            "android.permission.ACTIVITY_RECOGNITION",
            "android.permission.ANSWER_PHONE_CALLS",
            "android.permission.BLUETOOTH_ADVERTISE",
            "android.permission.BLUETOOTH_CONNECT",
            "android.permission.BLUETOOTH_SCAN",
            "android.permission.BODY_SENSORS",
            "android.permission.CALL_PHONE",
            "android.permission.CAMERA",
            "android.permission.GET_ACCOUNTS",
            "android.permission.PROCESS_OUTGOING_CALLS",
            "android.permission.READ_CALENDAR",
            "android.permission.READ_CALL_LOG",
            "android.permission.READ_CONTACTS",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_NUMBERS",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_SMS",
            "android.permission.RECEIVE_MMS",
            "android.permission.RECEIVE_SMS",
            "android.permission.RECEIVE_WAP_PUSH",
            "android.permission.RECORD_AUDIO",
            "android.permission.SEND_SMS",
            "android.permission.USE_SIP",
            "android.permission.UWB_RANGING",
            "android.permission.WRITE_CALENDAR",
            "android.permission.WRITE_CALL_LOG",
            "android.permission.WRITE_CONTACTS"));
}
