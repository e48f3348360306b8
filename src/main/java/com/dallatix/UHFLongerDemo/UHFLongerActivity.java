/*
 * Main scanning screen: it creates the shared ReaderSettings, opens the reader on each resume and
 * runs a background loop that reads tags while a scanning flag is set. Each read is turned into a
 * hex string and handed to addOrUpdateTag. That method runs on the UI thread, merges the string
 * into the tag list and rebuilds the list view. Scanning is toggled by the play button or by F1–F5
 * key broadcasts, and a checkbox switches between EPC and TID reads. The two threads communicate
 * through volatile flags, while the tag list itself is changed only on the UI thread.
 */
package com.dallatix.UHFLongerDemo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import cn.pda.hhw.serialport.Tools;

import com.hhw.uhfr.UhfProtocol;
import com.syririx.bb_uhf.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UHFLongerActivity extends Activity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener
{
    private Button moreButton;
    // 菜单里面界面
    private Button playButton;
    // 开始--暂停控制
    private Button connectButton;
    // 连接
    private Button clearButton;
    // 清除标签
    private static uhfapi.UhfReader reader;
    // reader操作类
    private volatile boolean threadRunning = true;
    // 线程运行
    private volatile boolean scanning = false;
    // 开始标志
    private boolean connected = false;
    // 连接标志
    private volatile boolean tidMode = false;
    // tid扫描标志
    private ReaderSettings manager;
    // 管理类
    private long lastBackPressTime = 0;
    // 按键事件
    private TextView modeText;
    // tid or EPC text
    private CheckBox modeCheckBox;
    // tid or EPC
    private KeyReceiver keyReceiver;

    @SuppressWarnings("unused")
    private int retryLimit = 5;

    /**
     * Rebuilt from scratch in each addOrUpdateTag call with the keys ID, EPC, COUNT and RSSI,
     * matching the row layout's views.
     */
    @SuppressWarnings("unused")
    private ArrayList<Map<String, Object>> tagMaps;

    private ListView tagList;

    /**
     * Changed only on the UI thread, by addOrUpdateTag and clearTags, so no lock is taken.
     */
    private ArrayList<TagInfo> tags;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_main);
        manager = new ReaderSettings();
        // Publishing the instance lets MoreOperationActivity reach the same settings, EPC list and
        // reader.
        ReaderSettings.instance = manager;
        initViews();
        DeviceControl.init(this);
        // 开启一个圈套线程，需要用这个线程一直不停的去获取
        new InventoryThread().start();
        // 按键接受监听
        keyReceiver = new KeyReceiver();
        // Only broadcasts with this action reach KeyReceiver; the receiver is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.rfid.FUN_KEY");
        registerReceiver(keyReceiver, filter);
    }

    private void initViews()
    {
        modeText = findViewById(2131034432);
        playButton = findViewById(2131034186);
        connectButton = findViewById(2131034142);
        clearButton = findViewById(2131034137);
        tagList = findViewById(2131034329);

        moreButton = findViewById(2131034163);
        modeCheckBox = findViewById(2131034202);

        modeCheckBox.setOnCheckedChangeListener(this);

        moreButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // Play and More stay disabled until connectReader succeeds.
        setButtonEnabled(playButton, false);
        setButtonEnabled(moreButton, false);

        tags = new ArrayList<TagInfo>();
        // A fresh empty EPC list is installed, so the More screen's spinner starts with no
        // entries.
        manager.setEpcList(new ArrayList<String>());
    }

    @Override
    protected void onPause()
    {
        // Clearing the flag makes the inventory thread stop calling the reader before the reader
        // is closed below.
        scanning = false;
        playButton.setText(getString(R.string.demo_start));
        manager.closeReader();
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Reopens the reader closed in onPause, so the field may refer to a new object after each
        // resume.
        connectReader();
        if (reader != null)
        {
            // Drops any tag filter so that scanning here is not limited to one EPC.
            reader.clearFilter();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        scanning = false;
        // Ends the inventory loop; the thread finishes its current pass and exits.
        threadRunning = false;
        if (reader != null)
        {
            reader.close();
            // Nulling the static field makes getReader return null and turns toggleScanning into a
            // no-op.
            reader = null;
        }
        unregisterReceiver(keyReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Example: a press at t=0 shows the toast and records 0. A second press at t=1500 ms
            // reaches finish(), while one at t=2500 ms only shows the toast again and restarts the
            // two-second window.
            if ((System.currentTimeMillis() - lastBackPressTime) > (2 * 1000))
            {
                Toast.makeText(
                        getApplicationContext(),
                        2131296458,
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
                return true;
            }
            else
            {
                finish();
            }
        }

        // Reached after finish() and for all other keys, so the default key handling still runs.
        return super.onKeyDown(keyCode, event);
    }

    private void addOrUpdateTag(final List<TagInfo> list,
                                final String epc, final int rssi)
    {
        runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (!list.isEmpty())
                {
                    // Example: the list holds A and B and epc is C. At i=0 and i=1 there is no
                    // match, and at i=1 the last-index check appends C with count 1. If epc is B,
                    // i=1 matches, B's count rises by one and its RSSI becomes the latest reading.
                    for (int i = 0; i < list.size(); i++)
                    {
                        TagInfo tag = list.get(i);
                        if (epc.equals(tag.getEpc()))
                        {
                            tag.setCount(tag.getCount() + 1);
                            tag.setRssi(rssi);
                            list.set(i, tag);
                            break;
                        }
                        if (i == list.size() - 1)
                        {
                            TagInfo newTag = new TagInfo();
                            newTag.setEpc(epc);
                            newTag.setCount(1);
                            newTag.setRssi(rssi);
                            list.add(newTag);
                            manager.addEpc(epc);
                            // the list just grew; stop before the new entry is counted again
                            break;
                        }
                    }
                }
                else
                {
                    TagInfo tag = new TagInfo();
                    tag.setEpc(epc);
                    tag.setCount(1);
                    tag.setRssi(rssi);
                    list.add(tag);
                    // manager.addEpc is called only when a string first enters the tag list, so
                    // repeat reads do not pass it again.
                    manager.addEpc(epc);
                }

                tagMaps = new ArrayList<Map<String, Object>>();
                Map<String, Object> tagmap;

                // IDs are 1-based display positions recomputed on every call, not the tagId field.
                int index = 1;
                for (TagInfo tag : list)
                {
                    tagmap = new HashMap<String, Object>();
                    tagmap.put("ID", index);
                    tagmap.put("EPC", tag.getEpc());
                    tagmap.put("COUNT", tag.getCount());
                    Log.e("UHFlong ", tag.getCount() + "");
                    tagmap.put("RSSI", tag.getRssi());
                    index++;
                    tagMaps.add(tagmap);
                }
                // 绑定数据
                tagList.setAdapter(new SimpleAdapter(
                        UHFLongerActivity.this,
                        tagMaps,
                        R.layout.demo_tag_item,
                        new String[]{"ID", "EPC", "COUNT", "RSSI"}, new int[]{
                        2131034417,
                        2131034415,
                        2131034413,
                        2131034425}));
            }
        });

    }

    // 设置按键是否可以监听
    private void setButtonEnabled(Button button, boolean enabled)
    {
        // Only clickability and text colour change; the button is not disabled in the View sense.
        button.setClickable(enabled);
        if (enabled)
        {
            button.setTextColor(Color.BLACK);
        }
        else
        {
            button.setTextColor(Color.GRAY);
        }
    }

    private void clearTags()
    {
        // Empties the list in place. The view's adapter and the shared EPC list are cleared as
        // well, so More again shows the read-first toast until a new tag is read.
        tags.removeAll(tags);
        tagList.setAdapter(null);
        manager.getEpcList().clear();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case 2131034137:
            {
                clearTags();
                break;
            }
            case 2131034163:
            {
                // Requires at least one read tag, because the next screen builds its EPC spinner
                // from this list.
                if (manager.getEpcList() != null
                        && !manager.getEpcList().isEmpty())
                {
                    Intent intent = new Intent(this,
                            MoreOperationActivity.class);
                    startActivity(intent);
                }
                else
                {
                    Toast.makeText(
                            getApplicationContext(),
                            getString(R.string.demo_read_tags_first),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case 2131034186:
            {
                toggleScanning();
                break;
            }
            default:
                break;
        }
    }

    private void connectReader()
    {
        try
        {
            // An exception here is printed and leaves no reader; the null check below decides how
            // the buttons are set.
            reader = manager.openReader();
            // Power and band are applied 1000 ms later on a Timer thread, which ends after that
            // task, and the toasts are posted back to the UI thread. Defaults are power 30 and
            // band 1. The band value indexes a string array, so the stored value must lie within
            // that array.
            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    timer.cancel();
                    if (reader == null)
                    {
                        return;
                    }
                    SharedPreferences sp = getSharedPreferences("settings",
                            MODE_PRIVATE);
                    // 设置功率
                    final int power = sp.getInt("power", 30);
                    // A toast appears only when the reader accepts the value; a rejected setting
                    // shows nothing.
                    if (reader.setPower((short) power))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(UHFLongerActivity.this,
                                        getString(R.string.demo_power)
                                                + power, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    final int band = sp.getInt("freband", 1);
                    // 设定频段
                    if (reader.setFrequencyBand((short) band))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                Toast.makeText(
                                        UHFLongerActivity.this,
                                        getString(R.string.demo_band)
                                                + getResources()
                                                .getStringArray(
                                                        R.array.demo_bands)[band],
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }, 1000);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            reader = null;
        }

        // On failure Clear, Play and Connect are greyed, and More is left as it was.
        if (reader == null)
        {
            Toast.makeText(this, getString(R.string.demo_connect_failed),
                    Toast.LENGTH_SHORT).show();
            setButtonEnabled(clearButton, false);
            setButtonEnabled(playButton, false);
            setButtonEnabled(connectButton, false);
        }
        else
        {
            // The connected flag gates the settings menu, and setReader hands the open reader to
            // the shared settings.
            connected = true;
            manager.setReader(reader);
            DeviceControl.play(1, 0);
            setButtonEnabled(connectButton, false);
            setButtonEnabled(clearButton, true);
            setButtonEnabled(playButton, true);
            setButtonEnabled(moreButton, true);
        }
    }

    class InventoryThread extends Thread
    {
        /**
         * Holds one pass's results and is reset to null after each pass.
         */
        private List<UhfProtocol.TagData> tagResults;

        @Override
        public void run()
        {
            super.run();
            // The reader is called only while scanning is true. tidMode is re-read on each pass,
            // so a checkbox change takes effect on the next read.
            while (threadRunning)
            {
                if (scanning)
                {
                    if (tidMode)
                    {
                        tagResults = reader.inventoryTid((short) 50);
                    }
                    else
                    {
                        tagResults = reader.inventory();
                    }

                    // Each result posts its own addOrUpdateTag task, so tags from one pass are
                    // merged in the order they were read.
                    if (tagResults != null && !tagResults.isEmpty())
                    {
                        DeviceControl.play(1, 0);
                        for (UhfProtocol.TagData data : tagResults)
                        {
                            if (tidMode)
                            {
                                // TID results with an empty byte array are skipped, and only the
                                // first tidLength bytes go into the hex string; EPC reads convert
                                // the whole array.
                                if (data.tidData.length > 0)
                                {
                                    addOrUpdateTag(
                                            tags,
                                            Tools.Bytes2HexString(
                                                    data.tidData, data.tidLength), data.rssi);
                                }
                            }
                            else
                            {
                                addOrUpdateTag(
                                        tags,
                                        Tools.Bytes2HexString(data.epcData,
                                                data.epcData.length),
                                        data.rssi);
                            }
                        }
                    }
                    tagResults = null;

                    try
                    {
                        // Pause of 20 ms between reads while scanning.
                        Thread.sleep(20);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is
        // present.
        getMenuInflater().inflate(R.menu.demo_main, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // Settings open only after a successful connect; the item is still passed on to the
        // default handling.
        if (connected)
        {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Static access for other screens; the field is null before a successful connect and after
     * onDestroy.
     */
    public static uhfapi.UhfReader getReader()
    {
        return reader;
    }

    private void toggleScanning()
    {
        // Without a reader nothing changes, so play presses or key broadcasts before a connect are
        // ignored.
        if (reader == null)
        {
            return;
        }
        if (!scanning)
        {
            scanning = true;
            playButton.setText(getString(R.string.demo_stop));
        }
        else
        {
            scanning = false;
            playButton.setText(getString(R.string.demo_start));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        switch (buttonView.getId())
        {
            case 2131034202:
            {
                // The inventory thread reads this flag on its next pass.
                if (isChecked)
                {
                    tidMode = true;
                    modeText.setText("TID");
                }
                else
                {
                    tidMode = false;
                    modeText.setText("EPC");
                }
                break;
            }
        }
    }

    public class KeyReceiver extends BroadcastReceiver
    {
        private String tag = "KeyReceiver";

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int keyCode = intent.getIntExtra("keyCode", 0);
            // Only key-down broadcasts act. A missing keydown extra counts as false, and a missing
            // keyCode (0) matches no case. Example: F3 with keydown true toggles scanning once.
            if (intent.getBooleanExtra("keydown", false))
            {
                switch (keyCode)
                {
                    // All five function keys do the same thing, a single toggle per key-down.
                    case KeyEvent.KEYCODE_F1:
                        toggleScanning();
                        break;
                    case KeyEvent.KEYCODE_F2:
                        toggleScanning();
                        break;
                    case KeyEvent.KEYCODE_F3:
                        toggleScanning();
                        break;
                    case KeyEvent.KEYCODE_F4:
                        toggleScanning();
                        break;
                    case KeyEvent.KEYCODE_F5:
                        toggleScanning();
                        break;
                }

            }
        }
    }
}
