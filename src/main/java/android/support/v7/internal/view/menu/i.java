/*
 * Menu builder that hands item selections and mode changes to a single j callback, with a()
 * returning the menu itself and g()/h() pausing and resuming item-change notifications.
 */
package android.support.v7.internal.view.menu;

import android.content.Context;
import android.view.MenuItem;

import com.android.internal.view.menu.MenuBuilder;

/**
 * A menu that tells its callback (j) of selected items and mode changes.
 */
public class i extends MenuBuilder
{

    public i(Context context)
    {
        super(context);
    }

    public final i a()
    {
        return this;
    }

    public final void a(final j callback)
    {
        // Each call installs a fresh wrapper, so only the last j given is told; both forwards pass
        // this menu.
        setCallback(new MenuBuilder.Callback() {

            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuitem)
            {
                // The j's answer is returned as whether the selection was handled.
                return callback.a(i.this, menuitem);
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu)
            {
                callback.a(i.this);
            }
        });
    }

    /** Holds item-change notifications until h(). */
    public final void g()
    {
        stopDispatchingItemsChanged();
    }

    public final void h()
    {
        startDispatchingItemsChanged();
    }
}
