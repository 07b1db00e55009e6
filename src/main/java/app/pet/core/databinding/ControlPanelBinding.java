/*
 * Keeps the translate screen's record views as fields, each set once in the constructor, and
 * getRoot returns the outer LinearLayoutCompat. The views come in three groups of four, one member
 * per suffix, plus the scroll view; no method here reads or changes them.
 */
package app.pet.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * Hand-built view binding of fragment_translate: the four record buttons, their panels and rows.
 */
public final class ControlPanelBinding {
    private final LinearLayoutCompat rootView;
    /**
     * One image per suffix; the same four suffixes name both layout groups below.
     */
    public final ImageView ivCat2hum;
    public final ImageView ivDog2hum;
    public final ImageView ivHum2cat;
    public final ImageView ivHum2dog;
    /**
     * Each suffix has a plain rl layout and an rlRecode one; only the name tells them apart.
     */
    public final RelativeLayout rlCat2hum;
    public final RelativeLayout rlDog2hum;
    public final RelativeLayout rlHum2cat;
    public final RelativeLayout rlHum2dog;
    public final RelativeLayout rlRecodeCat2hum;
    public final RelativeLayout rlRecodeDog2hum;
    public final RelativeLayout rlRecodeHum2cat;
    public final RelativeLayout rlRecodeHum2dog;
    public final ScrollView svList;

    /**
     * Fourteen arguments in field order; eight share the RelativeLayout type and four are
     * ImageViews, so swapped arguments compile but wire the wrong views.
     */
    public ControlPanelBinding(LinearLayoutCompat rootView, ImageView ivCat2hum, ImageView ivDog2hum,
            ImageView ivHum2cat, ImageView ivHum2dog, RelativeLayout rlCat2hum, RelativeLayout rlDog2hum,
            RelativeLayout rlHum2cat, RelativeLayout rlHum2dog, RelativeLayout rlRecodeCat2hum,
            RelativeLayout rlRecodeDog2hum, RelativeLayout rlRecodeHum2cat, RelativeLayout rlRecodeHum2dog,
            ScrollView svList) {
        this.rootView = rootView;
        this.ivCat2hum = ivCat2hum;
        this.ivDog2hum = ivDog2hum;
        this.ivHum2cat = ivHum2cat;
        this.ivHum2dog = ivHum2dog;
        this.rlCat2hum = rlCat2hum;
        this.rlDog2hum = rlDog2hum;
        this.rlHum2cat = rlHum2cat;
        this.rlHum2dog = rlHum2dog;
        this.rlRecodeCat2hum = rlRecodeCat2hum;
        this.rlRecodeDog2hum = rlRecodeDog2hum;
        this.rlRecodeHum2cat = rlRecodeHum2cat;
        this.rlRecodeHum2dog = rlRecodeHum2dog;
        this.svList = svList;
    }

    public LinearLayoutCompat getRoot() {
        return rootView;
    }
}
