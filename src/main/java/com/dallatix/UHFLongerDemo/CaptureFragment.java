package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class CaptureFragment extends OperationFragment
{
    public CaptureFragment()
    {
        super(R.string.capture_layout);
    }
}
