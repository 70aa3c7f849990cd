package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

// Stand-in for MagicIndicator's indicator contract: a view drawn under the titles it is given.

import java.util.List;

public interface IPagerIndicator {

    void onTitlesProvided(List<IPagerTitleView> titles);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
