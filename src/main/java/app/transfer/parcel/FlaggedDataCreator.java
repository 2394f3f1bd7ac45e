/*
 * Reads a zzo from SafeParcel data. Id 1 gives a version, id 2 a typed list of zzu, id 3 a status
 * and id 4 a nested zzs, and other ids are skipped. The set of ids seen goes to the zzo
 * constructor with the values.
 */
package app.transfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class FlaggedDataCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Records which field ids were present in the parcel.
		Set hashSet = new HashSet();
		// Absent fields stay 0 or null, and the recorded set shows which fields were present.
		int version = 0;
		ArrayList arrayList = null;
		zzs stringLists = null;
		int status = 0;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					version = SafeParcelReader.readInt(parcel, header);
					hashSet.add(1);
					break;
				case 2:
					// Each list element is built with zzu.CREATOR; the list stays null if id 2
					// never appears.
					arrayList = SafeParcelReader.createTypedList(parcel, header, zzu.CREATOR);
					hashSet.add(2);
					break;
				case 3:
					status = SafeParcelReader.readInt(parcel, header);
					hashSet.add(3);
					break;
				case 4:
					stringLists = SafeParcelReader.createParcelable(parcel, header, zzs.CREATOR);
					hashSet.add(4);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// Returns only when reading stopped exactly at end; otherwise ParseException is thrown.
		if (parcel.dataPosition() == end) {
			return new zzo(hashSet, version, arrayList, status, stringLists);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzo[size];
	}

	public FlaggedDataCreator() {
	}
}
