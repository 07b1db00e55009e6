/*
 * Keeps the translator tab's root, game icon, tab strip and pager as fields, each set once in the
 * constructor; getRoot returns the root typed as LinearLayoutCompat.
 */
package app.databinding;

import android.widget.ImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

/**
 * Hand-built view binding of fragment_tab_translator.
 */
public final class FragmentTranslatorBinding {
    /**
     * Private, so callers reach the root only through getRoot.
     */
    private final LinearLayoutCompat rootView;
    public final ImageView ivGame;
    public final TabLayout tlFunType;
    public final ViewPager2 vp2Content;

    public FragmentTranslatorBinding(LinearLayoutCompat rootView, ImageView ivGame, TabLayout tlFunType,
            ViewPager2 vp2Content) {
        this.rootView = rootView;
        this.ivGame = ivGame;
        this.tlFunType = tlFunType;
        this.vp2Content = vp2Content;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
