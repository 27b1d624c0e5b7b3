/*
 * Keeps a view's layout height equal to the bottom edge of the window's visible display frame,
 * rechecking on each global layout pass, so the view follows that frame as it grows or shrinks.
 */
package com.ixnevex.cloud.webtv.yunshang.home;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 根据窗口可见区域的底部调整视图高度
 */
public class WindowHeightAdjuster {

  private View rootView;
  private ViewGroup.LayoutParams layoutParams;
  /**
   * Height last applied; it starts at 0, so the first pass with a nonzero bottom always applies.
   */
  private int lastHeight;

  public static void attach(View rootView) {
    new WindowHeightAdjuster(rootView);
  }

  private WindowHeightAdjuster(View rootView) {
    if (rootView == null) return;
    this.rootView = rootView;
    this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        adjustHeight();
      }
    });
    layoutParams = this.rootView.getLayoutParams();
  }

  private void adjustHeight() {
    int h = getVisibleBottom();
    // Only a changed value calls requestLayout, which itself causes another global layout pass;
    // without this check the listener could keep triggering itself.
    if (h != lastHeight) {
      layoutParams.height = h;
      rootView.requestLayout();
      lastHeight = h;
    }
  }

  private int getVisibleBottom() {
    Rect rect = new Rect();
    rootView.getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }

}
