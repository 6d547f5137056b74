// Stand-in for the mobile ads SDK's internal parcel helper.
package app.ads2;

import android.os.Parcel;

public final class ParcelHelper {
    public static void writeParcelable(Parcel parcel, Object value) {
    }
}
