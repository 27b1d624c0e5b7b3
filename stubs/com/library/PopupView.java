// Stand-in for the PopupView selector (not served on a registry): a text field that, tapped, shows
// its items in a list dialog; the chosen item becomes its text and goes to the listener.
package com.library;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PopupView extends TextView {
    private final List<String> items = new ArrayList<>();
    private d listener;

    public PopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItems();
            }
        });
    }

    public void setItemsFromList(List<String> list) {
        items.clear();
        items.addAll(list);
        setText(list.isEmpty() ? "" : list.get(0));
    }

    public void setOnItemClickListener(d listener) {
        this.listener = listener;
    }

    private void showItems() {
        new AlertDialog.Builder(getContext())
                .setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items.get(which);
                        setText(item);
                        if (listener != null) listener.a(which, which, item);
                    }
                })
                .show();
    }
}
