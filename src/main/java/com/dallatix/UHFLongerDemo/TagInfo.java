/*
 * Mutable record for one read tag: the string the scan screen stores for it (EPC or TID hex), how
 * often it was seen, the latest signal strength, an id and a selection flag. The scan screen finds
 * records by that string and raises the count on each repeat read.
 */
package com.dallatix.UHFLongerDemo;

public class TagInfo
{
    private int tagId;
    private String epc;
    private int count;
    private int rssi;
    private boolean selected;

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public int getTagId()
    {
        return tagId;
    }

    public void setTagId(int tagId)
    {
        this.tagId = tagId;
    }

    public String getEpc()
    {
        return epc;
    }

    public void setEpc(String epc)
    {
        this.epc = epc;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public int getRssi()
    {
        return rssi;
    }

    public void setRssi(int rssi)
    {
        this.rssi = rssi;
    }

    @Override
    public String toString()
    {
        // Leaves out rssi and the selected flag.
        return "EPC [id=" + tagId + ", epc=" + epc + ", count=" + count + "]";
    }
}
