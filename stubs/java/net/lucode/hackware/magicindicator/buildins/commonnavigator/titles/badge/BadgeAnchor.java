package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

// Stand-in for MagicIndicator's BadgeAnchor: the points of a title a badge can be placed from.

public enum BadgeAnchor {
    /** Horizontal centre of the title. */
    CENTER_X,
    /** Bottom of the title's text. */
    CONTENT_BOTTOM
}
