/*
 * Abstract tab whose subclass supplies its position, a drawable, a text, a view and a description,
 * and the call that selects it; this class holds no state.
 */
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * An action-bar tab.
 */
public abstract class a
{

    /** Position in the bar. */
    public abstract int a();

    public abstract Drawable b();

    public abstract CharSequence c();

    public abstract View d();

    /** Makes this the selected tab. */
    public abstract void e();

    /** Content description. */
    public abstract CharSequence f();
}
