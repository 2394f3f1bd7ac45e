package attachment

import androidx.annotation.DrawableRes
import com.quadaro.meisterkit.attachment.FileType
import com.quadaro.mindmeister.R

/**
 * Icon shown for an attachment of this file type: the link icon for links, the attachment icon
 * for every file.
 */
@get:DrawableRes
val FileType.icon: Int
    get() = when (this) {
        FileType.LINK -> R.drawable.ic_link
        else -> R.drawable.ic_attachment
    }
