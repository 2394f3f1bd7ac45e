/*
 * Reads a zzw from SafeParcel data. Ids 1 to 6 are decoded in turn into version, account type,
 * status, a byte array, a PendingIntent and a DeviceMetaData, and other ids are skipped. A set of
 * the ids seen is passed with the values to the zzw constructor, whose argument order matches id
 * order.
 */
package app.transfer.parcel;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountStateCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Records which field ids were present in the parcel.
		Set hashSet = new HashSet();
		// Absent fields keep these defaults: 0 for the ints and null for the objects.
		int version = 0;
		String accountType = null;
		byte[] bytes = null;
		PendingIntent pendingIntent = null;
		DeviceMetaData deviceMetaData = null;
		int status = 0;
		// Each read advances the parcel position by the field's encoded size, so the loop ends
		// once the position reaches end.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					version = SafeParcelReader.readInt(parcel, header);
					hashSet.add(1);
					break;
				case 2:
					accountType = SafeParcelReader.createString(parcel, header);
					hashSet.add(2);
					break;
				case 3:
					status = SafeParcelReader.readInt(parcel, header);
					hashSet.add(3);
					break;
				case 4:
					bytes = SafeParcelReader.createByteArray(parcel, header);
					hashSet.add(4);
					break;
				case 5:
					// Nested parcelables are rebuilt with their own CREATOR, PendingIntent.CREATOR
					// here and DeviceMetaData.CREATOR for id 6.
					pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
					hashSet.add(5);
					break;
				case 6:
					deviceMetaData = SafeParcelReader.createParcelable(parcel, header, DeviceMetaData.CREATOR);
					hashSet.add(6);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Returns only when the position lands exactly on end; an overread throws ParseException.
		if (parcel.dataPosition() == end) {
			return new zzw(hashSet, version, accountType, status, bytes, pendingIntent, deviceMetaData);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzw[size];
	}

	public AccountStateCreator() {
	}
}
