// Stands in for the recorder SDK's camera preview view (GL camera renderer); it shows nothing.
package com.zalnera.ppysdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PPYLiveView extends FrameLayout {
    public PPYLiveView(Context context) {
        super(context);
    }

    public PPYLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
