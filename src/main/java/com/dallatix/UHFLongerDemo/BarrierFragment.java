package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class BarrierFragment extends OperationFragment
{
    public BarrierFragment()
    {
        super(R.string.barrier);
    }
}
