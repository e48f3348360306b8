package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class BottomFragment extends OperationFragment
{
    public BottomFragment()
    {
        super(R.string.bottom);
    }
}
