/*
 * Reads a zzs from SafeParcel data: an int version under id 1 and up to five string lists under
 * ids 2 to 6, each left null when missing. It records no set of present ids and checks the final
 * position with ensureAtEnd.
 */
package app.transfer.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.accounttransfer.zzs;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class StringListsCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		ArrayList<String> firstList = null;
		ArrayList<String> secondList = null;
		ArrayList<String> thirdList = null;
		ArrayList<String> fourthList = null;
		ArrayList<String> fifthList = null;
		int version = 0;
		// Ids may arrive in any order; a repeated id overwrites the earlier value.
		while (parcel.dataPosition() < end) {
			int header = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(header)) {
				case 1:
					version = SafeParcelReader.readInt(parcel, header);
					break;
				case 2:
					// createStringList decodes the field into a new ArrayList of strings.
					firstList = SafeParcelReader.createStringList(parcel, header);
					break;
				case 3:
					secondList = SafeParcelReader.createStringList(parcel, header);
					break;
				case 4:
					thirdList = SafeParcelReader.createStringList(parcel, header);
					break;
				case 5:
					fourthList = SafeParcelReader.createStringList(parcel, header);
					break;
				case 6:
					fifthList = SafeParcelReader.createStringList(parcel, header);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		// A final position other than end is rejected here.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new zzs(version, firstList, secondList, thirdList, fourthList, fifthList);
	}

	@Override
	public final Object[] newArray(int size) {
		// Array of the decoded type, sized for Parcelable array reads.
		return new zzs[size];
	}

	public StringListsCreator() {
	}
}
