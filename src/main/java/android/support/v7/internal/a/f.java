/*
 * Keeps a vertical layout p with the text row r above the bar s, and e(flag) shows exactly one of
 * the two. a(callback) calls c() on any mode held in a_3 and clears s. It then builds a j from
 * this bar, the context and the callback, and installs it only if that j's e() returns true. The
 * accepted mode's menu then goes to s, which lists its visible titles, and s replaces r. Tabs from
 * a() point back to this bar, and a(k) stores the selected one in t.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Action bar that owns action modes (j) and tabs (k). Its view p holds the title row r and the
 * bar s that takes the row's place during an action mode.
 */
public class f
{

    public f(Context context, CharSequence title)
    {
        l_2 = context;
        r = new h(context);
        r.setText(title);
        s = new g(context);
        p = new i(context);
        p.addView(r);
        p.addView(s);
        e(false);
    }

    /**
     * Starts an action mode in place of the current one. Returns null when the callback refuses
     * it.
     */
    public final android.support.v7.e.a a(android.support.v7.e.b callback)
    {
        if(a_3 != null)
            a_3.c();
        // Clears p's flag through b(false) before every new mode.
        p.b(false);
        // Cleared before e() decides, so a refused mode leaves s empty, r's visibility unchanged
        // and a_3 still holding the old mode it has just called c() on.
        s.d();
        j mode = new j(this, l_2, callback);
        if(!mode.e())
            return null;
        // j's d() and c() act only once it is the current mode.
        a_3 = mode;
        mode.d();
        s.e = mode.b();
        s.a();
        e(true);
        return mode;
    }

    /**
     * A new tab of this bar.
     */
    public final k a()
    {
        k tab = new k();
        tab.a = this;
        return tab;
    }

    public final void a(k tab)
    {
        // Plain assignment: a later call replaces the tab, and null is stored as given.
        t = tab;
    }

    /**
     * Whether the bar shows, given whether the app and the system hide it.
     */
    static boolean a(boolean flag, boolean flag1)
    {
        // E.g. (false, false) gives true; (true, false) or (false, true) gives false.
        return !flag && !flag1;
    }

    /**
     * Turns the bar to the mode's view (s), or back to the title row (r).
     */
    final void e(boolean flag)
    {
        // Always opposite, and GONE rather than INVISIBLE, so the hidden child takes no room in
        // the vertical layout.
        r.setVisibility(flag ? View.GONE : View.VISIBLE);
        s.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar shown during an action mode: title, subtitle, custom view and the mode's menu.
     */
    static final class g extends LinearLayout
    {

        g(Context context)
        {
            super(context);
            setOrientation(VERTICAL);
            addView(a);
            addView(b);
            addView(c);
        }

        /**
         * Shows the overflow menu: the titles of the menu's visible items.
         */
        final boolean a()
        {
            StringBuilder text = new StringBuilder();
            // A null menu skips the loop and leaves the text empty; visible items Share and Delete
            // give "Share\nDelete\n", and hidden items add nothing.
            for(int n = 0; e != null && n < e.size(); n++)
                if(e.getItem(n).isVisible())
                    text.append(e.getItem(n).getTitle()).append('\n');
            c.setText(text);
            // True whenever a menu is set, even one with no visible items.
            return e != null;
        }

        final void a(View view)
        {
            // The old view is removed first, so s holds at most one custom view; null only
            // removes.
            if(d != null)
                removeView(d);
            d = view;
            if(view != null)
                addView(view);
        }

        final void a(CharSequence charsequence)
        {
            a.setText(charsequence);
        }

        final void b(CharSequence charsequence)
        {
            b.setText(charsequence);
        }

        final void a(boolean flag)
        {
            f = flag;
        }

        final CharSequence b()
        {
            return a.getText();
        }

        final CharSequence c()
        {
            return b.getText();
        }

        final boolean f()
        {
            return f;
        }

        /**
         * Drops what the last mode left: its custom view and menu.
         */
        final void d()
        {
            a((View)null);
            e = null;
            c.setText(null);
        }

        private final TextView a = new TextView(getContext());
        private final TextView b = new TextView(getContext());
        private final TextView c = new TextView(getContext());
        private View d;
        /**
         * Package-visible so f.a(callback) can hand over the mode's menu without a setter.
         */
        Menu e;
        private boolean f;
    }

    /**
     * The title row.
     */
    static final class h extends TextView
    {

        h(Context context)
        {
            super(context);
        }

        final View a()
        {
            return this;
        }
    }

    /**
     * The bar's layout.
     */
    static final class i extends LinearLayout
    {

        i(Context context)
        {
            super(context);
            setOrientation(VERTICAL);
        }

        /**
         * Whether the bar hides as the content scrolls.
         */
        final void b(boolean flag)
        {
            a = flag;
        }

        boolean a;
    }

    j a_3;
    j b_3;
    android.support.v7.e.b c;
    boolean d;
    boolean E;
    boolean F;
    final Context l_2;
    final i p;
    final h r;
    final g s;
    k t;
}
