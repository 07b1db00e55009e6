/*
 * Looks up a resource id by type and name in this app's package.
 */
package app.common.core.util

import android.content.Context

fun getResourceId(ctx: Context, resType: String, idStr: String): Int {
    return ctx.resources.getIdentifier(idStr, resType, ctx.packageName)
}
