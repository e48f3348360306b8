/*
 * Stand-in for the HANDEHUOER handheld SDK's com.EvraRia.SerialPort: only the zigbee and RFID
 * power switches and a(model), which names the board model. It keeps the state it was switched to.
 */
package com.EvraRia;

public class SerialPort {
    public static boolean zigbee;
    public static boolean rfid;
    public static int model;

    public void zigbeepoweron() {
        zigbee = true;
    }

    public void zigbeepoweroff() {
        zigbee = false;
    }

    public void rfidPoweron() {
        rfid = true;
    }

    public void rfidPoweroff() {
        rfid = false;
    }

    public void a(int model) {
        SerialPort.model = model;
    }
}
