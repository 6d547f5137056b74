/*
 * Tracks one horizontal drag at a time. ACTION_DOWN records the raw x and clears swiping.
 * ACTION_MOVE turns the gesture into a swipe once it passes the system touch slop, and ACTION_UP
 * or ACTION_CANCEL ends it with a 200 ms animation. downX and swiping are the only state, and
 * every gesture starts with an ACTION_DOWN that resets them, so one instance can serve all rows.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Swipe-to-dismiss for the rows of a ListView: set it as each row's touch listener. A row dragged
 * sideways follows the finger; released past a third of its width it slides out and the callback
 * gets its list position, otherwise it slides back. A touch that does not move sideways is left to
 * the row (so clicks still work).
 */
public class SwipeCallback implements View.OnTouchListener {

    /**
     * Receives the list position of a dismissed row, called only after the row view has been put
     * back to full opacity and no offset.
     */
    public interface OnSwipeListener {
        void onSwiped(int position);
    }

    private final ListView listView;
    private final OnSwipeListener listener;
    private final int touchSlop;
    /**
     * Raw screen x rather than view-relative x, so the reference stays fixed while the row itself
     * is translated under the finger.
     */
    private float downX;
    private boolean swiping;

    public SwipeCallback(ListView listView, OnSwipeListener listener) {
        this.listView = listView;
        this.listener = listener;
        // Scaled for the display density, in the same pixel units as getRawX.
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                // Returning false leaves the down to the row's own handling, so its press and
                // click behaviour starts as usual.
                return false;
            case MotionEvent.ACTION_MOVE: {
                float deltaX = event.getRawX() - downX;
                // The absolute distance is compared, so a drag in either direction counts; with a
                // slop of 16 px, a 10 px wobble stays a possible tap.
                if (!swiping && Math.abs(deltaX) > touchSlop) {
                    swiping = true;
                    // From here the ListView may not take the gesture over for scrolling, and the
                    // row's press and pending long press are cancelled so it does not also act as
                    // a tap.
                    listView.requestDisallowInterceptTouchEvent(true);
                    view.setPressed(false);
                    view.cancelLongPress();
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    // Fades with distance: a 300 px row dragged 150 px gets alpha 0.5, and 0 at
                    // 300 px or beyond; Math.max(1, width) avoids dividing by zero before layout.
                    view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / Math.max(1, view.getWidth())));
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (!swiping) {
                    return false;
                }
                swiping = false;
                float deltaX = event.getRawX() - downX;
                int width = view.getWidth();
                // On a 300 px row the threshold is 100 px either way: a release at 101 px
                // dismisses, at 100 px the row springs back.
                if (Math.abs(deltaX) > width / 3f) {
                    // Read at release, before the animation, while the view still maps to its row.
                    int position = listView.getPositionForView(view);
                    view.animate().translationX(deltaX > 0 ? width : -width).alpha(0f).setDuration(200)
                            .withEndAction(() -> {
                                // The row view is reused by the list, so it is put back first.
                                view.setTranslationX(0f);
                                view.setAlpha(1f);
                                // If the view no longer mapped to a row at release, the row is
                                // still reset but no callback is made.
                                if (position != ListView.INVALID_POSITION) {
                                    listener.onSwiped(position);
                                }
                            });
                } else {
                    view.animate().translationX(0f).alpha(1f).setDuration(200);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    // Clearing swiping here matters because the next ACTION_DOWN is not guaranteed
                    // to come before another MOVE on this instance.
                    swiping = false;
                    view.animate().translationX(0f).alpha(1f).setDuration(200);
                }
                return false;
            default:
                return false;
        }
    }
}
