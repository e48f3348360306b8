package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class StartFragment extends OperationFragment
{
    public StartFragment()
    {
        super(R.string.button_start);
    }
}
