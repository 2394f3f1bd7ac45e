/*
 * Reads a zzu from SafeParcel data. Field headers are read in a loop up to the end offset given by
 * the object header. Ids 1 to 5 are decoded into an int version, a nested zzw and three strings,
 * and any other id is skipped. The ids actually seen are collected in a set that is passed with
 * the values to the zzu constructor.
 */
package app.transfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzu;
import com.google.android.gms.auth.api.accounttransfer.zzw;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.HashSet;
import java.util.Set;

public final class AccountScopesCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Records which field ids were present in the parcel.
		Set hashSet = new HashSet();
		String firstString = null;
		String secondString = null;
		String thirdString = null;
		zzw state = null;
		// Fields missing from the parcel keep these defaults: 0 or null.
		int version = 0;
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					version = SafeParcelReader.readInt(parcel, header);
					hashSet.add(1);
					break;
				case 2:
					// The nested object is built with zzw.CREATOR from the bytes of this field.
					state = SafeParcelReader.createParcelable(parcel, header, zzw.CREATOR);
					hashSet.add(2);
					break;
				case 3:
					firstString = SafeParcelReader.createString(parcel, header);
					hashSet.add(3);
					break;
				case 4:
					secondString = SafeParcelReader.createString(parcel, header);
					hashSet.add(4);
					break;
				case 5:
					thirdString = SafeParcelReader.createString(parcel, header);
					hashSet.add(5);
					break;
				default:
					// Unknown ids are skipped by their encoded size, so extra fields do not break
					// decoding.
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// The read must stop exactly at end. A field that runs past it leaves the position beyond
		// end, and ParseException is thrown.
		if (parcel.dataPosition() == end) {
			return new zzu(hashSet, version, state, firstString, secondString, thirdString);
		}
		throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new zzu[size];
	}

	public AccountScopesCreator() {
	}
}
