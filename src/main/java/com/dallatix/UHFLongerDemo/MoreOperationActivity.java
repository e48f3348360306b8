/*
 * Lets the user pick one of six operation panels and one previously read tag EPC, shows the chosen
 * panel in a container and narrows the reader to the chosen tag. It relies on
 * ReaderSettings.instance already being set. It reads the EPC list and password from that object
 * and writes the password and the selected EPC back. The reader is opened in onResume and closed
 * in onPause, so it is held only while the screen is in the foreground. The panels are built once
 * in onCreate and swapped by showFragment on each spinner selection.
 */
package com.dallatix.UHFLongerDemo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.pda.hhw.serialport.Tools;

import com.syririx.bb_uhf.R;

public class MoreOperationActivity extends Activity
{
    private Button backButton;

    private Spinner fragmentSpinner;
    // select a fragment
    private Spinner epcSpinner;
    // select a tag EPC

    private String[] labels;
    /**
     * Holder view for the panels; its view id is the same one that showFragment replaces into.
     */
    private LinearLayout fragmentContainer;

    private EditText passwordText;

    private Fragment startFragment;
    private Fragment barrierFragment;
    private Fragment captureFragment;
    private Fragment bottomFragment;
    private Fragment accessibilityFragment;
    private Fragment closeFragment;

    /**
     * Refreshed on every onResume from the settings object; the EPC spinner listener sets the tag
     * filter through it.
     */
    private uhfapi.UhfReader reader;
    private ReaderSettings manager;
    private FragmentManager fragmentManager;
    /**
     * Holds only the most recent transaction; each showFragment call begins and commits a fresh
     * one.
     */
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Spinner positions follow this array's order, and the selection listener maps a position
        // back to a panel by comparing these same strings, so the texts here and the branches
        // below must stay in step.
        labels = new String[]{
                getString(R.string.button_start),
                getString(R.string.barrier),
                getString(R.string.capture_layout),
                getString(R.string.accessibility_custom_action_16),
                getString(R.string.action_mode_close_button),
                getString(R.string.bottom)};
        setContentView(R.layout.demo_more_operation);
        // UHFLongerActivity.onCreate sets this field, so that activity must have been created
        // before this one starts.
        manager = ReaderSettings.instance;
        initViews();
        // 创建fragment,避免每次点击都在创建，通过以下方式，重复他们
        fragmentManager = getFragmentManager();
        // Created after initViews; the spinner listeners only use these fields when a selection
        // arrives, which is after onCreate has returned.
        startFragment = new StartFragment();
        barrierFragment = new BarrierFragment();
        captureFragment = new CaptureFragment();
        bottomFragment = new BottomFragment();
        accessibilityFragment = new AccessibilityFragment();
        closeFragment = new CloseFragment();
    }

    @Override
    protected void onPause()
    {
        // Closing here and reopening in onResume means the reader field is replaced each time the
        // screen comes back.
        manager.closeReader();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        reader = manager.openReader();
        super.onResume();
    }

    private void initViews()
    {
        fragmentSpinner = findViewById(2131034385);

        fragmentContainer = findViewById(2131034307);

        epcSpinner = findViewById(2131034382);

        backButton = findViewById(2131034136);

        passwordText = findViewById(2131034226);
        // Pushes a non-empty preset password into the settings before the watcher is attached; an
        // empty field leaves the stored password unchanged at this point.
        String password = passwordText.getText().toString();
        if (password != null && password.length() > 0)
        {
            manager.setPassword(password);
        }

        passwordText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Every edit overwrites the stored password, including clearing the field to an
                // empty string.
                manager.setPassword(s.toString());
            }
        });
        // 初始化下拉菜单，加载所有功能的名称
        fragmentSpinner.setAdapter(new ArrayAdapter(this,
                android.R.layout.simple_selectable_list_item, labels));
        // 初始化下拉菜单，加载已读取的EPC
        epcSpinner.setAdapter(new ArrayAdapter(this,
                R.layout.demo_spinner_item, manager.getEpcList()));
        // 监听选中功能的下拉菜单，获取功能名称
        fragmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                // 根据功能名称显示相应的功能fragment
                if (getString(R.string.button_start).equals(labels[position]))
                {
                    showFragment(startFragment);
                }
                else if (getString(R.string.barrier).equals(labels[position]))
                {
                    showFragment(barrierFragment);
                }
                else if (getString(R.string.capture_layout).equals(labels[position]))
                {
                    showFragment(captureFragment);
                }
                else if (getString(R.string.accessibility_custom_action_16).equals(labels[position]))
                {
                    showFragment(accessibilityFragment);
                }
                else if (getString(R.string.action_mode_close_button).equals(labels[position]))
                {
                    showFragment(closeFragment);
                }
                else if (getString(R.string.bottom).equals(labels[position]))
                {
                    showFragment(bottomFragment);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        epcSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id)
            {
                // The position indexes manager.getEpcList(), the same list given to this spinner's
                // adapter. The old filter is cleared first, so only the newly chosen EPC's hex
                // string, turned into bytes, restricts the reader.
                reader.clearFilter();
                manager.setSelectedEpc(manager.getEpcList().get(position));
                reader.setFilter(Tools.HexString2Bytes(manager
                        .getSelectedEpc()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });

        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Returns to the previous screen; onPause then closes the reader.
                finish();
            }
        });
    }

    private void showFragment(Fragment fragment)
    {
        transaction = fragmentManager.beginTransaction();
        // Replacing removes whatever panel sits in the container, so at most one panel added here
        // is shown at a time.
        transaction.replace(2131034307, fragment);
        transaction.commit();
    }
}
