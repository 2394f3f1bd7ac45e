/*
 * Reads a DeviceMetaData from SafeParcel data: an int version, two booleans and a long, with ids
 * other than 1 to 4 skipped.
 */
package app.transfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DeviceMetaDataCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(android.os.Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		long timestamp = 0;
		boolean firstFlag = false;
		boolean secondFlag = false;
		int version = 0;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			int fieldId = SafeParcelReader.getFieldId(header);
			if (fieldId == 1) {
				version = SafeParcelReader.readInt(parcel, header);
			} else if (fieldId == 3) {
				timestamp = SafeParcelReader.readLong(parcel, header);
			} else if (fieldId == 2) {
				firstFlag = SafeParcelReader.readBoolean(parcel, header);
			} else if (fieldId != 4) {
				SafeParcelReader.skipUnknownField(parcel, header);
			} else {
				secondFlag = SafeParcelReader.readBoolean(parcel, header);
			}
		}
		// ensureAtEnd rejects a final position other than end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		// Argument order is version, the id 2 flag, the id 3 timestamp, then the id 4 flag, which
		// is not id order.
		return new DeviceMetaData(version, firstFlag, timestamp, secondFlag);
	}

	@Override
	public final Object[] newArray(int size) {
		return new DeviceMetaData[size];
	}

	public DeviceMetaDataCreator() {
	}
}
