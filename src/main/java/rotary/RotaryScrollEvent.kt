/*
 * Immutable rotary scroll value compared on all four fields; equals and hashCode use the same
 * fields, so equal events hash alike in sets and maps.
 */
package rotary

class RotaryScrollEvent(
    val verticalScrollPixels: Float,
    val horizontalScrollPixels: Float,
    val uptimeMillis: Long,
    val inputDeviceId: Int
) {
    override fun equals(other: Any?): Boolean {
        return other is RotaryScrollEvent &&
            other.verticalScrollPixels == verticalScrollPixels &&
            other.horizontalScrollPixels == horizontalScrollPixels &&
            other.uptimeMillis == uptimeMillis &&
            other.inputDeviceId == inputDeviceId
    }

    override fun hashCode(): Int {
        // Standard multiply-by-31 fold: fields hashing to 1, 2, 3 and 4 give ((1*31+2)*31+3)*31+4
        // = 31810.
        var result = verticalScrollPixels.hashCode()
        result = 31 * result + horizontalScrollPixels.hashCode()
        result = 31 * result + uptimeMillis.hashCode()
        result = 31 * result + inputDeviceId.hashCode()
        return result
    }

    /**
     * Prints the device id under the label deviceId, not inputDeviceId.
     */
    override fun toString(): String {
        return "RotaryScrollEvent(" +
            "verticalScrollPixels=$verticalScrollPixels," +
            "horizontalScrollPixels=$horizontalScrollPixels," +
            "uptimeMillis=$uptimeMillis," +
            "deviceId=$inputDeviceId" +
            ")"
    }
}
