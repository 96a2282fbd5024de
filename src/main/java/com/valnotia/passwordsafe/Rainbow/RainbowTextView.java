package com.valnotia.passwordsafe.Rainbow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose text is painted with a horizontal rainbow gradient across its width.
 */
public class RainbowTextView extends AppCompatTextView {

    /**
     * Positions are null, so the seven colors are spread evenly from the left edge to the right
     * edge.
     */
    private static final int[] RAINBOW = {
            Color.RED, 0xffff7f00, Color.YELLOW, Color.GREEN, Color.BLUE, 0xff4b0082, 0xff8f00ff
    };

    /**
     * This view has only the XML constructor, so it can only be created by inflating a layout.
     */
    public RainbowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient depends on the width, so it is rebuilt whenever the size changes.
        getPaint().setShader(new LinearGradient(0, 0, w, 0, RAINBOW, null, Shader.TileMode.CLAMP));
    }
}
