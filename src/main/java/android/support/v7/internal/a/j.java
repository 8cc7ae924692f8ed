/*
 * Provides an action mode whose menu is built from the given context and which registers itself as
 * that menu's callback. Title, subtitle, custom view and title-optional changes are forwarded to
 * the owner's s field. Menu item clicks are passed to the callback d. d() and e() call the
 * callback between c.g() and c.h(), with h() in a finally block so it runs even if the callback
 * throws. c() tears the mode down only while it is the owner's current mode, a_3, and leaves a_3
 * null afterwards.
 */
package android.support.v7.internal.a;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

public final class j extends android.support.v7.e.a implements android.support.v7.internal.view.menu.j
{

    public j(f owner, Context context, android.support.v7.e.b callback)
    {
        super();
        a = owner;
        b = context;
        d = callback;
        c = (new android.support.v7.internal.view.menu.i(context)).a();
        // Registering here makes the menu call back into a(i, MenuItem) for item selection and
        // a(i) for its other notification.
        c.a(this);
    }

    @Override
    public final MenuInflater a()
    {
        return new android.support.v7.internal.view.f(b);
    }

    @Override
    public final void a(int i)
    {
        // The resource id is resolved through the owner's l_2 resources and handed to
        // b(CharSequence), which forwards to s.a; b(int) crosses the other way, to s.b.
        b(a.l_2.getResources().getString(i));
    }

    @Override
    public final void a(android.support.v7.internal.view.menu.i menu)
    {
        // Once c() has nulled d, this notification and item clicks are ignored.
        if(d != null)
        {
            d();
            a.s.a();
        }
    }

    @Override
    public final void a(View view)
    {
        a.s.a(view);
        // Keeping only a weak reference means i() can return null after the view is collected.
        e = new WeakReference<View>(view);
    }

    @Override
    public final void a(CharSequence charsequence)
    {
        a.s.b(charsequence);
    }

    @Override
    public final void a(boolean flag)
    {
        super.a(flag);
        a.s.a(flag);
    }

    @Override
    public final boolean a(android.support.v7.internal.view.menu.i menu, MenuItem menuitem)
    {
        if(d != null)
            return d.a(this, menuitem);
        else
            return false;
    }

    @Override
    public final Menu b()
    {
        return c;
    }

    @Override
    public final void b(int i)
    {
        a(a.l_2.getResources().getString(i));
    }

    @Override
    public final void b(CharSequence charsequence)
    {
        a.s.a(charsequence);
    }

    @Override
    public final void c()
    {
        // This guard makes a second call, or a call on a mode that was replaced, do nothing.
        if(a.a_3 == this)
        {
            // Either hand the callback to the owner to finish later, or finish it now
            if(!f.a(a.E, a.F))
            {
                // In this branch the owner keeps this mode and its callback in b_3 and c instead
                // of calling d.a(this) now.
                a.b_3 = this;
                a.c = d;
            } else
            {
                d.a(this);
            }
            // Cleared before the owner's teardown so later menu callbacks see no callback.
            d = null;
            a.e(false);
            a.s.d();
            a.r.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            a.p.b(a.d);
            // Cleared last, so the guards in c() and d() still match during teardown.
            a.a_3 = null;
        }
    }

    @Override
    public final void d()
    {
        if(a.a_3 == this)
        {
            c.g();
            try
            {
                d.b(this, c);
            }
            finally
            {
                c.h();
            }
        }
    }

    public final boolean e()
    {
        // Unlike d(), this does not check that the mode is still current.
        c.g();
        try
        {
            return d.a(this, c);
        }
        finally
        {
            c.h();
        }
    }

    @Override
    public final CharSequence f()
    {
        return a.s.b();
    }

    @Override
    public final CharSequence g()
    {
        return a.s.c();
    }

    @Override
    public final boolean h()
    {
        return a.s.f();
    }

    @Override
    public final View i()
    {
        if(e != null)
            return e.get();
        else
            return null;
    }

    private WeakReference<View> e;
    final f a;
    private final Context b;
    private android.support.v7.e.b d;
    private final android.support.v7.internal.view.menu.i c;
}
