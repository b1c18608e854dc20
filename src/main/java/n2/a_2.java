/*
 * Gives the app's generated view ids and layout id short nested aliases; the tests find the
 * privacy dialog's views and buttons through b_2.
 */
package n2;

import com.cocos.game.R;

public final class a_2 {
    public static final class b_2 {
        public static final int a = R.id.a;
        public static final int b = R.id.b;
        public static final int g = R.id.g;
        public static final int h = R.id.h;
    }

    public static final class c_2 {
        public static final int a = R.layout.a;
    }
}
