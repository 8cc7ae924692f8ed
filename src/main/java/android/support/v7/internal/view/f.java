/*
 * MenuInflater subclass that adds nothing: its constructor passes the context straight to the
 * platform inflater.
 */
package android.support.v7.internal.view;

import android.content.Context;
import android.view.MenuInflater;

/**
 * Inflates menus for an action mode.
 */
public class f extends MenuInflater
{

    public f(Context context)
    {
        super(context);
    }
}
