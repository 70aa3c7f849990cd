package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

// Stand-in for MagicIndicator's BadgePagerTitleView: an inner title with a badge view laid out
// by an x and a y rule; with auto-cancel on, selecting the title removes the badge.

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {

    private IPagerTitleView innerTitle;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public BadgePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerPagerTitleView(IPagerTitleView innerTitle) {
        if (this.innerTitle != null) {
            removeView((View) this.innerTitle);
        }
        this.innerTitle = innerTitle;
        addView((View) innerTitle, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBadgeView(View badgeView) {
        if (this.badgeView != null) {
            removeView(this.badgeView);
        }
        this.badgeView = badgeView;
        if (badgeView != null) {
            addView(badgeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setXBadgeRule(BadgeRule xBadgeRule) {
        this.xBadgeRule = xBadgeRule;
        requestLayout();
    }

    public void setYBadgeRule(BadgeRule yBadgeRule) {
        this.yBadgeRule = yBadgeRule;
        requestLayout();
    }

    public void setAutoCancelBadge(boolean autoCancelBadge) {
        this.autoCancelBadge = autoCancelBadge;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView != null) {
            int x = xBadgeRule == null ? badgeView.getLeft() : anchor(xBadgeRule.getAnchor()) + xBadgeRule.getOffset();
            int y = yBadgeRule == null ? badgeView.getTop() : anchor(yBadgeRule.getAnchor()) + yBadgeRule.getOffset();
            badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
        }
    }

    private int anchor(BadgeAnchor anchor) {
        if (anchor == BadgeAnchor.CENTER_X) {
            return getWidth() / 2;
        }
        return innerTitle.getContentBottom();
    }

    @Override
    public void onSelected() {
        innerTitle.onSelected();
        if (autoCancelBadge) {
            setBadgeView(null);
        }
    }

    @Override
    public void onDeselected() {
        innerTitle.onDeselected();
    }

    @Override
    public int getContentLeft() {
        return getLeft() + innerTitle.getContentLeft();
    }

    @Override
    public int getContentTop() {
        return getTop() + innerTitle.getContentTop();
    }

    @Override
    public int getContentRight() {
        return getLeft() + innerTitle.getContentRight();
    }

    @Override
    public int getContentBottom() {
        return getTop() + innerTitle.getContentBottom();
    }
}
