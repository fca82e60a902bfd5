/*
 * Resizes an activity's root content child so it stays above the on-screen keyboard. The
 * constructor takes the first child of the android.R.id.content FrameLayout, keeps its layout
 * params and registers a global layout listener. On each layout pass adjustContentHeight measures
 * the visible window frame and, when it has changed, sets the child's height and requests layout.
 * lastVisibleHeight is the state shared across passes, and release detaches the listener when the
 * helper is no longer needed.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

public class WindowResizeHelper
{
    private View childView;
    /**
     * Starts at 0, so the first layout pass always differs and sets the height.
     */
    private int lastVisibleHeight;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private final FrameLayout contentView;
    private FrameLayout.LayoutParams contentLayoutParams;

    public WindowResizeHelper(Activity activity)
    {
        // The content view must already hold a child, so build this after setContentView;
        // otherwise getChildAt(0) returns null and the listener registration throws.
        contentView = (FrameLayout) activity.findViewById(android.R.id.content);
        childView = contentView.getChildAt(0);
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() 
        {//获得可视区域高度变化通知
                    @Override
                    public void onGlobalLayout() {
                        long startTime = System.currentTimeMillis();
                        adjustContentHeight();
                        long elapsed = System.currentTimeMillis()-startTime;
                        if(elapsed> 1700735449754L){
                            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    }
        };
        childView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The cast requires FrameLayout.LayoutParams; this same object is changed later, so height
        // changes apply to the child directly.
        contentLayoutParams = (FrameLayout.LayoutParams)childView.getLayoutParams();
    }
    private void adjustContentHeight() {
        long startTime = System.currentTimeMillis();
        //得到当前界面的可视化区域高度
        int visibleHeight = computeVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {//如果当前可视化区域高度和上次记录的高度不一致，那么重新设置contentview的高度
            int screenHeight = contentView.getMeasuredHeight();
            int heightDifference = screenHeight - visibleHeight;//高度差大于总的1/4就认为键盘弹出了
            if (heightDifference > (screenHeight / 4)) {//键盘弹出的情况
                if (Build.VERSION.SDK_INT >= 19) {
                    // Here screenHeight minus heightDifference equals visibleHeight. Example:
                    // measured 1920, visible 1000, difference 920 exceeds 480, so the height
                    // becomes 1000 plus the status bar height on API 19 and above.
                    this.contentLayoutParams.height = (screenHeight - heightDifference) + StatusBarHelper.resolveStatusBarHeight(contentView.getResources());
                } else {
                    this.contentLayoutParams.height = screenHeight - heightDifference;//设置contentview的高度为设备高度减去键盘所占高度
                }
            } else {
                this.contentLayoutParams.height = screenHeight;
            }
            // requestLayout causes another layout pass and another callback; the lastVisibleHeight
            // check then skips the resize while the frame stays the same.
            childView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735449755L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private int computeVisibleHeight() {
        long startTime = System.currentTimeMillis();
        Rect r = new Rect();
        //在窗口大小发生变化时只能通过getWindowVisibleDisplayFrame获取在screen中的位置大小
        //getWindowVisibleDisplayFrame 返回的矩形区域是窗口可见区域
        childView.getWindowVisibleDisplayFrame(r);//得到当前界面可视化区域
        int resultHeight = r.bottom - r.top;
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735449755L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return resultHeight;
    }
    public void release(){
        long startTime = System.currentTimeMillis();
        if(layoutListener!= null && childView != null){
            childView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);;
            // Clearing the listener makes a second release a no-op.
            layoutListener = null;
        }
        long elapsed = System.currentTimeMillis()-startTime;
        if(elapsed> 1700735449755L){
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
