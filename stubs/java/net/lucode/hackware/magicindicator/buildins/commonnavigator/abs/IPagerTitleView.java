package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

// Stand-in for MagicIndicator's tab title contract. The content bounds (the text, in the
// coordinates of the title's parent) let indicators wrap or underline it.

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
