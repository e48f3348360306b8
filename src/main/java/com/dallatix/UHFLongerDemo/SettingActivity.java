/*
 * Loads the stored values into a power seek bar and a band spinner, and mirrors the power in a
 * label as the bar moves. Both values are written back only when save is pressed; leaving the
 * screen any other way discards the changes.
 */
package com.dallatix.UHFLongerDemo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.syririx.bb_uhf.R;

/**
 * Sets the reader power and frequency band kept in the "settings" preferences; UHFLongerActivity
 * applies them when it connects the reader.
 */
public class SettingActivity extends Activity
{
    private SeekBar powerSeek;
    private TextView powerText;
    private Spinner bandSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_setting);
        final SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
        powerSeek = findViewById(R.id.power_seek);
        powerText = findViewById(R.id.power_text);
        bandSpinner = findViewById(R.id.band_spinner);

        powerSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Also fires for changes made in code, so the setProgress call below refreshes the
                // label when the value changes.
                powerText.setText(getString(R.string.demo_power) + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
        // Power defaults to 30 when nothing was saved; the SeekBar clamps values outside its own
        // range.
        powerSeek.setProgress(sp.getInt("power", 30));
        // Set again explicitly because setProgress doesn't call the listener when the stored value
        // equals the current progress, e.g. a stored power of 0.
        powerText.setText(getString(R.string.demo_power) + powerSeek.getProgress());
        bandSpinner.setAdapter(new ArrayAdapter<String>(this, R.layout.demo_spinner_item,
                getResources().getStringArray(R.array.demo_bands)));
        // The band is stored as a position in demo_bands, so reordering that array changes which
        // band a saved value means; the default is position 1.
        bandSpinner.setSelection(sp.getInt("freband", 1));

        findViewById(R.id.save_button).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the next screen reading "settings" already sees the new values.
                sp.edit().putInt("power", powerSeek.getProgress())
                        .putInt("freband", bandSpinner.getSelectedItemPosition()).apply();
                finish();
            }
        });
    }
}
