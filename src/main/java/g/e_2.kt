package g

import java.io.Serializable

/**
 * Represents a generic pair of two values.
 *
 * There is no meaning attached to values in this class, it can be used for any purpose.
 * This class exhibits value semantics, i.e. two pairs are equal if both components are equal.
 *
 * @param A type of the first value.
 * @param B type of the second value.
 * @property a First value.
 * @property b Second value.
 * @constructor Creates a new instance of [e_2].
 */
public class e_2<out A, out B>(
    @JvmField val a: A,
    @JvmField val b: B
) : Serializable {

    /**
     * Returns string representation of the pair including its [a] and [b] values.
     */
    override fun toString(): String = "($a, $b)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is e_2<*, *>) return false
        // Components compare with equals, so pairs holding equal values are equal even as
        // different objects.
        if (a != other.a) return false
        if (b != other.b) return false

        return true
    }

    /**
     * A null component counts as 0; hashes 2 and 3 give 2 * 31 + 3 = 65.
     */
    override fun hashCode(): Int = (a?.hashCode() ?: 0) * 31 + (b?.hashCode() ?: 0)
}
