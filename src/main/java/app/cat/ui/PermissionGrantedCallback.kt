package app.cat.ui

class PermissionGrantedCallback(private val fragment: TranslateFragment) :
    Function1<Array<String?>?, Unit> {
    /**
     * Only sets the flag. The permission array is ignored.
     */
    override fun invoke(permissions: Array<String?>?) {
        fragment.permissionGranted = true
    }

}
