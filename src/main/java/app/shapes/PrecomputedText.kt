package app.shapes

/**
 * A container object holding text together with its precomputed block.
 */
data class PrecomputedText(
    val text: CharSequence,
    val block: Block
)
