package g

/**
 * A value computed on first access and kept after that.
 */
interface c<out T> {
    val value: T
}
