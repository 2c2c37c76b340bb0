package ui.res;

import com.example.game.R;

/**
 * Layout ids of the packaged resources, as aapt numbers them in R.
 */
public final class Layouts {
    public static final int test_activity = R.layout.test_activity;
}
