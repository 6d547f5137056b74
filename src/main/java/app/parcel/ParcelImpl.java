/*
 * Adapts an android.os.Parcel to androidx VersionedParcel so that versioned objects are written
 * and read as a series of tagged fields. setOutputField closes the previous field by patching its
 * size, then writes a placeholder size and the new id, and the typed write methods append the
 * payload straight to the parcel. On reading, readField walks the field headers from startPosition
 * toward endPosition and uses each size to jump to the next header. After it reads a matching
 * header, the parcel sits just past it, so the typed read methods pick up the payload.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

/**
 * Each field is written as a size int, a field id int and then the payload. The size covers the
 * whole field from its size int onward and is filled in only when the next field starts or
 * closeField() runs.
 */
public class ParcelImpl extends VersionedParcel {

    public final Parcel parcel;
    public final int startPosition;
    public final int endPosition;
    /**
     * Maps each field id to the parcel position of its size int, so that closeField can go back
     * and fill the size in.
     */
    public final SparseIntArray offsets = new SparseIntArray();
    public final String prefix;

    /**
     * Holds the id of the field being written; -1 means no field is open yet, and closeField then
     * does nothing.
     */
    public int lastWritePosition = -1;
    /**
     * Position of the next field header that readField will inspect; it starts at startPosition
     * and grows by each field's size.
     */
    public int readPosition = 0;
    public int currentFieldId = -1;

    /**
     * Covers the parcel from its current position to its data size, with an empty prefix and fresh
     * method and class caches.
     */
    public ParcelImpl(Parcel parcel) {
        this(parcel,
                parcel.dataPosition(),
                parcel.dataSize(),
                "",
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Method>(),
                new ArrayMap<String, Class>());
    }

    public ParcelImpl(
            Parcel parcel,
            int start, int end,
            String prefix,
            ArrayMap<String, Method> readMethodCache,
            ArrayMap<String, Method> writeMethodCache,
            ArrayMap<String, Class> readParcelableClassCache) {
        super(readMethodCache, writeMethodCache, readParcelableClassCache);
        this.parcel = parcel;
        this.startPosition = start;
        this.endPosition = end;
        this.readPosition = this.startPosition;
        this.prefix = prefix;
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the parcel's current position and shares this parcel's three caches.
        // Its end is this parcel's end if no header has been read yet, and otherwise the current
        // readPosition.
        return new ParcelImpl(parcel, parcel.dataPosition(),
                readPosition == startPosition ? endPosition : readPosition, prefix + "  ", mReadCache, mWriteCache, mParcelizerCache);
    }

    @Override
    public void writeByteArray(byte[] b) {
        if (b != null) {
            // A length of -1 marks null, which readByteArray() reads back as null, so null and an empty array
            // stay distinct. writeByteArray writes its own length as well, and readByteArray
            // checks that length against arr.
            parcel.writeInt(b.length);
            parcel.writeByteArray(b);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence in) {
        TextUtils.writeToParcel(in, parcel, 0);
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public void writeString(String val) {
        parcel.writeString(val);
    }

    @Override
    public void closeField() {
        // Example: setOutputField(3) at position 100 writes the 0 placeholder and the id, and one
        // writeInt of payload follows, so the parcel ends at 112. This goes back to 100 and writes
        // 12, the bytes from the size int to the field's end, then returns to 112 for further
        // writes.
        if (lastWritePosition >= 0) {
            int position = offsets.get(lastWritePosition);
            int end = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(end - position);
            parcel.setDataPosition(end);
        }
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public byte[] readByteArray() {
        // Any negative length gives null, matching the -1 that writeByteArray stores for null; a
        // length of 0 gives an empty array.
        int len = parcel.readInt();
        if (len < 0) {
            return null;
        }
        byte[] arr = new byte[len];
        parcel.readByteArray(arr);
        return arr;
    }

    @Override
    public boolean readBoolean() {
        // Any nonzero int reads as true, not only the 1 that writeBoolean writes.
        return (parcel.readInt() != 0);
    }

    @Override
    public boolean readField(int fieldId) {
        // Each pass seeks to readPosition, reads that header's size and id, and adds the size to
        // readPosition, so the next pass lands on the following header. The loop returns false
        // early once the current id, compared as a decimal string, sorts after the requested one;
        // for example, current 10 against requested 9 compares "10" with "9" and keeps scanning.
        while (readPosition < endPosition) {
            if (currentFieldId == fieldId) {
                return true;
            } else if (String.valueOf(currentFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            currentFieldId = parcel.readInt();
            readPosition += size;
        }
        return currentFieldId == fieldId;
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closing first patches the previous field's size before this field's header is written
        // after it.
        closeField();
        lastWritePosition = fieldId;
        offsets.put(lastWritePosition, parcel.dataPosition());
        // Placeholder size, replaced by closeField once the field's end is known.
        writeInt(0);
        writeInt(lastWritePosition);
    }

    // The rest of androidx VersionedParcel's abstract members, which the first commit did not
    // carry: plain reads and writes on the parcel.
    @Override
    public void writeByteArray(byte[] b, int offset, int len) {
        if (b != null) {
            parcel.writeInt(b.length);
            parcel.writeByteArray(b, offset, len);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public Bundle readBundle() {
        // Bundle contents are resolved with this class's class loader.
        return parcel.readBundle(getClass().getClassLoader());
    }
}
