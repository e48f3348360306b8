package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class CloseFragment extends OperationFragment
{
    public CloseFragment()
    {
        super(R.string.action_mode_close_button);
    }
}
