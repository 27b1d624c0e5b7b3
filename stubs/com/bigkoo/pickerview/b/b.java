// Stand-in for Android-PickerView's TimePickerBuilder (not served on a registry), by its obfuscated
// name: a() builds the date picker.
package com.bigkoo.pickerview.b;

import android.content.Context;

import com.bigkoo.pickerview.d.g;
import com.bigkoo.pickerview.view.TimePickerView;

public class b {
    private final Context context;
    private final g listener;

    public b(Context context, g listener) {
        this.context = context;
        this.listener = listener;
    }

    /** build */
    public TimePickerView a() {
        return new TimePickerView(context, listener);
    }
}
