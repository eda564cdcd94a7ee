/*
 * Hooks a global layout listener onto a child of the activity's content frame and calls the host's
 * onKeyboard on every layout pass. The static helpers read the window's visible display frame,
 * whose top and height the host can compare between passes, since the visible height drops while
 * the soft keyboard covers the window. Each assistActivity call adds one more listener, and
 * nothing removes them.
 */
package org.obdanix.plugins.messaging;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class MyAdjustPan {

    private CallbackWrapperPrint callback_wrapper=null;
    private View mChildOfContent;

    /**
     * The new instance is kept alive only through the listener it registers.
     */
    public static void assistActivity(Activity activity,CallbackWrapperPrint cb) {

        new MyAdjustPan(activity,cb);
    }

    public static int getDisplayTop(Activity activity)
    {
        // This expects the content frame to have at least one child. If it has none, getChildAt
        // returns null and the next call throws.
        FrameLayout content = activity.findViewById(android.R.id.content);
        View childOfContent = content.getChildAt(0);

        Rect r = new Rect();

        childOfContent.getWindowVisibleDisplayFrame(r);

        return r.top;
    }

    public static int getDisplayHeight(Activity activity)
    {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View childOfContent = content.getChildAt(0);

        Rect r = new Rect();

        childOfContent.getWindowVisibleDisplayFrame(r);

        // The height is bottom minus top. For example, top 80 and bottom 1200 give 1120.
        return r.bottom-r.top;
    }

    private MyAdjustPan(Activity activity,CallbackWrapperPrint cb) {
        this.callback_wrapper = cb;

        FrameLayout content = activity.findViewById(android.R.id.content);
        View mChildOfContent = content.getChildAt(0);

        int numChild = content.getChildCount();
        for (int i = 0; i < numChild; i++) {
               // The child with this id is preferred. If none has it, the first child is used.
               if(content.getChildAt(i).getId()==334455)
               {
                   mChildOfContent = content.getChildAt(i);
                   break;
               }
         }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // This fires on every layout pass, not only on keyboard changes, so onKeyboard
                // must cope with frequent and repeated calls.
                possiblyResizeChildOfContent();
            }
        });

    }

    private void possiblyResizeChildOfContent() {
        callback_wrapper.onKeyboard();
    }

}
