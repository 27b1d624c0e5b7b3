// Stand-in for Toasty (not served on a registry): a plain Toast with the given text.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

public class Toasty {
    public static Toast a(Context context, CharSequence message) {
        return a(context, message, Toast.LENGTH_SHORT);
    }

    public static Toast a(Context context, CharSequence message, int duration) {
        // A plain system toast, without the coloured background and icon that Toasty draws.
        return Toast.makeText(context, message, duration);
    }
}
