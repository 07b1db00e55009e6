package g

/**
 * Marks a lazy value that is not computed yet.
 */
object UNINITIALIZED_VALUE
