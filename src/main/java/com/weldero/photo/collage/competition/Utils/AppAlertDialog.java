/*
 * Builds and shows modal dialogs and a shared loading spinner for one Activity, and checks form
 * fields, marking empty or malformed input on the field itself. Most custom dialogs inflate the
 * same layout, fill the screen over a transparent window, and send the OK tap to closing, going
 * back, or a caller's InterfaceDialogClickListener. Every dialog-building method stores its dialog
 * in mDialogComman, replacing the previous reference, and the click handlers close the dialog
 * through that field. mProgressDialog is created on first use and then reused by
 * showProgressDialog and hideProgressDialog.
 */
package com.weldero.photo.collage.competition.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.util.Patterns;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.weldero.photo.collage.R;
import com.weldero.photo.collage.effect.utils.Utils;

public class AppAlertDialog {

	/**
	 * Owner of every dialog; also supplies resources, strings, the package name and back
	 * navigation.
	 */
	Activity mActivity;
	/**
	 * Holds the most recently built dialog; each show method overwrites it, and the button
	 * handlers dismiss or cancel through it.
	 */
	Dialog mDialogComman;
	/**
	 * Null until the first showProgressDialog call, then the same instance is reused.
	 */
	public ProgressDialog mProgressDialog;
	public AppAlertDialog(Activity mActivity) 
	{
		this.mActivity=mActivity;
	}

