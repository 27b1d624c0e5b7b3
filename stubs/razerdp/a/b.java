// Stand-in for razerdp's BasePopupWindow (not served on a registry), by its obfuscated name: a
// full-screen PopupWindow over the Activity holding the view the subclass makes in b(); a tap on the
// view from a() dismisses it, the view from c() plays the show animation d().
package razerdp.a;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

public abstract class b {
    private final Activity context;
    private final View popupView;
    private final View animaView;
    private final PopupWindow window;

    public b(Activity context) {
        this.context = context;
        popupView = b();
        animaView = c();
        window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View dismissView = a();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    D();
                }
            });
            if (animaView != null && animaView != dismissView) animaView.setClickable(true);
        }
    }

    /** the view whose tap dismisses the popup */
    public abstract View a();

    /** makes the popup's view */
    public abstract View b();

    /** the view that plays the show animation */
    public abstract View c();

    /** show animation */
    protected abstract Animation d();

    /** dismiss animation */
    protected Animation e() {
        return null;
    }

    public void show() {
        window.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        Animation animation = d();
        if (animation != null && animaView != null) animaView.startAnimation(animation);
    }

    /** dismiss */
    public void D() {
        // This dismisses at once and never plays e(), unlike BasePopupWindow, which runs the exit
        // animation before dismissing.
        window.dismiss();
    }

    /** the Activity */
    public Activity r() {
        return context;
    }

    /** the popup's view */
    public View s() {
        return popupView;
    }

    /** a view of the popup by id */
    public View d(int id) {
        return popupView.findViewById(id);
    }

    /** default scale-in animation */
    protected Animation H() {
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    /** vertical slide by pixels */
    protected Animation a(int fromY, int toY, int duration) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        return animation;
    }
}
