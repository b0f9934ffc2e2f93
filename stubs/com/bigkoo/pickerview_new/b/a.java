// Stand-in for the outside wheel picker library: lets the caller set up the custom layout of a picker.
package com.bigkoo.pickerview_new.b;

import android.view.View;

public interface a {

    void customLayout(View v);
}
