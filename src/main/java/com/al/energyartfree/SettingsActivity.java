/*
 * Shows a settings screen built from four preference XML resources, all stored in one named
 * preferences file, and keeps each entry's summary text in step with the stored values. onCreate
 * inflates the resources and looks up the eight preference widgets. onResume registers the
 * activity as change listener and refreshes the summaries, and onPause unregisters it, so updates
 * happen only while the screen is visible. Every change runs loadSettings again, which reads the
 * stored choices, replaces out-of-range ones with defaults and rewrites all summaries.
 */
package com.al.energyartfree;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.al.energyartfree2.R;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private SharedPreferences     preferences;
    private SeekBarPreference     pThreads, pNumber, pAlpha, pPower;
    private ListPreference        pEdge, pVolUp, pVolDown, pPreset;
    /**
     * Shared by all instances; it starts at the core count and loadSettings clamps it into 1..3,
     * raising it first only if more cores are reported later.
     */
    private static int            nThreads = Runtime.getRuntime().availableProcessors();

    /**
     * Formats the value of an integer resource, not the stored preference, into the summary
     * template.
     */
    private String formatSummary(int resourceId, int entriesId)
    {
        return (String.format(getString(resourceId), getResources().getInteger(entriesId)));
    }

    /**
     * The unused third argument only selects this overload, so an int can be formatted as a value
     * rather than read as a resource id.
     */
    private String formatSummary(int resourceId, int entriesId, Object fix)
    {
        return (String.format(getString(resourceId), entriesId));
    }

    private String formatSummary(int resourceId, String name)
    {
        return (String.format(getString(resourceId), name));
    }

    private void loadSettings()
    {
        String[] edge = getResources().getStringArray(R.array.pref_edge_entries);
        String[] bindings = getResources().getStringArray(R.array.pref_bindings_entries);
        String[] presets = getResources().getStringArray(R.array.pref_preset_entries);
        // Defaults used when a key is absent or its stored index is out of range.
        Integer nEdge = 0, nVolUp = 0, nVolDown = 0, nPreset = 0;

        try
        {
            // List preferences store their choice as a string, so each is parsed to an index; a
            // non-numeric value throws and skips every summary below.
            nEdge = Integer.parseInt(preferences.getString("pref_edge", "0"));
            nVolUp = Integer.parseInt(preferences.getString("pref_volup", "4"));
            nVolDown = Integer.parseInt(preferences.getString("pref_voldown", "1"));
            nPreset = Integer.parseInt(preferences.getString("pref_preset", "0"));

            // An index below 0 or greater than the array length falls back to the same default
            // used for an absent key.
            if (nEdge < 0 || nEdge > edge.length)
                nEdge = 0;

            if (nVolUp < 0 || nVolUp > bindings.length)
                nVolUp = 4;

            if (nVolDown < 0 || nVolDown > bindings.length)
                nVolDown = 1;

            if (nPreset < 0 || nPreset > presets.length)
                nPreset = 0;

            // For example, 8 cores give 3 threads, 2 cores give 2, and 1 core gives 1.
            if (Runtime.getRuntime().availableProcessors() > nThreads)
                nThreads = Runtime.getRuntime().availableProcessors();
            if (nThreads < 1)
                nThreads = 1;
            if (nThreads > 3)
                nThreads = 3;

            // An unset thread count reads as 0 and, like any value outside 1..3, is replaced by
            // the clamped core count, in the seek bar and in the summary.
            Integer c = preferences.getInt("pref_threads", 0);

            if (c < 1 || c > 3)
                pThreads.setCurrentValue(nThreads);
            pThreads.setDefaultValue(nThreads);

            // Passing null picks the three-argument overload, so the stored or clamped thread
            // count itself is shown.
            pThreads.setSummary(formatSummary(R.string.pref_summary_threads, (c < 1 || c > 3) ? nThreads : c, null));
            pNumber.setSummary(formatSummary(R.string.pref_summary_number, R.integer.number));
            pAlpha.setSummary(formatSummary(R.string.pref_summary_alpha, R.integer.alpha));
            pPower.setSummary(formatSummary(R.string.pref_summary_power, R.integer.power));
            // List summaries show the entry label at the stored index, such as edge[nEdge].
            pPreset.setSummary(formatSummary(R.string.pref_summary_preset, presets[nPreset]));
            pEdge.setSummary(formatSummary(R.string.pref_summary_edge, edge[nEdge]));
            pVolUp.setSummary(formatSummary(R.string.pref_summary_bindings, bindings[nVolUp]));
            pVolDown.setSummary(formatSummary(R.string.pref_summary_bindings, bindings[nVolDown]));
        }
        catch (Exception e)
        {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The file name must be set before the resources are added, so that the preferences read
        // and write that file.
        getPreferenceManager().setSharedPreferencesName("energyart");
        addPreferencesFromResource(R.xml.preferences_trial);
        addPreferencesFromResource(R.xml.preferences_particles);
        addPreferencesFromResource(R.xml.preferences_visual);
        addPreferencesFromResource(R.xml.preferences_system);

        // The casts rely on the XML declaring these keys with these preference types.
        pThreads = (SeekBarPreference) getPreferenceScreen().findPreference("pref_threads");
        pNumber = (SeekBarPreference) getPreferenceScreen().findPreference("pref_number");
        pAlpha = (SeekBarPreference) getPreferenceScreen().findPreference("pref_alpha");
        pPower = (SeekBarPreference) getPreferenceScreen().findPreference("pref_power");
        pEdge = (ListPreference) getPreferenceScreen().findPreference("pref_edge");
        pVolUp = (ListPreference) getPreferenceScreen().findPreference("pref_volup");
        pVolDown = (ListPreference) getPreferenceScreen().findPreference("pref_voldown");
        pPreset = (ListPreference) getPreferenceScreen().findPreference("pref_preset");
        // Taken from the screen, so it is the same named file the widgets write to.
        preferences = getPreferenceScreen().getSharedPreferences();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registering before loadSettings means values changed while paused are reflected at once.
        preferences.registerOnSharedPreferenceChangeListener(this);
        loadSettings();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Any key change refreshes every summary, not only the one for the changed key.
        loadSettings();
    }
}
