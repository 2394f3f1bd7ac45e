package color

import android.graphics.Color

/**
 * Turns the colour strings of the kit's change data ("#RRGGBB", or "#AARRGGBB" with alpha) into the colour ints its
 * entities store, and colour ints back into "#RRGGBB" strings. The companion is the converter the entities pass by
 * default; [HexColor2] is the one the changes fall back to when none was set.
 */
interface ColorConverter {

    /** Throws IllegalArgumentException for a string that is no colour. */
    fun convert(color: String): Int

    /** Same as [convert]; the connectors call it so. */
    fun toColor(color: String): Int = convert(color)

    companion object : ColorConverter {

        override fun convert(color: String): Int = Color.parseColor(color)

        /** The alpha channel is dropped: 0x80123456 gives "#123456". */
        fun toHex(color: Int): String = String.format("#%06X", 0xFFFFFF and color)

        fun toHexString(color: Int): String = toHex(color)
    }

    object HexColor2 : ColorConverter {

        override fun convert(color: String): Int = Companion.convert(color)

        fun toHexString(color: Int): String = Companion.toHex(color)
    }
}
