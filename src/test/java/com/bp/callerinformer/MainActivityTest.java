/*
 * Drives MainActivity through Robolectric as a user would: each test launches it from the launcher
 * intent, then uses the side menu, action bar items, the back key or the number field, and checks
 * toasts, the menu state and the fragment in the container. The helpers share one order of steps:
 * start builds and resumes the activity, shownFragment idles the main looper so queued fragment
 * transactions commit before the container is read, and lookUp fills the number field before
 * pressing the info button.
 */
package com.bp.callerinformer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.bp.callerinformer.fragment.FragmentManualNumberInput;
import com.bp.callerinformer.pref.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** Starts the app as the launcher does, through the manifest's launcher entry. */
	private MainActivity start()
	{
		// Resolving the package's launch intent checks that the manifest names MainActivity as the
		// launcher entry; the activity is then built from that same intent, and setup runs it
		// through create, start, resume and visible.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.bp.callerinformer");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	private ListView sideMenu(MainActivity activity)
	{
		return (ListView) activity.findViewById(R.id.sidemenu);
	}

	private Fragment shownFragment(MainActivity activity)
	{
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private void tapSideItem(MainActivity activity, int position)
	{
		ListView list = sideMenu(activity);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private TextView lookUp(MainActivity activity, String number)
	{
		EditText field = (EditText) shownFragment(activity).getView().findViewById(R.id.ed_number);
		// The info button is taken below as the second child of the field's parent, so this relies
		// on the layout keeping the button right after the field.
		field.setText(number);
		((ViewGroup) field.getParent()).getChildAt(1).performClick();
		return (TextView) activity.findViewById(R.id.textViewNumberInfo);
	}

	@Test
	public void startShowsActionBarSideMenuAndInputScreen()
	{
		MainActivity activity = start();
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		ListView side = sideMenu(activity);
		assertEquals(3, side.getAdapter().getCount());
		assertEquals(activity.getString(R.string.item_journal), side.getAdapter().getItem(2));
		assertEquals(0, side.getCheckedItemPosition());
		assertFalse(activity.getMenu().isMenuShowing());
		assertTrue(shownFragment(activity) instanceof FragmentManualNumberInput);
		assertEquals(activity.getString(R.string.first_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoButtonShowsNumberSummary()
	{
		String info = lookUp(start(), "+7 701 234 5678").getText().toString();
		assertTrue(info, info.matches("Type: Mobile\\nCarrier: \\S.*\\nLocation: KZ\\nTime zone: UTC .+\\nLocal time: \\d\\d:\\d\\d.*"));
	}

	@Test
	public void emptyUnparseableOrUnknownNumberShowsWrongNumber()
	{
		MainActivity activity = start();
		// An empty string, text with no digits and a too-short number with a valid country code
		// must each leave the info text empty and toast wrong_number; the toast log is reset each
		// round so the latest toast comes from this lookup.
		for (String number : new String[] {"", "abc", "+7 123"}) {
			ShadowToast.reset();
			assertEquals("", lookUp(activity, number).getText().toString());
			assertEquals(activity.getString(R.string.wrong_number), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void welcomeToastOnlyOnFirstStart()
	{
		start();
		start();
		// Two activity instances in one test share the stored first-start state, so only the first
		// shows the welcome toast.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void homeTogglesSideMenuAndItemsSwitchOrToast()
	{
		MainActivity activity = start();
		Fragment first = shownFragment(activity);
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.getMenu().isMenuShowing());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertFalse(activity.getMenu().isMenuShowing());

		// Positions 1 and 2, each opened from a closed menu, only toast, close the menu and keep
		// the same fragment instance, whereas position 0 below puts in a new
		// FragmentManualNumberInput.
		for (int position = 1; position <= 2; position++) {
			activity.menuToggle();
			tapSideItem(activity, position);
			assertEquals("Work in progress", ShadowToast.getTextOfLatestToast());
			assertFalse(activity.getMenu().isMenuShowing());
			assertSame(first, shownFragment(activity));
		}
		activity.menuToggle();
		tapSideItem(activity, 0);
		assertFalse(activity.getMenu().isMenuShowing());
		Fragment shown = shownFragment(activity);
		assertTrue(shown instanceof FragmentManualNumberInput);
		assertNotSame(first, shown);
	}

	@Test
	public void backClosesOpenMenuBeforeLeaving()
	{
		MainActivity activity = start();
		activity.menuToggle();
		// The first back only closes the open menu; the second, with the menu closed, finishes the
		// activity.
		activity.onBackPressed();
		assertFalse(activity.getMenu().isMenuShowing());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsItemOpensSettings()
	{
		MainActivity activity = start();
		shadowOf(activity).clickMenuItem(R.id.action_settings);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void exitItemEndsTheProcess()
	{
		MainActivity activity = start();
		SecurityManager previous = System.getSecurityManager();
		// System.exit is turned into a SecurityException carrying its status, so the test survives
		// and can check that 0 was passed; checkPermission allows everything else, so restoring
		// the previous manager in finally is not refused.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(java.security.Permission permission) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			shadowOf(activity).clickMenuItem(R.id.action_exit);
			fail("System.exit was not called");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(previous);
		}
	}
}
