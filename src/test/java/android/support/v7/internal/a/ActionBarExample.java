/*
 * Runs as a Robolectric test on a freshly set-up activity but asserts nothing; each step's result
 * only goes to standard output.
 */
package android.support.v7.internal.a;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example of the support library's action bar (f) on an activity in the host: starts an action
 * mode (j) with a callback, sets its title and subtitle, clicks a menu item, finishes the mode and
 * selects a tab (k), printing what each step gives.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionBarExample {

	@Test
	public void run() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		f bar = new f(activity, "Photos");
		// bar.p becomes the activity's content, so the bar's views sit in a real window.
		activity.setContentView(bar.p);

		android.support.v7.e.a mode = bar.a(new android.support.v7.e.b() {
			@Override
			public boolean a(android.support.v7.e.a mode, Menu menu) {
				// Ids 1 and 2, titled Share and Delete; the later click uses id 1.
				menu.add(0, 1, 0, "Share");
				menu.add(0, 2, 0, "Delete");
				return true;
			}

			@Override
			public boolean b(android.support.v7.e.a mode, Menu menu) {
				return false;
			}

			@Override
			public boolean a(android.support.v7.e.a mode, MenuItem menuitem) {
				System.out.println("Callback got the click on " + menuitem.getTitle());
				return true;
			}

			@Override
			public void a(android.support.v7.e.a mode) {
				System.out.println("Callback ended");
			}
		});
		// s being visible means the mode's bar has replaced the title row.
		System.out.println("Action mode started; the bar shows the mode: "
				+ (bar.s.getVisibility() == View.VISIBLE));
		mode.b("2 selected");
		mode.a("Holiday album");
		System.out.println("Title: " + mode.f() + ", subtitle: " + mode.g());
		System.out.println("Clicking Share");
		// Triggers item id 1, the Share item added in the callback, with no flags.
		mode.b().performIdentifierAction(1, 0);
		mode.c();
		System.out.println("Mode finished; the bar shows its title again: "
				+ (bar.r.getVisibility() == View.VISIBLE));

		k tab = bar.a();
		tab.e();
		// Prints the tab's position and whether the bar's t now holds it.
		System.out.println("Tab at position " + tab.a() + " selected: " + (bar.t == tab));
	}
}
