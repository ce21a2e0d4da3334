/*
 * Supplies resource bundles whose texts come from the current settings profile rather than from
 * property files. newBundle ignores base name, format, loader and reload and returns a MyResources
 * for the locale, and that bundle builds its key/value table from ELanguageString names paired
 * with the matching profile getters. The table is fixed by the code; the locale is kept but does
 * not select the text.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.smed.ELanguageString;
import com.solravel.lccl.util.settings.Settings;
import com.solravel.lccl2.settings.api.IConfigProfileSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class LanguageSettings extends ResourceBundle.Control {

	
	/**
	 * Handed to every bundle this control creates.
	 */
	private Settings settings;

	public LanguageSettings(Settings settings) {
		this.settings =settings;		
	}
	
	/**
	 * Creates a fresh bundle on every call; profile values are read later, when ListResourceBundle
	 * first loads that bundle's contents.
	 */
	@Override
	public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
			throws IllegalAccessException, InstantiationException, IOException {
		return new MyResources(locale,settings);
	}
	
	
	/**
	 * A non-static inner class, so each bundle also holds a reference to the enclosing control.
	 */
	protected class MyResources extends ListResourceBundle {

		/**
		 * Stored but not read by getContents.
		 */
		private Locale locale;
		private Settings settings;

		public MyResources(Locale locale,Settings settings) {
			this.locale=locale;
			this.settings = settings;
		}

		/**
		 * Each row is {key, text}. Since the target array is sized to the list, toArray fills it
		 * with these same rows. ListResourceBundle rejects null keys and values with a
		 * NullPointerException, so every profile getter here must return text.
		 */
		@Override
		protected Object[][] getContents() {
			IConfigProfileSettings profile = settings.getConfigProfileSettings();
			List<Object[]> all =new ArrayList<>();
			 // Adding a text means adding an enum constant, a profile getter and a row here.
			 all.add(new Object[]{ELanguageString.ACTUAL.getName(),profile.getLanguageSmedActual()});
			 all.add(new Object[]{ELanguageString.KWH.getName(),profile.getLanguageSmedKwh()});
			 all.add(new Object[]{ELanguageString.WELCOME.getName(),profile.getLanguageSmedWelcome()});
			 all.add(new Object[]{ELanguageString.SCAN.getName(),profile.getLanguageSmedScan()});
			 all.add(new Object[]{ELanguageString.SERIAL.getName(),profile.getLanguageSmedSerial()});			 
			 all.add(new Object[]{ELanguageString.FWVERSION.getName(),profile.getLanguageSmedFwversion()});
			 all.add(new Object[]{ELanguageString.START.getName(),profile.getLanguageSmedStart()});
			 all.add(new Object[]{ELanguageString.SESSION.getName(),profile.getLanguageSmedSession()});
			 all.add(new Object[]{ELanguageString.REQUESTED.getName(),profile.getLanguageSmedRequested()});
			 all.add(new Object[]{ELanguageString.STARTED.getName(),profile.getLanguageSmedStarted()});
			 all.add(new Object[]{ELanguageString.INPROGRESS.getName(),profile.getLanguageSmedInprogress()});
			 all.add(new Object[]{ELanguageString.STOPPED.getName(),profile.getLanguageSmedStopped()});
			 all.add(new Object[]{ELanguageString.STOP.getName(),profile.getLanguageSmedStop()});
			 all.add(new Object[]{ELanguageString.CONSUMED.getName(),profile.getLanguageSmedConsumed()});
			 all.add(new Object[]{ELanguageString.STOPWATCH.getName(),profile.getLanguageSmedStopwatch()});
			 all.add(new Object[]{ELanguageString.UID.getName(),profile.getLanguageSmedUid()});
			 all.add(new Object[]{ELanguageString.TXID.getName(),profile.getLanguageSmedTxid()});
			 all.add(new Object[]{ELanguageString.TAKEPIC.getName(),profile.getLanguageSmedTakepic()});
			 all.add(new Object[]{ELanguageString.HISTORY.getName(),profile.getLanguageSmedHistory()});
			 all.add(new Object[]{ELanguageString.NOHISTORY.getName(),profile.getLanguageSmedNohistory()});
			 all.add(new Object[]{ELanguageString.OUTOFORDER.getName(),profile.getLanguageSmedOutoforder()});
			 all.add(new Object[]{ELanguageString.CONTACT.getName(),profile.getLanguageSmedContact()});
			 all.add(new Object[]{ELanguageString.SUPPLIER.getName(),profile.getLanguageSmedSupplier()});
			 all.add(new Object[]{ELanguageString.SESSIONREFUSED.getName(),profile.getLanguageSmedSessionrefused()});
			 all.add(new Object[]{ELanguageString.ACTIVATEHISTORY.getName(),profile.getLanguageSmedActivatehistory()});
			 all.add(new Object[]{ELanguageString.OF.getName(),profile.getLanguageSmedOf()});
			 all.add(new Object[]{ELanguageString.HELLO.getName(),profile.getLanguageSmedHello()});
			return all.toArray(new Object[all.size()][2]);
		}

	}

}
