// Stand-in for the Unity player (an engine, not rebuilt here): a plain view with the word 游戏.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#FF263238"));
        TextView text = new TextView(context);
        text.setText("游戏");
        text.setTextColor(Color.WHITE);
        text.setTextSize(32);
        text.setGravity(Gravity.CENTER);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
