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
 * @property first First value.
 * @property second Second value.
 * @constructor Creates a new instance of [Pair].
 */
public class Pair<out A, out B>(
    @JvmField val first: A,
    @JvmField val second: B
) : Serializable {

    /**
     * Returns string representation of the pair including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Pair<*, *>) return false
        // Components compare with equals, so pairs holding equal values are equal even as
        // different objects.
        if (first != other.first) return false
        if (second != other.second) return false

        return true
    }

    /**
     * A null component counts as 0; hashes 2 and 3 give 2 * 31 + 3 = 65.
     */
    override fun hashCode(): Int = (first?.hashCode() ?: 0) * 31 + (second?.hashCode() ?: 0)
}
