/*
 * Reads a GPIO pin state file into model.PinRecord objects, one for each line after a header line.
 * Each line is split at its first colon into a name and a run of state characters. Hyphens are
 * stripped, and the first eight characters become bit0 to bit7. resolvePinPath picks the file
 * location by SDK level and stores it in the shared static pinPath, which callers can then pass to
 * readPinFile.
 */
package com.velmetia.libutils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Gpio Utilities
 */
public class GpioPinReader {
    /**
     * Starts at the path used below level 23; resolvePinPath overwrites it on each call.
     */
    public static String pinPath = "/sys/class/misc/mtgpio/pin";

    /**
     * Read GPIO pins
     *
     * @param path file path
     * @return list of pin records, empty when the file cannot be opened
     */
    public static List<model.PinRecord> readPinFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        String str = "";
        List<String> strValue = new ArrayList<>();
        // Lines read before an IOException are still parsed. The list needs at least the header
        // line, as remove(0) on an empty list throws IndexOutOfBoundsException.
        try (BufferedReader in = reader) {
            while ((str = in.readLine()) != null) {
                strValue.add(str);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // the first line is a header
        strValue.remove(0);
        List<model.PinRecord> pinRecords = new ArrayList<model.PinRecord>();
        for (int i = 0; i < strValue.size(); i++) {
            String pins = strValue.get(i);
            int colon = pins.indexOf(":");
            // For 'P1:1-0-1-1-0-0-1-0', name is 'P1' and pin is '10110010', so bit0 is '1' and
            // bit7 is '0'. A line with no colon, or with fewer than eight characters left, throws
            // StringIndexOutOfBoundsException.
            String pin = pins.substring(colon + 1).replace("-", "");
            String name = pins.substring(0, pins.indexOf(":"));
            String bit0 = pin.substring(0, 1);
            String bit1 = pin.substring(1, 2);
            String bit2 = pin.substring(2, 3);
            String bit3 = pin.substring(3, 4);
            String bit4 = pin.substring(4, 5);
            String bit5 = pin.substring(5, 6);
            String bit6 = pin.substring(6, 7);
            String bit7 = pin.substring(7, 8);

            model.PinRecord mPinRecord = new model.PinRecord();
            mPinRecord.setName(name);
            mPinRecord.setBit0(bit0);
            mPinRecord.setBit1(bit1);
            mPinRecord.setBit2(bit2);
            mPinRecord.setBit3(bit3);
            mPinRecord.setBit4(bit4);
            mPinRecord.setBit5(bit5);
            mPinRecord.setBit6(bit6);
            mPinRecord.setBit7(bit7);
            pinRecords.add(mPinRecord);

        }
        return pinRecords;
    }

    /**
     * Resolve pin file path based on SDK version
     * @return pin file path
     */
    public static String resolvePinPath() {
        // Level 23 and above read the mediatek-pinctrl driver file.
        if (SdkVersion.getSdkInt() >= 23) {
            pinPath = "/sys/bus/platform/drivers/mediatek-pinctrl/10005000.pinctrl/mt_gpio";
        } else {
            pinPath = "/sys/class/misc/mtgpio/pin";
        }
        return pinPath;
    }

}
