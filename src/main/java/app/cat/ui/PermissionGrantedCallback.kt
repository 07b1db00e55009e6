/*
 * Sets the fragment flag that release handling in the record button checks.
 */
package app.cat.ui

class PermissionGrantedCallback(private val fragment: TranslateFragment) :
    (Array<out String?>?) -> Unit {
    override fun invoke(permissions: Array<out String?>?) {
        fragment.permissionGranted = true
    }

}
