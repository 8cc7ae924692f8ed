/*
 * Abstract action mode whose subclass supplies the menu, its inflater, the text setters and
 * getters, the custom view and the lifecycle calls, while this base keeps only the private flag
 * set through a(boolean).
 */
package android.support.v7.e;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

/**
 * An action mode: a title, a subtitle, a custom view and a menu shown in place of the action bar.
 */
public abstract class a
{

    public abstract MenuInflater a();

    public abstract void a(int i);

    public abstract void a(View view);

    public abstract void a(CharSequence charsequence);

    /**
     * Hint that the title may be left out when space is short.
     */
    public void a(boolean flag)
    {
        a = flag;
    }

    public abstract Menu b();

    public abstract void b(int i);

    public abstract void b(CharSequence charsequence);

    public abstract void c();

    public abstract void d();

    public abstract CharSequence f();

    public abstract CharSequence g();

    public abstract boolean h();

    public abstract View i();

    /**
     * False until a(boolean) is first called; each call overwrites it.
     */
    private boolean a;
}
