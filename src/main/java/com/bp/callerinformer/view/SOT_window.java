/*
 * Shows one overlay window above other apps with a summary of a phone number, styled from the
 * default shared preferences, and removes it again. show reads the colours, font size,
 * close-button visibility and a vertical position chosen by call direction. It then closes any
 * earlier window, inflates the layout and adds it to the window manager. close removes the held
 * view and clears isShowing, and the close button calls it too. Both methods share the static
 * windowLayout and windowManager, so at most one window is held at a time.
 */
package com.bp.callerinformer.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.bp.callerinformer.R;
import com.bp.callerinformer.util.Log;
import com.bp.callerinformer.util.MyNumberUtil;

/**
 * @brief 화면에 보여주는 표시창
 * 
 */
public class SOT_window {
	/**
	 * Null whenever no window is attached; close relies on this to skip removeView.
	 */
	private static ViewGroup windowLayout;
	private static WindowManager windowManager;
	/**
	 * Set true only after addView succeeds, and reset by every close call, even when nothing was
	 * shown.
	 */
	public static boolean isShowing = false;
	
	// defaults
	final private static boolean DEFAULT_ENABLE_CLOSE_BT	= false;
	final private static int DEFAULT_FONT_SIZE		= 15;
	final private static int DEFAULT_BACK_COLOR		= 0;
	final private static int DEFAULT_FONT_COLOR		= 0xFF0000FF;
	final private static int DEFAULT_VERTICAL	= 50;
	
	public static void show(Context context, String strNumber, Boolean isIncoming) {
		// 설정값 불러오기
		SharedPreferences	pref = PreferenceManager.getDefaultSharedPreferences(context);
		int					pref_back_color			= pref.getInt("back_color", DEFAULT_BACK_COLOR);
		int					pref_yPos				= DEFAULT_VERTICAL;
		// getInt throws ClassCastException if the stored value is not an int; pref_yPos then keeps
		// the default of 50.
		try {
			if(isIncoming) {
				pref_yPos = pref.getInt("win_position", DEFAULT_VERTICAL);	// 착신일때
			} else {
				pref_yPos = pref.getInt("win_position_out", DEFAULT_VERTICAL);	// 발신일때
			}
		} catch(Exception e) {
			Log.debug(e.getMessage());
		}
		Boolean						pref_enable_close_bt	= pref.getBoolean("enable_close_bt", DEFAULT_ENABLE_CLOSE_BT);
		int							pref_fontSize			= pref.getInt("font_size", DEFAULT_FONT_SIZE);
		int							pref_font_color			= pref.getInt("font_color", DEFAULT_FONT_COLOR);
		
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		
		// With scrHeight 1920 and pref_yPos 75: 1920/100 truncates to 19, 19*75 = 1425, minus 960
		// gives 465; the default 50 gives -10.
		final int	scrHeight 	= dm.heightPixels;
		// vertical offset from the screen centre, pref_yPos being a percentage of the screen height
		final int yPos		= ((scrHeight/100)*pref_yPos)-(scrHeight/2);
		
		close();	// a window still shown from an earlier call goes first
		// Reassigned only after close, so close removes the old view from the manager it was added
		// to.
		windowManager    = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater	layoutInflater	= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Window Layout
		// View: MATCH_PARENT->fullscr
		// 		 WRAP_CONTENT->not fullscr
		final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, 
				0, yPos, 
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, 
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, 
				PixelFormat.TRANSLUCENT);
		
		windowLayout  = (ViewGroup) layoutInflater.inflate(R.layout.sot_window, null);
		windowLayout.setBackgroundColor(pref_back_color);
		TextView textViewNumber	= (TextView) windowLayout.findViewById(R.id.textViewNumber);
		Button buttonClose		= (Button) windowLayout.findViewById(R.id.bt_close);
		
		textViewNumber.setText(MyNumberUtil.getSummary(strNumber, context));// 番号テキストをセットする
		
		// 着信時表示設定からそれぞれ設定値を持って来て表示値を設定
		textViewNumber.setTextColor(pref_font_color);				// フォントカラーを設定
		// The one-argument setTextSize takes scaled pixels (sp).
		textViewNumber.setTextSize(pref_fontSize);
		
		
		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SOT_window.close();
			}
		});
		
		// 閉じるボタンを消さないよう設定時：消すように設定時
		if(pref_enable_close_bt == false) {
			// INVISIBLE still reserves the button's space, so the window height does not depend on
			// this setting.
			buttonClose.setVisibility(View.INVISIBLE);
		} else {
			buttonClose.setVisibility(View.VISIBLE);
		}

		// FLAG_NOT_FOCUSABLE leaves key input to the window behind, and FLAG_NOT_TOUCH_MODAL
		// passes touches outside this window through.
		windowManager.addView(windowLayout, params);
		
		isShowing = true;
	}
	
	// 画面を消す処理
	public static void close() {
		// When nothing is held, calling close before show or twice only resets isShowing.
		if (windowLayout != null) {
			windowManager.removeView(windowLayout);  //画面のレイアウトを削除する
			windowLayout = null;
		}
		isShowing = false;
	}
}
