/*
 * Declares the operations of a reader that is opened with a port path and baud rate. Through it,
 * callers collect tags as UhfData.TagInfo lists, read and write memory banks with password byte
 * arrays, lock or kill tags, tune power and Q, and close the reader.
 */
package reader;

import com.hhw.uhfr.UhfData;

import java.util.List;

public interface UhfReader
{
  public java.util.List<UhfData.TagInfo> getTags();
  
  public void open(String portPath, int baudRate);
  
  /**
   * Returns the read data as a byte array, while every write, lock, kill and setting call reports
   * its outcome as a boolean.
   */
  public byte[] readBlock(int bank, int startBlockNumber, int blockNumber, byte[] accessPassword); 
  
  public boolean writeBlock(int bank, int blockNumber, byte[] setNewPassword);
  
  public boolean verify(byte[] confirmPassword); 

  public boolean setSelectMask(byte[] data);

  public boolean writeBlockWithKey(int bank, int startBlockNumber, byte[] tagNewBlockData, byte[] tagAuthenticationData);

  public boolean lockTag(byte[] accessPassword, byte[] tagNewBlockData);

  public boolean killTag(byte[] accessPassword, byte[] killPassword);

  public boolean setAccessPassword(byte[] setNewPassword, byte[] confirmPassword); 

  public boolean setAntennaPower(short antennaPower);
  public boolean setQValue(short q);
  
  public void close();

  public java.util.List<java.lang.String> listDevices();
  
  public boolean isConnected();

  public int[] getPowerLevels();

}
