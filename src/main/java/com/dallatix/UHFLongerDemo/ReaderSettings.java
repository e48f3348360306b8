package com.dallatix.UHFLongerDemo;

import java.util.List;

import uhfapi.UhfReader;

/**
 * State shared by the demo's screens: the open reader, the EPCs read so far, the EPC chosen for
 * per-tag operations and the access password typed for them.
 */
public class ReaderSettings
{
    public static ReaderSettings instance;

    private UhfReader reader;
    private List<String> epcList;
    private String selectedEpc;
    private String password;

    public UhfReader openReader()
    {
        if (reader == null)
        {
            reader = UhfReader.open();
        }
        return reader;
    }

    public void closeReader()
    {
        if (reader != null)
        {
            reader.close();
            reader = null;
        }
    }

    public void setReader(UhfReader reader)
    {
        this.reader = reader;
    }

    public List<String> getEpcList()
    {
        return epcList;
    }

    public void setEpcList(List<String> epcList)
    {
        this.epcList = epcList;
    }

    public void addEpc(String epc)
    {
        epcList.add(epc);
    }

    public String getSelectedEpc()
    {
        return selectedEpc;
    }

    public void setSelectedEpc(String selectedEpc)
    {
        this.selectedEpc = selectedEpc;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }
}
