/*
 * Subclasses only pass a string resource id. onCreateView inflates demo_operation and fills it
 * with that label, a colon and the EPC held in ReaderSettings.instance when the view is made.
 */
package com.dallatix.UHFLongerDemo;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syririx.bb_uhf.R;

/**
 * One per-tag operation of MoreOperationActivity; shows the operation and the selected EPC.
 */
public abstract class OperationFragment extends Fragment
{
    private final int labelId;

    protected OperationFragment(int labelId)
    {
        this.labelId = labelId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // The layout's root must be a TextView, or this cast fails.
        TextView view = (TextView) inflater.inflate(R.layout.demo_operation, container, false);
        view.setText(getString(labelId) + ": "
                + ReaderSettings.instance.getSelectedEpc());
        return view;
    }
}
