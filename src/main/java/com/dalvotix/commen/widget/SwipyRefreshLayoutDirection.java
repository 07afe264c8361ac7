package com.dalvotix.commen.widget;

/**
 * Used to specify the direction you want to swipe.<br/>
 * Use BOTH if you want to trigger the same action.
 */
public enum SwipyRefreshLayoutDirection {
    TOP(0),
    BOTTOM(1),
    BOTH(2);

    private int mValue;

    SwipyRefreshLayoutDirection(int value) {
        mValue = value;
    }

    /**
     * Maps a stored int back to a direction; any unknown value falls back to BOTH instead of
     * failing.
     */
    public static SwipyRefreshLayoutDirection getFromInt(int value) {
        for (SwipyRefreshLayoutDirection direction : SwipyRefreshLayoutDirection.values()) {
            if (direction.mValue == value)
                return direction;
        }

        return BOTH;
    }
}
