package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

// Stand-in for MagicIndicator's LinePagerIndicator: a line along the bottom under the current
// title, as wide as the title (MODE_MATCH_EDGE), its text (MODE_WRAP_CONTENT) or a set width
// (MODE_EXACTLY), sliding with the page offset.

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.Collections;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<IPagerTitleView> titles = Collections.emptyList();
    private int mode = MODE_MATCH_EDGE;
    private float lineHeight;
    private float lineWidth;
    private int[] colors = {Color.BLACK};
    private int position;
    private float positionOffset;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        lineHeight = UIUtil.dip2px(context, 3);
        lineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setColors(int... colors) {
        this.colors = colors;
        invalidate();
    }

    @Override
    public void onTitlesProvided(List<IPagerTitleView> titles) {
        this.titles = titles;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        onPageScrolled(position, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (position < 0 || position >= titles.size() || colors.length == 0) {
            return;
        }
        int next = Math.min(position + 1, titles.size() - 1);
        float left = edge(position, false) + (edge(next, false) - edge(position, false)) * positionOffset;
        float right = edge(position, true) + (edge(next, true) - edge(position, true)) * positionOffset;
        paint.setColor(colors[position % colors.length]);
        canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
    }

    private float edge(int index, boolean right) {
        IPagerTitleView title = titles.get(index);
        View view = (View) title;
        if (mode == MODE_WRAP_CONTENT) {
            return right ? title.getContentRight() : title.getContentLeft();
        }
        if (mode == MODE_EXACTLY) {
            float center = (view.getLeft() + view.getRight()) / 2f;
            return right ? center + lineWidth / 2 : center - lineWidth / 2;
        }
        return right ? view.getRight() : view.getLeft();
    }
}
