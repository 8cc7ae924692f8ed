/*
 * Robolectric tests of f covering three cases: a mode's views, menu and callback order from start
 * to finish, a finish while E is set, and tab selection. Each test gets a fresh activity and bar
 * from makeBar.
 */
package android.support.v7.internal.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActionModeTest {
	/**
	 * Records the callback's calls in order; the create step records nothing.
	 */
	private final List<String> calls = new ArrayList<String>();
	private final android.support.v7.e.b callback = new android.support.v7.e.b() {
		@Override
		public boolean a(android.support.v7.e.a mode, Menu menu) {
			menu.add(0, 1, 0, "Share");
			return true;
		}

		@Override
		public boolean b(android.support.v7.e.a mode, Menu menu) {
			calls.add("prepared");
			return false;
		}

		@Override
		public boolean a(android.support.v7.e.a mode, MenuItem menuitem) {
			calls.add("clicked " + menuitem.getTitle());
			return true;
		}

		@Override
		public void a(android.support.v7.e.a mode) {
			calls.add("ended");
		}
	};
	private f bar;

	@Before
	public void makeBar() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		bar = new f(activity, "Photos");
		activity.setContentView(bar.p);
	}

	@Test
	public void actionModeCarriesItsViewsAndMenuAndEndsItsCallback() {
		android.support.v7.e.a mode = bar.a(callback);
		assertEquals(View.VISIBLE, bar.s.getVisibility());
		assertEquals(View.GONE, bar.r.getVisibility());
		mode.b("2 selected");
		mode.a("Holiday album");
		View custom = new TextView(bar.l_2);
		mode.a(custom);
		assertEquals("2 selected", mode.f().toString());
		assertEquals("Holiday album", mode.g().toString());
		assertSame(custom, mode.i());

		assertTrue(mode.b().performIdentifierAction(1, 0));
		mode.c();
		// Exactly one prepare, then the click, then the end; any extra or reordered call fails the
		// list match.
		assertEquals(List.of("prepared", "clicked Share", "ended"), calls);
		// After c() no mode is current, r shows again, s is hidden and the custom view has been
		// detached.
		assertNull(bar.a_3);
		assertEquals(View.VISIBLE, bar.r.getVisibility());
		assertEquals(View.GONE, bar.s.getVisibility());
		assertNull(custom.getParent());
		// The same menu no longer handles id 1 once the mode has ended.
		assertFalse(mode.b().performIdentifierAction(1, 0));
	}

	@Test
	public void finishWhileTheBarIsHiddenHoldsTheCallback() {
		android.support.v7.e.a mode = bar.a(callback);
		// E is set between start and finish; c() is then expected to keep the mode in b_3 and the
		// callback in c, without the callback being told the mode ended.
		bar.E = true;
		mode.c();
		assertFalse(calls.contains("ended"));
		assertSame(mode, bar.b_3);
		assertSame(callback, bar.c);
	}

	@Test
	public void selectingATabMakesItTheBarsSelectedTab() {
		k tab = bar.a();
		tab.e();
		// The selection is checked only through bar.t.
		assertSame(tab, bar.t);
	}
}
