/*
 * Hosts the main screen: a left sliding menu whose three entries choose what fills the container
 * view, an action bar whose home button opens and closes that menu, and a manual number lookup.
 * onCreate must run first, because it stores the sliding menu in the field that menuToggle,
 * onBackPressed and getMenu read. Choosing a menu entry calls changeFragment and then menuToggle,
 * so the menu closes after each choice. infoClick parses the typed number with the device's
 * country as the default region and shows a summary only for numbers of a known type.
 */
package com.bp.callerinformer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.bp.callerinformer.fragment.FragmentManualNumberInput;
import com.bp.callerinformer.pref.SettingsActivity;
import com.bp.callerinformer.util.Log;
import com.bp.callerinformer.util.MyNumberUtil;
import com.bp.callerinformer.util.MyToast;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The Class MainActivity
 */
public class MainActivity extends SherlockFragmentActivity {

	/** The current menu position. */
	private static int currentMenuPosition = -1;

	/** The sliding menu */
	private SlidingMenu menu;

	private ListView list_For_Store_Contact_Info;
/** Contact info entries */
	ArrayList<String> Contact_Info = new ArrayList<String>();
	
	
	@Override public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.main);
	    
	    // The flag reads false when the key is missing, so the welcome toast appears on the first
	    // launch only; apply saves true asynchronously, and later launches skip the block.
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		boolean notFirst = prefs.getBoolean("notFirst", false);
		if (!notFirst)
		{
			Resources res = getResources();
			MyToast.showLong(getApplicationContext(),res.getString(R.string.first_msg));
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("notFirst", true);
			editor.apply();
			
		}
	    
		// instantiate the menu
		SlidingMenu menu = new SlidingMenu(this);

		// config the menu, see more options in library's SlidingMenu class
		menu.setMode(SlidingMenu.LEFT);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		menu.setFadeDegree(0.5f);
		menu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menu.setMenu(R.layout.sidemenu);
		menu.setBehindWidthRes(R.dimen.slidingmenu_behind_width);

		// fill the content
		
		String[] sidemenu_items = new String[] {
				getResources().getString(R.string.item_manual),
				getResources().getString(R.string.item_contacts),
				getResources().getString(R.string.item_journal)};
		((ListView) findViewById(R.id.sidemenu)).setAdapter(new ArrayAdapter(this, R.layout.sidemenu_item, R.id.text, sidemenu_items));
		// all buttons of actionbar
		getSupportActionBar().setDisplayShowCustomEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	
		((ListView) findViewById(R.id.sidemenu)).setOnItemClickListener(new ListView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The position is the row index in sidemenu_items, so 0 is the manual entry, 1
				// contacts and 2 journal, matching the cases in changeFragment.
				changeFragment(position);

				menuToggle();
			}
		});

		// The local menu hides the field, and only this assignment gives menuToggle, onBackPressed
		// and getMenu the sliding menu; without it they would read null.
		this.menu = menu;

		// sets defaults
		menu.setSelectorDrawable(R.drawable.sidemenu_items_background);
		 // The manual input screen is the default content, and row 0 is checked below to match it.
		 showFragment(new FragmentManualNumberInput());
		 
		MainActivity.currentMenuPosition = 0;
	((ListView) findViewById(R.id.sidemenu))	.setItemChecked(MainActivity.currentMenuPosition,	true);
/** for the list */
	list_For_Store_Contact_Info = (ListView)findViewById(R.id.fragment_list);
	}
		
		
	
	
	/**
	 * Gets the sliding menu object.
	 * 
	 * @return the menu
	 */
	public SlidingMenu getMenu()
	{
		return menu;
	}


