/*
 * A Preference row showing a SeekBar with a value label and left and right unit labels. Range,
 * step, format and units come from XML attributes in a custom namespace, and enabled comes from
 * android:enabled. One SeekBar is created up front and moved into each view the list binds.
 * Progress maps to a value as progress × interval + min, and the value is persisted as an int when
 * the finger lifts or when a default is first applied.
 */
package com.al.energyartfree;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.al.energyartfree2.R;

public class SeekBarPreference extends Preference
implements SeekBar.OnSeekBarChangeListener {

	private final String TAG = getClass().getName();
	private static final String ANDROIDNS = "http://schemas.android.com/apk/res/android";
	private static final String ALNS = "http://al.al/al";
	private static final int DEFAULT_VALUE = 50;

	private int mMaxValue      = 100;
	private int mMinValue      = 0;
	private int mInterval      = 1;
	private int mCurrentValue;
	private String mFormat = "%d";
	private String mUnitsLeft  = "";
	private String mUnitsRight = "";
	private SeekBar mSeekBar;
	private TextView mStatusText;
	private boolean mEnabled;

	public SeekBarPreference(Context context, AttributeSet attrs) {
		super(context,attrs); 
		initPreference(context, attrs);
	}

	public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPreference(context, attrs);
	}

	private String getAttributeStringValue(AttributeSet attrs,
		String namespace, String name, String defaultValue) {
		// Falls back to defaultValue when the attribute is absent.
		String v = attrs.getAttributeValue(namespace, name);
		if (v == null)
			v = defaultValue;

		return v;
	}

	private void    initPreference(Context context, AttributeSet attrs) {
		setValuesFromXml(attrs);
		// The SeekBar gets the same attributes, so XML settings also apply to it. Its max counts
		// steps: min 10, max 100, interval 5 gives 18.
		mSeekBar = new SeekBar(context, attrs);
		mSeekBar.setMax          ((mMaxValue - mMinValue) / mInterval);
		mSeekBar.setOnSeekBarChangeListener(this);
		mSeekBar.setEnabled      (mEnabled);
	}

	private void    setValuesFromXml(AttributeSet attrs) {
		mMaxValue = attrs.getAttributeIntValue(ALNS, "max", 100);
		mMinValue = attrs.getAttributeIntValue(ALNS, "min", 0);
		mUnitsLeft   = getAttributeStringValue(attrs, ALNS, "unitsLeft", "");
		mFormat = getAttributeStringValue(attrs, ALNS, "format", "%d");

		String units = getAttributeStringValue(attrs, ALNS, "units", "");
		// The plain "units" attribute is the fallback for unitsRight.
		mUnitsRight  = getAttributeStringValue(attrs, ALNS, "unitsRight", units);
		mEnabled     = attrs.getAttributeBooleanValue(ANDROIDNS, "enabled", true);

		try {
			// An interval that does not parse is logged and the default of 1 is kept.
			String newInterval = attrs.getAttributeValue(ALNS, "interval");
			if (newInterval != null)
				mInterval = Integer.parseInt(newInterval);
		}
		catch (Exception e) {
			Log.e(TAG, "Invalid interval value", e);
		}

	}

	@Override
	public void onBindView(View view) {
		super.onBindView(view);

		try {
			// move our seekbar to the new view we've been given
			ViewParent oldContainer = mSeekBar.getParent();
			ViewGroup  newContainer = (ViewGroup) view.findViewById(R.id.seekBarPrefBarContainer);

			// The SeekBar must be removed from its old parent first, because a view can have only
			// one parent and addView would throw otherwise. Any failure here is logged, not
			// rethrown.
			if (oldContainer != newContainer) {
				// remove the seekbar from the old view
				if (oldContainer != null)
					((ViewGroup) oldContainer).removeView(mSeekBar);

				// remove the existing seekbar (there may not be one) and add ours
				newContainer.removeAllViews();
				newContainer.addView(mSeekBar, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}

			updateView(view);

		}
		catch (Exception ex) {
			Log.e(TAG, "Error binding view: " + ex.toString());
		}
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		View view = null;

		try {
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Returns null if inflation fails.
			view = li.inflate(R.layout.seek_bar_preference, parent, false);
		} catch (Exception e) {
			Log.e(TAG, "Error creating seek bar preference", e);
		}

		return view;
	}

	@Override
	protected Object onGetDefaultValue(TypedArray ta, int index) {
		// Uses 50 when the XML default is not an integer.
		return ta.getInt(index, DEFAULT_VALUE);
	}

	/**
	 * Updates only the label; the value is persisted in onStopTrackingTouch. It also runs when
	 * updateView calls setProgress.
	 */
	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		mCurrentValue = (value * mInterval) + mMinValue;

		mStatusText.setText(String.format(mFormat, mCurrentValue));
	}

	@Override
	protected void onSetInitialValue(boolean restore, Object defaultValue) {
		// On restore, reads the persisted int, falling back to the current value. Otherwise it
		// persists the default, and a non-Integer default is only logged.
		if (restore)
			mCurrentValue = getPersistedInt(mCurrentValue);
		else {
			try {
				int temp = (Integer)defaultValue;
				persistInt(temp);
				mCurrentValue = temp;
			}
			catch(Exception ex) {
				Log.e(TAG, "Invalid default value: " + defaultValue.toString());
			}
		}
	}

	public void onStartTrackingTouch       (SeekBar seek) {}
	/**
	 * Persists only when the finger lifts, so dragging does not write on every step.
	 */
	public void onStopTrackingTouch        (SeekBar seek) {
		mCurrentValue = (seek.getProgress() * mInterval) + mMinValue;
		mStatusText.setText(String.format(mFormat, mCurrentValue));
		persistInt(mCurrentValue);
	}

	/**
	 * Only sets the field; nothing is persisted and the view is not updated until the next bind.
	 */
	public void    setCurrentValue         (int value  ) {
		mCurrentValue = value;
	}

	protected void  updateView             (View view) {
		try {
			RelativeLayout layout = (RelativeLayout) view;

			// The label is found before setProgress, because setProgress can call
			// onProgressChanged, which writes to it.
			mStatusText = (TextView) layout.findViewById(R.id.seekBarPrefValue);
			mStatusText.setText(String.format(mFormat, mCurrentValue));
			mStatusText.setMinimumWidth(30);
			// Inverse of the progress mapping: value 30 with min 10 and interval 5 gives progress
			// 4.
			mSeekBar.setProgress((mCurrentValue - mMinValue) / mInterval);

			TextView unitsRight = (TextView) layout.findViewById(R.id.seekBarPrefUnitsRight);
			unitsRight.setText(mUnitsRight);

			TextView unitsLeft = (TextView) layout.findViewById(R.id.seekBarPrefUnitsLeft);
			unitsLeft.setText(mUnitsLeft);

		} catch(Exception e) {
			Log.e(TAG, "Error updating seekbar preference", e);
		}
	}

}
