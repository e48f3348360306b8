package model;

/** Common superclass of the DeviceComponents entries. */
public class ComponentBase {
    public ComponentBase() {
    }
}
