/*
 * Stand-in for a vendor SDK's android_serialport_api.SerialPort. UhfController only names the type
 * for a field it never uses, so no members.
 */
package android_serialport_api;

public class SerialPort {
}
