/*
 * Holds the stored position, icon, text, description and custom view of an entry belonging to an
 * owner f, returned by the getters. e() passes the entry itself to the owner's a(k).
 */
package android.support.v7.internal.a;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class k extends android.support.v7.app.a
{

    @Override
    public final int a()
    {
        return f;
    }

    @Override
    public final Drawable b()
    {
        return c;
    }

    @Override
    public final CharSequence c()
    {
        return d;
    }

    @Override
    public final View d()
    {
        return g;
    }

    @Override
    public final void e()
    {
        a.a(this);
    }

    @Override
    public final CharSequence f()
    {
        return e;
    }

    public final android.support.v7.app.b g()
    {
        return b;
    }

    /**
     * e() dereferences a, so a must be set before e() is called.
     */
    f a;
    private android.support.v7.app.b b;
    private Drawable c;
    private CharSequence d;
    private CharSequence e;
    private int f;
    private View g;
}
