package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library, which no package registry serves: a small replacement
 * with only the members that MainActivity calls. The menu lies in a layer over the activity's
 * window; showMenu and showContent show and hide it at once, without sliding, and the content
 * under an open menu is dimmed by the fade degree.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_WINDOW = 0;

	private View menuView;
	private int mode = LEFT;
	private float fadeDegree;

	public SlidingMenu(Activity activity)
	{
		super(activity);
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}

	/** This stand-in has no swipe to open the menu, so the touch mode changes nothing. */
	public void setTouchModeAbove(int touchMode)
	{
	}

	public void setFadeDegree(float fadeDegree)
	{
		this.fadeDegree = fadeDegree;
	}

	/** Puts the menu's layer over the whole window, action bar included, as SLIDING_WINDOW does. */
	public void attachToActivity(Activity activity, int slideStyle)
	{
		((ViewGroup) activity.getWindow().getDecorView()).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutRes)
	{
		menuView = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
		menuView.setVisibility(View.GONE);
		addView(menuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
				mode == LEFT ? Gravity.LEFT : Gravity.RIGHT));
	}

	public void setBehindWidthRes(int widthRes)
	{
		menuView.getLayoutParams().width = getResources().getDimensionPixelSize(widthRes);
		menuView.requestLayout();
	}

	/** Marks the pressed item of a list menu. */
	public void setSelectorDrawable(int drawableRes)
	{
		if (menuView instanceof AbsListView) ((AbsListView) menuView).setSelector(drawableRes);
	}

	public boolean isMenuShowing()
	{
		return menuView != null && menuView.getVisibility() == View.VISIBLE;
	}

	public void showMenu()
	{
		menuView.setVisibility(View.VISIBLE);
		setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
	}

	public void showContent()
	{
		menuView.setVisibility(View.GONE);
		setBackgroundColor(Color.TRANSPARENT);
	}
}
