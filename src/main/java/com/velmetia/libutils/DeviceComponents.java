/*
 * Groups fourteen device component objects into one holder, each kept in its own field with a
 * plain getter and setter. Every component type is a nested static class extending
 * model.ComponentBase, and only Text and Counter add state of their own: a label and a count.
 * Setters store the given reference as is, with no checks, so a component can be set, replaced or
 * cleared to null in any order. A getter returns null for any component never set.
 */
package com.velmetia.libutils;

public class DeviceComponents {

    /**
     * Every component field starts as null, and nothing in this class fills them in.
     */
    private VersionInfo version; 
    private Text text;
    private Storage storage;
    private Scanner scanner;
    private Counter counter;
    private PinInfo pinInfo;
    private Battery battery;
    private Barcode barcode;
    private Display display;
    /**
     * The camera slot holds the nested Camera2 type, but its accessors are named getCamera and
     * setCamera.
     */
    private Camera2 camera;
    private Bluetooth bluetooth;
    private Usb usb;
    private Wifi wifi;
    private Network network;
    
    public VersionInfo getVersion() {
        return version;
    }

    public void setVersion(VersionInfo version) {
        this.version = version;
    }

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public Storage getStorage() {
        return storage;
    }

    public void setStorage(Storage storage) {
        this.storage = storage;
    }

    /**
     * Scanner here resolves to the nested class below, not java.util.Scanner, because the file
     * imports nothing.
     */
    public Scanner getScanner() {
        return scanner;
    }

    public void setScanner(Scanner scanner) {
        this.scanner = scanner;
    }

    public Counter getCounter() {
        return counter;
    }

    public void setCounter(Counter counter) {
        this.counter = counter;
    }

    public PinInfo getPinInfo() {
        return pinInfo;
    }

    public void setPinInfo(PinInfo pinInfo) {
        this.pinInfo = pinInfo;
    }

    public Battery getBattery() {
        return battery;
    }

    public void setBattery(Battery battery) {
        this.battery = battery;
    }

    public Barcode getBarcode() {
        return barcode;
    }

    public void setBarcode(Barcode barcode) {
        this.barcode = barcode;
    }

    public Display getDisplay() {
        return display;
    }

    public void setDisplay(Display display) {
        this.display = display;
    }

    public Camera2 getCamera() {
        return camera;
    }

    public void setCamera(Camera2 camera) {
        this.camera = camera;
    }

    public Bluetooth getBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(Bluetooth bluetooth) {
        this.bluetooth = bluetooth;
    }

    public Usb getUsb() {
        return usb;
    }

    public void setUsb(Usb usb) {
        this.usb = usb;
    }

    public Wifi getWifi() {
        return wifi;
    }

    public void setWifi(Wifi wifi) {
        this.wifi = wifi;
    }

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * The label starts as null, and the setter accepts null or any string.
     */
    public static class Text extends model.ComponentBase {
        private String label;
        
        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

    }
    
    /**
     * The count starts at 0, and the setter takes any int, including negative values.
     */
    public static class Counter extends model.ComponentBase {
        private int count;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
    
    /**
     * This class and the ones after it add no members, so they hold only what model.ComponentBase
     * gives them.
     */
    public static class Storage extends model.ComponentBase {

    }
    
    public static class PinInfo extends model.ComponentBase {

    }
    
    public static class Battery extends model.ComponentBase {

    }
    
    public static class Barcode extends model.ComponentBase {

    }
    
    public static class Display extends model.ComponentBase {

    }
    
    public static class Scanner extends model.ComponentBase {

    }
    
    public static class Camera2 extends model.ComponentBase {

    }
    
    public static class Bluetooth extends model.ComponentBase {

    }
    
    public static class Usb extends model.ComponentBase {

    }
    
    public static class Wifi extends model.ComponentBase {

    }
    
    public static class Network extends model.ComponentBase {

    }
    
    /**
     * VersionInfo also adds nothing; the outer version field holds an instance of it.
     */
    public static class VersionInfo extends model.ComponentBase {
        
    }
}
