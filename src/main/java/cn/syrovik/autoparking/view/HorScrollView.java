/*
 * Turns a HorizontalScrollView, whose single child is a ViewGroup of equal-width pages, into a
 * pager. dispatchTouchEvent records the scroll offset when the finger goes down. After the finger
 * lifts, it moves one page in the drag direction if the drag passed the touch slop. snap clamps
 * the page index, smooth-scrolls to that page and reports the page count and position to the
 * listener. fling does nothing, so only snap moves the content after release, and removing any
 * page resets the view to page 0.
 */
package cn.syrovik.autoparking.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 按页滑动的HorizontalScrollView：内部LinearLayout的子View宽度相同，每次滑动一页，松手后对齐
 */
public class HorScrollView extends HorizontalScrollView {

    private IOnHorScrollingListener iOnHorScrollingListener;
    private int position = 0;//当前显示的子View位置
    private int downScrollX;
    private int touchSlop;

    public HorScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setiOnHorScrollingListener(IOnHorScrollingListener iOnHorScrollingListener) {
        this.iOnHorScrollingListener = iOnHorScrollingListener;
    }

    // 子View重新填充时回到第一页，与调用方刷新后的指示器(位置0)一致
    @Override
    protected void onFinishInflate() {
        // The single child must be a ViewGroup, or the cast on the next line throws.
        super.onFinishInflate();
        ((ViewGroup) getChildAt(0)).setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                // Resets only on removal, not on addition, and does not notify the listener.
                position = 0;
                scrollTo(0, 0);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downScrollX = getScrollX();
        }
        // The superclass handles the event first, so the scroll offset read at ACTION_UP includes
        // the final move.
        boolean result = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            int dx = getScrollX() - downScrollX;
            // For example, with a slop of 16, a drag from scrollX 0 to 40 gives dx=40 and moves to
            // the next page. A drag within the slop does no snap.
            if (Math.abs(dx) > touchSlop) {
                // Moves one page per gesture, however far the finger dragged.
                snap(dx > 0 ? position + 1 : position - 1);
            }
        }
        return result;
    }

    // 惯性滑动由snap代替
    @Override
    public void fling(int velocityX) {
    }

    private void snap(int index) {
        ViewGroup container = (ViewGroup) getChildAt(0);
        int count = container.getChildCount();
        if (count == 0) {
            return;
        }
        // For example, with 3 pages at position 2, another forward drag asks for index 3, which
        // clamps back to 2.
        position = Math.max(0, Math.min(index, count - 1));
        // Every page is taken to be as wide as the first child.
        smoothScrollTo(position * container.getChildAt(0).getWidth(), 0);
        if (iOnHorScrollingListener != null) {
            // Also called when clamping leaves the position unchanged.
            iOnHorScrollingListener.onScrolled(count, position);
        }
    }

    public interface IOnHorScrollingListener {
        /**
         * @param count    子View数量
         * @param position 当前显示的位置
         */
        void onScrolled(int count, int position);
    }
}
