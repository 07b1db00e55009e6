/*
 * Keeps the desktop-cat tab's views as fields so callers skip findViewById; the constructor stores
 * each argument as given, and getRoot hands back the top layout.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Hand-built view binding of fragment_tab_table_cat.
 */
public final class FragmentTableCatBinding {
    private final RelativeLayout rootView;
    public final ImageView ivHelp;
    public final LinearLayout llPermission;
    public final LinearLayout llStart;
    public final LinearLayout llStop;
    public final TextView tvPermissionStatus;

    /**
     * No null checks; argument order matches field order, and since three are LinearLayouts,
     * swapping them compiles but wires the wrong view.
     */
    public FragmentTableCatBinding(RelativeLayout rootView, ImageView ivHelp, LinearLayout llPermission,
            LinearLayout llStart, LinearLayout llStop, TextView tvPermissionStatus) {
        this.rootView = rootView;
        this.ivHelp = ivHelp;
        this.llPermission = llPermission;
        this.llStart = llStart;
        this.llStop = llStop;
        this.tvPermissionStatus = tvPermissionStatus;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }
}
