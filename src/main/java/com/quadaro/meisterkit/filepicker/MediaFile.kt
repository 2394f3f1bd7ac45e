/*
 * Pairs the camera target's content Uri with its File and makes the pair Parcelable. writeToParcel
 * writes the Uri and then the File as Serializable, and MediaFileCreator reads them back in the
 * same order, so both sides must change together.
 */
package com.quadaro.meisterkit.filepicker

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

internal data class MediaFile(
    val uri: Uri,
    val file: File,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uri, flags)
        dest.writeSerializable(file)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaFile> = MediaFileCreator()
    }

    class MediaFileCreator : Parcelable.Creator<MediaFile> {
        /**
         * The !! throws if the parcel holds no Uri at this position.
         */
        override fun createFromParcel(parcel: Parcel): MediaFile =
            MediaFile(
                parcel.readParcelable<Uri>(MediaFile::class.java.classLoader)!!,
                parcel.readSerializable() as File,
            )

        override fun newArray(size: Int): Array<MediaFile?> = arrayOfNulls(size)
    }
}
