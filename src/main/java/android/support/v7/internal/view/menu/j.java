package android.support.v7.internal.view.menu;

import android.view.MenuItem;

/**
 * Told of what happens to a menu (i).
 */
public interface j
{

    /** An item was selected. */
    public abstract boolean a(i menu, MenuItem menuitem);

    /** The menu's mode changed. */
    public abstract void a(i menu);
}
