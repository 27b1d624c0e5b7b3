// Stand-in for Android-PickerView's time-select listener (not served on a registry), by its obfuscated
// name: a(date, view) with the chosen date.
package com.bigkoo.pickerview.d;

import android.view.View;

import java.util.Date;

public interface g {
    void a(Date date, View v);
}
