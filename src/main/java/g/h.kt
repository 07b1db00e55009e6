package g

/**
 * Marks a lazy value that is not computed yet.
 */
object h {
    @JvmField
    val a = Any()
}
