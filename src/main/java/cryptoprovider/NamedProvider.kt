package cryptoprovider

/**
 * Abstract holder of a public name; subclasses supply everything else.
 */
public abstract class NamedProvider<A : AttachmentRepository>(public val name: String)