/**
 * 
 * Handles the home button, the settings and the exit menu items.
 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    int id = item.getItemId();
	    // These checks are separate ifs rather than an else chain, and every path still reaches
	    // the superclass call, whose result is returned.
	    if (id == android.R.id.home) {
	    menuToggle();
	    }
	    if (id == R.id.action_settings)
	    {
	   	Intent intent = new Intent(this, SettingsActivity.class);
		startActivity(intent);
	    }
	    if (id == R.id.action_exit)
	    {
	   	// Ends the whole process at once, without the normal activity finishing steps.
	   	System.exit(0);
	    }
	    return super.onOptionsItemSelected(item);
	}

	/**
	 * Menu toggle.
	 */
	public void menuToggle()
	{
		// Toggles by the current state: an open menu slides back to the content, and a closed one
		// opens.
		if (menu.isMenuShowing())
		{
			menu.showContent();
		}
		else
		{
			menu.showMenu();
		}
	}

	/* (non-Javadoc)
	 * @see com.actionbarsherlock.app.SherlockActivity#onCreateOptionsMenu(com.actionbarsherlock.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getSherlock().getMenuInflater().inflate(R.menu.menu_main, menu);
		// Returning true makes the inflated menu_main items appear.
		return true;
	}
/**
 * 
 * @param view - View that called this method
 * 
 * 
 * This method shows detailed information about the entered number
 */

	public void infoClick(View view) {
		
		EditText et;
		et = (EditText) findViewById(R.id.ed_number);
		
		StringBuilder the_number = new StringBuilder();
		// An empty field leaves the builder empty, which the parser rejects with
		// NumberParseException, so empty input ends in the wrong-number toast from the catch
		// block.
		if (!et.getText().toString().equals("")) {
			the_number.append(et.getText().toString());
		} 
		PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
		try{
		    // The default locale's country is used as the region for numbers typed without a
		    // leading plus, and the typed text is kept so getRawInput returns it unchanged.
		    Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parseAndKeepRawInput(the_number.toString(), Locale.getDefault().getCountry());
			// A number can parse yet match no known type; such UNKNOWN numbers get the same toast
			// as parse failures.
			if (!PhoneNumberUtil.PhoneNumberType.UNKNOWN.equals(phoneNumberUtil.getNumberType(phoneNumber))) {
				
				TextView tw = (TextView) findViewById(R.id.textViewNumberInfo);
				// getSummary parses the raw text again through MyPhoneNumber, so the parse here
				// serves only as a validity check.
				tw.setText(MyNumberUtil.getSummary(phoneNumber.getRawInput(), view.getContext()));
				
			}
			else
			{
				Resources res = view.getResources();
				MyToast.show(view.getContext(), res.getString(R.string.wrong_number));
				
			}
		}
		catch (NumberParseException e)
		{
			Resources res = view.getResources();
			MyToast.show(view.getContext(), res.getString(R.string.wrong_number));
			Log.error("Error while parsing number: " + e.toString());
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override public void onBackPressed() {
		// Back first closes an open sliding menu, and the default back handling runs only when the
		// menu is already closed.
		if (menu.isMenuShowing()) menuToggle();
		else super.onBackPressed();
	}

	/**
	 * Change fragment.
	 * 
	 * @param position
	 *            the position
	 */
	private void changeFragment(int position)
	{
		// Only position 0 replaces the content; 1 and 2 show a toast and keep the current
		// fragment, and any other position does nothing.
		switch (position)
		{
	
		case 0:
		
			 showFragment(new FragmentManualNumberInput());
			
		
			break;
		
		case 1:
			MyToast.showLong(getBaseContext(), "Work in progress");
			break;
		case 2:
			MyToast.showLong(getBaseContext(), "Work in progress");
			break;

		default:
			break;
		}
	}

	/**
	 * Show fragment.
	 * 
	 * @param currentFragment
	 *            the current fragment
	 */
	private void showFragment(SherlockFragment currentFragment)
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace removes the fragment in R.id.container before adding the new one, and commit
		// schedules the change instead of running it at once; no back stack entry is added, so
		// Back does not return to the previous fragment.
		fragmentManager.beginTransaction().replace(R.id.container, currentFragment).commit();
	}
	/**
	 * Works like the overload above, for list fragments.
	 */
	private void showFragment(SherlockListFragment currentFragment)
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		fragmentManager.beginTransaction().replace(R.id.container, currentFragment).commit();
	}
	

}
