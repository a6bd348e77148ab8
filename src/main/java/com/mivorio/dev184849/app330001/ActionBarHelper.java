/*
 * Static helpers shared by activities for the Sherlock action bar: they set the title and display
 * options, inflate the options menus, build the About dialog and handle menu items.
 * handleOptionsItemSelected sends the home item through createLauncherIntent, which finds the
 * launcher activity by a class name stored in resources. It opens the About dialog by showing
 * dialog id 0, which createAboutDialog builds.
 */
package com.mivorio.dev184849.app330001;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

final class ActionBarHelper {

    /**
     * Returns null, so home goes unhandled, when the name resource is empty, the class is not
     * found, it is not an Activity, or it is the calling context's own class. Example: package a.b
     * and resource Main give a.b.Main.
     */
    private static Intent createLauncherIntent(Context context) {
    	String packageName = context.getPackageName();
    	String defaultLauncherName = context.getClass().getName();
    	String activityLauncherName = context.getResources().getString(R.string.activity_launcher_name);
    	
    	Intent intent = null;
    	if ( !activityLauncherName.equals("") ) {
    		String launcherName = packageName + "." + activityLauncherName; 
    		try {
				Class<?> cls = Class.forName(launcherName);
				if ( Activity.class.isAssignableFrom(cls) ) {
					if ( !defaultLauncherName.equals(cls.getName()) ) {
						intent = new Intent(context, cls);
						// CLEAR_TOP finishes the activities above an existing launcher instance
						// instead of stacking a new copy on top.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
    	}
	    
        return intent;
    }

    static String getActivityTitle(Context context, int index) {
        String[] activityTitles = context.getResources().getStringArray(R.array.activity_titles);
        // Any index outside the array, including a negative one, yields an empty title rather than
        // an exception.
        return (activityTitles != null && index >= 0 && index < activityTitles.length) ? activityTitles[index] : "";
    }

    static void setActionBarTitle(ActionBar actionBar, String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }
    
    static void configureActionBar(ActionBar actionBar, boolean showTitle) {
        if (actionBar != null) {
        	actionBar.setDisplayShowHomeEnabled(true);
        	actionBar.setHomeButtonEnabled(true);
        	actionBar.setDisplayShowCustomEnabled(false);
        	actionBar.setDisplayHomeAsUpEnabled(true);
        	actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(showTitle);
        }
    }

    static void inflateOptionsMenus(MenuInflater inflater, Menu menu) {
    	// The preferences items are inflated first, then the default menu's items are added to the
    	// same menu.
    	inflater.inflate(R.menu.mivorio_preferences_options_menu, menu);
        inflater.inflate(R.menu.default_options_menu, menu);
    }

    /**
     * The About dialog that showDialog(0) opens: the app's name and a short text.
     */
    static Dialog createAboutDialog(Activity activity) {
        return new AlertDialog.Builder(activity).setTitle(R.string.app_name)
                .setMessage(R.string.about_text).setPositiveButton(android.R.string.ok, null).create();
    }

    static boolean handleOptionsItemSelected(Activity activity, MenuItem item) {
        switch (item.getItemId()) {
        	case android.R.id.home:{
        		Intent intent = ActionBarHelper.createLauncherIntent(activity);
        		if (intent != null) {
        			activity.startActivity(intent);
        			break;
        		}
        		// Returning false leaves the home press unhandled, so other handlers may act on
        		// it.
        		return false;
        	}
	        
	        case R.id.preferences:{
				Intent intent = new Intent(activity, MivorioPreferencesActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				break;
			}
	        
	        case R.id.about:{
	            activity.showDialog(0);
	        	break;
	        }
	        
	        default:return false;

        }
		// Reached by break from the three handled ids, which reports the item as consumed.
		return true;
    }
}
