/*
 * Plain holder whose fields all start null and are filled one setter at a time; each bit is stored
 * as the String it was given, with no check or conversion, so any text, not only 0 or 1, is kept.
 */
package model;

/** One line of a GPIO pin file: the pin's name and its eight state bits. */
public class PinRecord {
    private String name;
    private String bit0;
    private String bit1;
    private String bit2;
    private String bit3;
    private String bit4;
    private String bit5;
    private String bit6;
    private String bit7;

    public PinRecord() {
    }

    public void setName(String name) { this.name = name; }
    public void setBit0(String bit0) { this.bit0 = bit0; }
    public void setBit1(String bit1) { this.bit1 = bit1; }
    public void setBit2(String bit2) { this.bit2 = bit2; }
    public void setBit3(String bit3) { this.bit3 = bit3; }
    public void setBit4(String bit4) { this.bit4 = bit4; }
    public void setBit5(String bit5) { this.bit5 = bit5; }
    public void setBit6(String bit6) { this.bit6 = bit6; }
    public void setBit7(String bit7) { this.bit7 = bit7; }
}