	/**
	 * Picks the Holo light dialog theme for API 17 to 20 (JELLY_BEAN_MR1 up to, but not including,
	 * LOLLIPOP) and the Material light dialog theme otherwise; for example SDK 19 gets Holo and
	 * SDK 23 gets Material.
	 */
	private ContextThemeWrapper getTheme(Activity activity)
	{
		ContextThemeWrapper theme;
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			theme = new ContextThemeWrapper(activity,android.R.style.Theme_Holo_Light_Dialog);
		}
		else
		{
			theme = new ContextThemeWrapper(activity,android.R.style.Theme_Material_Light_Dialog);
		}
		return theme;
	}
	
	/**
	 * OK closes the dialog; when isFinish is true it first calls the activity's onBackPressed, so
	 * the message can end the screen.
	 */
	public void showDialog(String msg,final boolean isFinish)
	{
		mDialogComman = new Dialog(mActivity,R.style.PauseDialog);
		// Window features must be requested before setContentView adds content, or Android throws.
		mDialogComman.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the layout draw its own shape and margins instead
		// of the default dialog frame.
		mDialogComman.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialogComman.setContentView(R.layout.dialog_comman);
		// Set after setContentView so the window spans the whole screen and the layout decides
		// where its content sits.
		mDialogComman.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		TextView textViewMsg=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_msg);
		TextView textViewOk=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_ok);
		textViewMsg.setText(msg);
		textViewOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(isFinish)
				{
					mActivity.onBackPressed();
				}
				mDialogComman.cancel();
			}
		});
		// Nothing is shown when the activity is already finishing.
		if(!mActivity.isFinishing())
		{
			mDialogComman.show();
		}
	}
	/**
	 * OK dismisses before calling the listener, so a listener that builds another dialog, and so
	 * reassigns mDialogComman, does not have that new dialog closed.
	 */
	public void showDialogWithSingleButton(String msg,final InterfaceDialogClickListener listener)
	{
		mDialogComman = new Dialog(mActivity,R.style.PauseDialog);
		mDialogComman.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogComman.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialogComman.setContentView(R.layout.dialog_comman);
		mDialogComman.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		TextView textViewMsg=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_msg);
		TextView textViewOk=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_ok);
		textViewMsg.setText(msg);
		textViewOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogComman.dismiss();
				listener.onDialogClick();
			}
		});
		mDialogComman.show();
	}
	/**
	 * Builds and shows the update prompt with its message; the Update button opens the store page
	 * for this package.
	 */
	public void showWhatsNewDialog(int iVersionAvailable,String newWhats) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				getTheme(mActivity));

		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService (Activity.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent because the AlertDialog provides the container.
		View view = inflater.inflate(R.layout.whats_new_update_dialog, null);
		builder.setView(view);	
		// The message text comes from newWhats; the inflated view sits alongside it.
		builder.setMessage(newWhats);
		builder.setPositiveButton("Update",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						Utils.trackEvent("WhatsNewDialog", "UPDATE_CLICK");
						// show latest version
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + mActivity.getPackageName())));
					}
				});
		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Utils.trackEvent("WhatsNewDialog", "CANCEL_CLICK");
						dialog.dismiss();
					}
				});
		mDialogComman = builder.create();
		mDialogComman.show();
		// Logged each time the prompt is shown, apart from the button click events.
		Utils.trackEvent("WhatsNewDialog", "VERSION");
	}
	/**
	 * Shows the spinner first, then the question over it; Yes runs the listener and then hides the
	 * spinner, No only hides it. With points 50 the title reads "Want to earn 50 points?".
	 */
	public void showDoYouWantToGetPoints(int points, final InterfaceDialogClickListener listener) {
		showProgressDialog();
		AlertDialog.Builder builder = new AlertDialog.Builder(getTheme(mActivity));
		builder.setTitle("Want to earn " + points + " points?");
		builder.setMessage("Click Yes if you want to get " + points + " points...");
		builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						listener.onDialogClick();
						hideProgressDialog();
					}
				});
		builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						hideProgressDialog();
					}
				});
		// The question is skipped when the activity is finishing.
		if(!mActivity.isFinishing())
		{
			builder.create().show();
		}
	}
	public void showProgressDialog() {
		// Indeterminate because no progress amount is known; the message comes from the loading
		// string resource.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mActivity);
			mProgressDialog.setMessage(mActivity.getResources().getString(R.string.loading));
			mProgressDialog.setIndeterminate(true);
		}
		// Called on every invocation, whether the dialog was just created or reused.
		mProgressDialog.show();
	}
	public void hideProgressDialog() {
		// Does nothing if the spinner was never created or is already hidden, so it may be called
		// any number of times.
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}
	/**
	 * Back and outside taps cannot close this dialog; only OK does, before the listener runs, so
	 * the listener can open another dialog.
	 */
	public void showDialogWithSingleButtonNoCancle(String msg,
			final InterfaceDialogClickListener listener) {
		mDialogComman = new Dialog(mActivity,R.style.PauseDialog);
		mDialogComman.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogComman.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialogComman.setContentView(R.layout.dialog_comman);
		mDialogComman.setCancelable(false);
		mDialogComman.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		TextView textViewMsg=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_msg);
		TextView textViewOk=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_ok);
		textViewMsg.setText(msg);
		textViewOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					mDialogComman.dismiss();
					listener.onDialogClick();
			}
		});
		mDialogComman.show();
	}
	/**
	 * Reuses the common layout but makes its cancel view visible and relabels the two views Yes
	 * and No. Yes dismisses and then calls the listener; No only cancels, with no callback.
	 */
	public void showDeleteAlert(String msg,final InterfaceDialogClickListener listener)
	{
		mDialogComman = new Dialog(mActivity,R.style.PauseDialog);
		mDialogComman.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialogComman.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialogComman.setContentView(R.layout.dialog_comman);
		mDialogComman.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		TextView textViewMsg=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_msg);
		TextView textViewOk=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_ok);
		TextView textViewCancel=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_cancel);
		textViewMsg.setText(msg);
		textViewCancel.setVisibility(View.VISIBLE);
		textViewOk.setText(mActivity.getString(R.string.lbl_yes));
		textViewCancel.setText(mActivity.getString(R.string.lbl_no));
		textViewOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogComman.dismiss();
				listener.onDialogClick();
			}
		});
		textViewCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel rather than dismiss, so any cancel listener on the dialog would also run;
				// none is set here.
				mDialogComman.cancel();
				
			}
		});
		mDialogComman.show();
	}
	/**
	 * Trims before checking, so whitespace counts as blank: "   " becomes "" with length 0, the
	 * error is shown on the field, focus moves there and false is returned.
	 */
	public boolean validateBlankField(EditText editField,String errorMessage){
		String s = editField.getText().toString().trim();
		if(s.length() == 0)
		{
			editField.setError(errorMessage);
			editField.requestFocus();
			return false;
		}
		return true;
	}
	public boolean checkValidEmail(String email,EditText editText){
		if (Patterns.EMAIL_ADDRESS.matcher(email).matches())
			return true;
		else{
			editText.setError("Please enter valid email.");
			editText.requestFocus();
			return false;
		}
	}
	public boolean validateSelectkField(String item, String placeholder,String msg) {
		// Compared ignoring case, so "select city" against placeholder "Select City" counts as
		// nothing chosen. The message dialog is shown and false returns at once without waiting
		// for OK; this dialog uses the default theme rather than PauseDialog.
		if(item.equalsIgnoreCase(placeholder))
		{
			mDialogComman = new Dialog(mActivity);
			mDialogComman.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialogComman.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			mDialogComman.setContentView(R.layout.dialog_comman);
			mDialogComman.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
			TextView textViewMsg=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_msg);
			TextView textViewOk=(TextView)mDialogComman.findViewById(R.id.dialog_comman_textview_ok);
			textViewMsg.setText(msg);
			textViewOk.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					mDialogComman.cancel();
				}
			});
			mDialogComman.show();
			return false;
		}
		return true;
	}
	
	
	
	// FOR AUTO COMPLETE FIELD
	public boolean validateEditTextFieldS(AutoCompleteTextView editField,
			String errorMessage) {
		// Same trim-and-length rule as validateBlankField, applied to an AutoCompleteTextView.
		String s = editField.getText().toString().trim();
		if (s.length() == 0) {
			editField.setError(errorMessage);
			editField.requestFocus();
			return false;
		}
		return true;
		
	}
}
