/*
 * Keeps the user tab's four row layouts and the version text as fields, each set once in the
 * constructor; getRoot returns the outer LinearLayout.
 */
package app.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Hand-built view binding of fragment_tab_user.
 */
public final class FragmentUserCenterBinding {
    private final LinearLayout rootView;
    public final LinearLayout llAbout;
    public final LinearLayout llAgreement;
    public final LinearLayout llFeedback;
    public final LinearLayout llPrivacy;
    public final TextView tvVersion;

    /**
     * Arguments are stored in order without checks; five of them are LinearLayouts, so a swapped
     * pair compiles but binds the wrong rows.
     */
    public FragmentUserCenterBinding(LinearLayout rootView, LinearLayout llAbout, LinearLayout llAgreement,
            LinearLayout llFeedback, LinearLayout llPrivacy, TextView tvVersion) {
        this.rootView = rootView;
        this.llAbout = llAbout;
        this.llAgreement = llAgreement;
        this.llFeedback = llFeedback;
        this.llPrivacy = llPrivacy;
        this.tvVersion = tvVersion;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
