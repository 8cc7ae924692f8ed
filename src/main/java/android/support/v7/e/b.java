package android.support.v7.e;

import android.view.Menu;
import android.view.MenuItem;

/**
 * Action-mode callback, handed in by the caller that starts the mode.
 */
public interface b
{

    /** An item of the mode's menu was clicked. */
    public abstract boolean a(a mode, MenuItem menuitem);

    /** The mode is created: fill its menu; false refuses the mode. */
    public abstract boolean a(a mode, Menu menu);

    /** The mode's menu is to be prepared again. */
    public abstract boolean b(a mode, Menu menu);

    /** The mode has ended. */
    public abstract void a(a mode);
}
