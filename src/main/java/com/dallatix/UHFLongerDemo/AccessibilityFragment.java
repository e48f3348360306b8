/*
 * Supplies the accessibility action string as the label OperationFragment shows before the
 * selected EPC.
 */
package com.dallatix.UHFLongerDemo;

import com.syririx.bb_uhf.R;

/** A per-tag operation of MoreOperationActivity. */
public class AccessibilityFragment extends OperationFragment
{
    public AccessibilityFragment()
    {
        super(R.string.accessibility_custom_action_16);
    }
}
