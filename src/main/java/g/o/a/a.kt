package g.o.a

/**
 * Computes a value with no arguments.
 */
fun interface a<out R> {
    fun invoke(): R
}
