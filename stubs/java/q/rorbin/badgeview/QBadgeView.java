package q.rorbin.badgeview;

// Stand-in for QBadgeView: a small rounded label drawn inside the top-right corner of the view it
// is bound to (in the overlay of that view's parent); number 0 or empty text hides it.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class QBadgeView extends TextView implements View.OnLayoutChangeListener {

    private final GradientDrawable background = new GradientDrawable();
    private View target;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        setVisibility(GONE);
    }

    public QBadgeView bindTarget(View target) {
        if (this.target != target) {
            if (this.target != null) {
                this.target.removeOnLayoutChangeListener(this);
                ((ViewGroup) this.target.getParent()).getOverlay().remove(this);
            }
            this.target = target;
            ((ViewGroup) target.getParent()).getOverlay().add(this);
            target.addOnLayoutChangeListener(this);
            place();
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNumber) {
        return setBadgeText(badgeNumber == 0 ? null : String.valueOf(badgeNumber));
    }

    public QBadgeView setBadgeText(String badgeText) {
        setText(badgeText);
        setVisibility(badgeText == null || badgeText.isEmpty() ? GONE : VISIBLE);
        place();
        return this;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        place();
    }

    private void place() {
        if (target == null) {
            return;
        }
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int left = target.getRight() - getMeasuredWidth();
        int top = target.getTop();
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }
}
