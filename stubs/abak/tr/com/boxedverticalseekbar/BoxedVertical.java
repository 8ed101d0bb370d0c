// Stand-in for the BoxedVerticalSeekBar library (not served by any registry here): a vertical
// slider from 0 to max. Dragging sets the value from the touch's height and tells the listener
// (start, each change, stop); it draws its filled part from the bottom up.
package abak.tr.com.boxedverticalseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class BoxedVertical extends View {

    public interface OnValuesChangeListener {
        void onPointsChanged(BoxedVertical boxedVertical, int value);

        void onStartTrackingTouch(BoxedVertical boxedVertical);

        void onStopTrackingTouch(BoxedVertical boxedVertical);
    }

    private final Paint paint = new Paint();
    private int max = 100;
    private int value;
    private OnValuesChangeListener listener;

    /**
     * No custom XML attributes are read here, so max starts at 100 and value at 0 whatever the
     * layout sets, while the library reads attributes such as its maximum and start value.
     */
    public BoxedVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setValue(int value) {
        this.value = Math.max(0, Math.min(max, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setOnBoxedPointsChangeListener(OnValuesChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onStartTrackingTouch(this);
        }
        int old = value;
        setValue(Math.round(max * (getHeight() - event.getY()) / getHeight()));
        if (value != old && listener != null) {
            listener.onPointsChanged(this, value);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && listener != null) {
            listener.onStopTrackingTouch(this);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, getHeight() - getHeight() * value / (float) max, getWidth(), getHeight(), paint);
    }
}
