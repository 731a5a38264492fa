/*
 * Shows the settings screen from an XML resource and reacts to its entries. The about entry gets
 * the app name and version, the more-apps and rate entries open store pages, the GDPR entry opens
 * auxActivity, and the selection list shows its chosen entry as its summary. This activity is both
 * the click and the change listener, telling entries apart by key or by type.
 */
package com.seltanor.bubblepopper.Actividades;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.seltanor.bubblepopper.R;

public class PrefsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener 
{

 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.settings);
		
         // se resuelve la entrada "acerca de"
         Preference appPref = findPreference(BubbleApplication.KEYPREF_AP);
         // recupero las entradas que quiero modificar en el evento
         Preference MasAppPref = findPreference(BubbleApplication.KEYPREF_MORE);
         Preference Puntuar = findPreference(BubbleApplication.KEYPREF_PUNTUAR);
         Preference GDPR = findPreference("GDPR");
         // Each of these keys must exist in the settings resource; a missing one makes
         // findPreference return null and the listener setup below fails.
         ListPreference seleccion = (ListPreference) findPreference(BubbleApplication.KEYPREF_SELECCION);
         // fijo el evento a las preferencias
         MasAppPref.setOnPreferenceClickListener(this);
         Puntuar.setOnPreferenceClickListener(this);
         GDPR.setOnPreferenceClickListener(this);
         seleccion.setOnPreferenceChangeListener(this);

         // cambio el titulo del "acerca de" con el nombre de mi app
         appPref.setTitle(getResources().getString(R.string.app_name));

         // resuelvo la versión
         String versionName = "V. ";
         try 
         {
			// If the package lookup fails, the about entry keeps the summary from the resource and
			// the error is only printed.
			versionName+=getPackageManager().getPackageInfo(getPackageName(), 0 ).versionName;
			appPref.setSummary(getResources().getString(R.string.app_name_by)+". "+versionName);
		}
         catch (PackageManager.NameNotFoundException e) 
		{
			e.printStackTrace();
		}
	}


@Override
public boolean onPreferenceChange(Preference preference, Object newValue) 
{
	if (preference instanceof ListPreference) 
	{
	    ListPreference listPreference = (ListPreference) preference;
	    // The list's value string is parsed as an entry index, so "2" shows entries[2]; a value
	    // that is not a String falls back to entry 1. Returning true lets the new value be saved.
	    int index = 1;
	    if (newValue instanceof String)
	    {
	        String value = (String)newValue;
	        index = Integer.valueOf(value);
	    }
	    preference.setSummary(listPreference.getEntries()[index]);
	}
	return true;
}


@Override
public boolean onPreferenceClick(Preference preference) 
{
	// Each key is checked on its own. An intent that fails to start, for example when no app can
	// view the link, is silently ignored, and returning true marks the click as handled.
	try
	{
	     Intent intent=null;
		// compruebo que preferencia se pulsa
	        if (preference.getKey().equals(BubbleApplication.KEYPREF_MORE)){
	        	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper"));
	        }
	        if (preference.getKey().equals(BubbleApplication.KEYPREF_PUNTUAR)){
	        	intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.bubbleapp"));
	        }
	        if(intent!=null){
	        	startActivity(intent);
	        }
	        if (preference.getKey().equals("GDPR")){
	        	startActivity(new Intent(this,auxActivity.class));
	        }
	}
	catch (Exception e)
	{
	}
	
	return true;
}


}
