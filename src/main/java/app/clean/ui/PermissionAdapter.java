/*
 * Shows each permission name in a list as a row with a readable title and description. getView
 * first asks the PackageManager kept from the constructor for the permission's label and
 * description. If either is missing, or the system does not know the name, it falls back to the
 * app's string resources, chosen by the exact permission name. Anything still unresolved is shown
 * as the text Null. The title gets its first letter upper-cased before both values are written
 * into a recycled row binding.
 */
package app.clean.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.foqii.phone.security.virus.cleaner.antivirus.R;

import java.util.List;

import app.ui.binding.SensitivePermissionDetailItemBinding;

/**
 * Each list item is a full permission name string, and position indexes into the list given to the
 * constructor.
 */
public class PermissionAdapter extends ArrayAdapter<String> {

    /**
     * Taken once from the constructor's context and reused on every row bind for permission
     * lookups.
     */
    public PackageManager packageManager;
    public PermissionAdapter(Context context, List<String> permissions) {
        // The superclass keeps the permission list for getItem and getCount, while the rows
        // themselves are inflated through the view binding in getView.
        super(context, R.layout.sensitive_permission_detail_item, permissions);
        packageManager = context.getPackageManager();
    }

    /**
     * Suppresses the lint warning about building displayed text by concatenation, which the
     * capitalising step below does.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View tmpView, ViewGroup parent) {
        View rowView = tmpView;
        SensitivePermissionDetailItemBinding binding;
        // A new row stores its binding as the view tag, so a recycled row can reach its child
        // views without another lookup. This relies on every recycled view having been built by
        // this method.
        if (rowView == null) {
            binding = SensitivePermissionDetailItemBinding.inflate(LayoutInflater.from(getContext()), parent, false);
            rowView = binding.getRoot();
            rowView.setTag(binding);
        }
        else {
            binding = (SensitivePermissionDetailItemBinding) rowView.getTag();
        }
        // Null here means not yet resolved, and both the fallback and the placeholder steps below
        // test for it.
        String title = null;
        CharSequence description = null;
        try {
            // Throws NameNotFoundException for a name the system does not define, which leaves
            // both values null.
            PermissionInfo permissionInfo = packageManager.getPermissionInfo(getItem(position), PackageManager.GET_META_DATA);
            title = permissionInfo.loadLabel(packageManager).toString();
            // May be null when the permission declares no description, and that alone is enough to
            // send the row to the bundled strings.
            description = permissionInfo.loadDescription(packageManager);
        } catch (PackageManager.NameNotFoundException e) {
            // Unknown to the system; the bundled strings below are used instead
        }
        // On a matched name the bundled strings replace both values, even a title the system did
        // supply. For example, CAMERA with a system label but no description shows the bundled
        // title and the bundled description together.
        if (title == null || description == null) {
        // The try covers the getString lookups. If the title string resolves but the description
        // string is missing, the title is already the bundled one and the description keeps its
        // earlier value, which may be null.
        try {
        // Switching on a null item throws NullPointerException, so the list must hold no null
        // names. Matching is exact and case-sensitive.
        switch (getItem(position)) {
            // The split literals form a compile-time constant, so this label is exactly the single
            // string android.permission.ACCEPT_HANDOVER, and the same holds for every split label
            // below.
            case "android.permission" +
                    ".ACCEPT_HANDOVER":
                title = getContext().getString(R.string.permlab_acceptHandover);
                description = getContext().getString(R.string.permdesc_acceptHandovers);
                break;
            case "android.permission" +
                    ".ACCESS_BACKGROUND_LOCATION":
                title = getContext().getString(R.string.permlab_accessBackgroundLocation);
                description = getContext().getString(R.string.permdesc_accessBackgroundLocation);
                break;
            case "android.permission" +
                    ".ACCESS_COARSE_LOCATION":
                title = getContext().getString(R.string.permlab_accessCoarseLocation);
                description = getContext().getString(R.string.permdesc_accessCoarseLocation);
                break;
            case "android.permission" +
                    ".ACCESS_FINE_LOCATION":
                title = getContext().getString(R.string.permlab_accessFineLocation);
                description = getContext().getString(R.string.permdesc_accessFineLocation);
                break;
            case "android.permission" +
                    ".ACCESS_MEDIA_LOCATION":
                title = getContext().getString(R.string.permlab_mediaLocation);
                description = getContext().getString(R.string.permdesc_mediaLocation);
                break;
            case "android.permission.ACTIVITY_RECOGNITION":
                title = getContext().getString(R.string.permlab_activityRecognition);
                description = getContext().getString(R.string.permdesc_activityRecognition);
                break;
            // This name sits outside the android.permission prefix, so it is matched by its full
            // voicemail name.
            case "com.android" +
                    ".voicemail.permission.ADD_VOICEMAIL":
                title = getContext().getString(R.string.permlab_addVoicemail);
                description = getContext().getString(R.string.permdesc_addVoicemail);
                break;
            case "android.permission.ANSWER_PHONE_CALLS":
                title = getContext().getString(R.string.permlab_answerPhoneCalls);
                description = getContext().getString(R.string.permdesc_answerPhoneCalls);
                break;
            case "android.permission.BLUETOOTH_ADVERTISE":
                title = getContext().getString(R.string.permlab_bluetooth_advertise);
                description = getContext().getString(R.string.permdesc_bluetooth_advertise);
                break;
            case "android.permission.BLUETOOTH_CONNECT":
                title = getContext().getString(R.string.permlab_bluetooth_connect);
                description = getContext().getString(R.string.permdesc_bluetooth_connect);
                break;
            case "android.permission.BLUETOOTH_SCAN":
                title = getContext().getString(R.string.permlab_bluetooth_scan);
                description = getContext().getString(R.string.permdesc_bluetooth_scan);
                break;
            case "android.permission.BODY_SENSORS":
                title = getContext().getString(R.string.permlab_bodySensors);
                description = getContext().getString(R.string.permdesc_bodySensors);
                break;
            case "android.permission.CALL_PHONE":
                title = getContext().getString(R.string.permlab_callPhone);
                description = getContext().getString(R.string.permdesc_callPhone);
                break;
            case "android.permission.CAMERA":
                title = getContext().getString(R.string.permlab_camera);
                description = getContext().getString(R.string.permdesc_camera);
                break;
            case "android.permission.GET_ACCOUNTS":
                title = getContext().getString(R.string.permlab_getAccounts);
                description = getContext().getString(R.string.permdesc_getAccounts);
                break;
            case "android.permission.PROCESS_OUTGOING_CALLS":
                title = getContext().getString(R.string.permlab_processOutgoingCalls);
                description = getContext().getString(R.string.permdesc_processOutgoingCalls);
                break;
            case "android.permission.READ_CALENDAR":
                title = getContext().getString(R.string.permlab_readCalendar);
                description = getContext().getString(R.string.permdesc_readCalendar);
                break;
            case "android.permission.READ_CALL_LOG":
                title = getContext().getString(R.string.permlab_readCallLog);
                description = getContext().getString(R.string.permdesc_readCallLog);
                break;
            case "android.permission.READ_CONTACTS":
                title = getContext().getString(R.string.permlab_readContacts);
                description = getContext().getString(R.string.permdesc_readContacts);
                break;
            case "android.permission" +
                    ".READ_EXTERNAL_STORAGE":
                title = getContext().getString(R.string.permlab_sdcardRead);
                description = getContext().getString(R.string.permdesc_sdcardRead);
                break;
            case "android.permission" +
                    ".WRITE_EXTERNAL_STORAGE":
                title = getContext().getString(R.string.permlab_sdcardWrite);
                description = getContext().getString(R.string.permdesc_sdcardWrite);
                break;
            case "android.permission"+
                    ".READ_PHONE_NUMBERS":
                title = getContext().getString(R.string.permlab_readPhoneNumbers);
                description = getContext().getString(R.string.permdesc_readPhoneNumbers);
                break;
            case "android.permission"+
                    ".READ_PHONE_STATE":
                title = getContext().getString(R.string.permlab_readPhoneState);
                description = getContext().getString(R.string.permdesc_readPhoneState);
                break;
            case "android.permission.READ_SMS":
                title = getContext().getString(R.string.permlab_readSms);
                description = getContext().getString(R.string.permdesc_readSms);
                break;
            case "android.permission.RECEIVE_MMS":
                title = getContext().getString(R.string.permlab_receiveMms);
                description = getContext().getString(R.string.permdesc_receiveMms);
                break;
            case "android.permission.RECEIVE_SMS":
                title = getContext().getString(R.string.permlab_receiveSms);
                description = getContext().getString(R.string.permdesc_receiveSms);
                break;
            case "android.permission.RECEIVE_WAP_PUSH":
                title = getContext().getString(R.string.permlab_receiveWapPush);
                description = getContext().getString(R.string.permdesc_receiveWapPush);
                break;
            case "android.permission.RECORD_AUDIO":
                title = getContext().getString(R.string.permlab_recordAudio);
                description = getContext().getString(R.string.permdesc_recordAudio);
                break;
            case "android.permission.SEND_SMS":
                title = getContext().getString(R.string.permlab_sendSms);
                description = getContext().getString(R.string.permdesc_sendSms);
                break;
            case "android.permission.USE_SIP":
                title = getContext().getString(R.string.permlab_use_sip);
                description = getContext().getString(R.string.permdesc_use_sip);
                break;
            case "android.permission.UWB_RANGING":
                title = getContext().getString(R.string.permlab_uwb_ranging);
                description = getContext().getString(R.string.permdesc_uwb_ranging);
                break;
            case "android.permission" +
                    ".WRITE_CALENDAR":
                title = getContext().getString(R.string.permlab_writeCalendar);
                description = getContext().getString(R.string.permdesc_writeCalendar);
                break;
            case "android.permission.WRITE_CALL_LOG":
                title = getContext().getString(R.string.permlab_writeCallLog);
                description = getContext().getString(R.string.permdesc_writeCallLog);
                break;
            case "android.permission.WRITE_CONTACTS":
                title = getContext().getString(R.string.permlab_writeContacts);
                description = getContext().getString(R.string.permdesc_writeContacts);
                break;
            // Names not listed keep a title the system gave and get an empty description. An
            // empty title is then set unchanged by the capitalising step below.
            default:
                if (title == null) title = "";
                description = "";
        }
        } catch (Resources.NotFoundException e) {
            // Keep whatever was resolved before the missing string
        }
    }
        // A value still null after both lookups shows as the literal text Null instead of leaving
        // the field blank.
        if (title == null) title = "Null";
        if (description == null) description = "Null";
        // Only the first character is upper-cased, using the default locale, so camera becomes
        // Camera. A one-character or empty title is set as it is.
        if (title.length() > 1)
            binding.permissionTitle.setText(title.substring(0, 1).toUpperCase() + title.substring(1));
        else
            binding.permissionTitle.setText(title);
        binding.permissionDes.setText(description);
        // When Android passed in a recycled view, this returns that same view, now rebound to the
        // new position.
        return rowView;
    }

}
