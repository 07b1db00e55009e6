package app.databinding;

import android.widget.GridView;
import android.widget.LinearLayout;

/**
 * Hand-built view binding of the sound grid layouts (fragment_cat, fragment_dog, fragment_whistle).
 */
public final class CatFragmentBinding {
    private final LinearLayout rootView;
    public final GridView gridView;

    public CatFragmentBinding(LinearLayout rootView, GridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
