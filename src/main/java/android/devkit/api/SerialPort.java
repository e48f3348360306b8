/*
 * Opens a serial device node through a native open call and wraps the returned descriptor in input
 * and output file streams. If the node is not readable and writable, the constructor first runs
 * chmod through su. Port discovery reads /proc/tty/drivers and keeps the drivers whose last field
 * is "serial", then scans /dev for each driver's device root. Driver and device lists are cached
 * after their first build. Each opened port also owns a RingBuffer that callers fill with received
 * bytes and read back whole or as frames that start with "ZU" and end with "ji".
 */
package android.devkit.api;

import android.util.Log;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.util.Vector;

public class SerialPort {
    private static final String TAG = "SerialPort";
    private FileDescriptor fd;
    private FileInputStream inputStream;
    private FileOutputStream outputStream;
    /**
     * Created only by the opening constructor; the no-argument constructor leaves this, fd and
     * both streams null, so that form is usable only for listing ports.
     */
    private RingBuffer buffer;
    
    /**
     * Filled on the first call to getDrivers and then returned as is, so drivers added later are
     * not seen.
     */
    private Vector<SerialDriver> drivers = null;
    
    public SerialPort() {}
    
    public SerialPort(String devicePath, int baudrate, int flags) throws SecurityException, IOException {
        File device = new File(devicePath);

        /* Check access permission */
        if (!device.canRead() || !device.canWrite()) {
            // The command goes to su's standard input followed by exit, so waitFor returns the
            // shell's exit code. Access is checked again because exit code 0 alone does not prove
            // the mode changed. Any exception, including the SecurityException thrown inside, is
            // rethrown as a bare SecurityException.
            try {
                /* Missing read/write permission, trying to chmod the file */
                Process su;
                su = Runtime.getRuntime().exec("/system/bin/su");
                /* Quote the path so the shell treats it as a single argument */
                String cmd = "chmod 666 '" + device.getAbsolutePath().replace("'", "'\\''") + "'\n"
                        + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                if ((su.waitFor() != 0) || !device.canRead()
                        || !device.canWrite()) {
                    throw new SecurityException();
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new SecurityException();
            }
        }

        // A null descriptor from native open becomes an IOException; the buffer and streams are
        // built only after a successful open.
        fd = open(device.getAbsolutePath(), baudrate, flags);
        if (fd == null) {
            Log.e(TAG, "native open returns null");
            throw new IOException();
        }
        buffer = new RingBuffer();
        inputStream = new FileInputStream(fd);
        outputStream = new FileOutputStream(fd);
    }

    // Getters
    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }
    
    Vector<SerialDriver> getDrivers() throws IOException {
        if (drivers == null) {
            drivers = new Vector<SerialDriver>();
            LineNumberReader r = new LineNumberReader(new FileReader("/proc/tty/drivers"));
            String l;
            while((l = r.readLine()) != null) {
                // Since driver name may contain spaces, we do not extract driver name with split()
                String drivername = l.substring(0, 0x15).trim();
                String[] w = l.split(" +");
                // Fields are counted from the end because spaces in the name shift the leading
                // fields. The fourth-from-last field is kept as the device root.
                if ((w.length >= 5) && (w[w.length - 1].equals("serial"))) {
                    Log.d(TAG,"Found new driver " + drivername + " on " + w[w.length - 4]);
                    drivers.add(new SerialDriver(drivername, w[w.length - 4]));
                }
            }
            r.close();
        }
        return drivers;
    }
    
    /**
     * Entries look like "ttyS1 (uart)" for file ttyS1 under a driver named uart. An IOException is
     * printed and the names gathered so far are returned, possibly none.
     */
    public String[] listDeviceNames() {
        /*
         * discover all serial ports as "device (driver)"
         */
        Vector<String> ports = new Vector<String>();

        try {
            for (SerialDriver driver : getDrivers()) {
                for (File file : driver.getDevices()) {
                    ports.add(String.format("%s (%s)",file.getName(),driver.getName()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ports.toArray(new String[ports.size()]);
    }
    
    /**
     * Same walk as listDeviceNames, in driver order and then /dev listing order, but it yields
     * absolute paths.
     */
    public String[] listDevicePaths() {
        /*
         * discover all serial port paths
         */
        Vector<String> ports = new Vector<String>();

        try {
            for (SerialDriver driver : getDrivers()) {
                for (File file : driver.getDevices()) {
                    ports.add(file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ports.toArray(new String[ports.size()]);
    }

    /**
     * 循环缓冲区
     */
    public class RingBuffer {
    	/**
    	 * Starts at 200 * 1024 = 204800 bytes and is replaced by a larger array when a write does
    	 * not fit. readPos is the next unread index and writePos the next free one, so equal
    	 * positions mean empty.
    	 */
    	private byte[] data;
    	private int readPos;
    	private int writePos;
    	/**
    	 * Guards write, readAll and readFrame; reset and the position getters and setters do not
    	 * take it.
    	 */
    	private Object lock = new Object();
    	
    	public RingBuffer() {
    		data = new byte[200 * 1024];
    		readPos = 0;
    		writePos = 0;
    	}
    	
    	public void reset() {
    		writePos = 0;
    		readPos = 0;
    	}
    	
    	public int getReadPos() {
    		return readPos;
    	}
    	
    	public int getWritePos() {
    		return writePos;
    	}
    	
    	public void setReadPos(int readPosition) {
    		readPos = readPosition;
    	}
    	
    	public void setWritePos(int writePosition) {
    		writePos = writePosition;
    	}
    	
    	public void write(byte[] buf) {
    		try {
    			synchronized (lock) {
    				if (readPos <= writePos) {
    					// The unwrapped case fits at the tail when buf.length is at most
    					// length-1-writePos. With length 10, writePos 3 and 5 bytes, bytes land at
    					// 3..7 and writePos becomes 8.
    					if (data.length - 1 - writePos >= buf.length) {
    						System.arraycopy(buf, 0, data, writePos, buf.length);
    						writePos += buf.length;
    					} else if (readPos + (data.length - 1 - writePos) >= buf.length) {
    						int L = data.length - 1 - writePos + 1;
    						System.arraycopy(buf, 0, data, writePos, L);
    						System.arraycopy(buf, L, data, 0, buf.length - L);
    						writePos = buf.length - L;
    					} else {
    						// No room, so the array grows by twice buf.length. Unread bytes are
    						// contiguous here, so the old array is copied as is and buf is
    						// appended at writePos.
    						byte[] tmp = new byte[data.length + buf.length * 2];
    						System.arraycopy(data, 0, tmp, 0, data.length);
    						System.arraycopy(buf, 0, tmp, writePos, buf.length);
    						writePos += buf.length;
    						data = tmp;
    					}
    				} else {
    					// Strictly greater, so writePos never lands on readPos, which would read
    					// as empty.
    					if (readPos - writePos > buf.length) {
    						System.arraycopy(buf, 0, data, writePos, buf.length);
    						writePos += buf.length;
    					} else {
    						// Keeps the head 0..writePos, appends buf, then moves the tail
    						// readPos..end to the end of the new array. With length 10, writePos
    						// 2, readPos 7 and 6 bytes: tmp is 22 bytes, writePos becomes 8, and
    						// the 3 tail bytes move to 19..21, so readPos is 19.
    						byte[] tmp = new byte[data.length + buf.length * 2];
    						System.arraycopy(data, 0, tmp, 0, writePos);
    						System.arraycopy(buf, 0, tmp, writePos, buf.length);
    						writePos += buf.length;
    						System.arraycopy(data, readPos, tmp, tmp.length
    								- (data.length - readPos), data.length - readPos);
    						readPos = tmp.length - (data.length - readPos);
    						data = tmp;
    					}
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
    	
    	/**
    	 * Copies the unread bytes without moving readPos and returns null when empty. Wrapped,
    	 * readPos 8, writePos 3 and length 10 give 2 + 3 = 5 bytes.
    	 */
    	public byte[] readAll() {
    		try {
    			synchronized (lock) {
    				if (readPos < writePos) {
    					byte[] data2 = new byte[writePos - readPos];
    					System.arraycopy(data, readPos, data2, 0, writePos - readPos);
    					return data2;
    				} else if (readPos > writePos) {
    					byte[] data2 = new byte[data.length - readPos + writePos];
    					System.arraycopy(data, readPos, data2, 0, data.length - readPos);
    					System.arraycopy(data, 0, data2, data.length - readPos, writePos);
    					return data2;
    				} else {
    					return null;
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
    	
    	/**
    	 * Returns one frame from a "ZU" header through the "i" of a "ji" tail, both included, and
    	 * moves readPos past it. Bytes before the header are dropped. It returns null when the
    	 * buffer is empty, has no header or has no tail yet.
    	 */
    	public byte[] readFrame() {
    		try {
    			synchronized (lock) {
    				byte[] frame = null;
    				int frameBegin = 0;
    				int frameEnd = 0;
    				int i;
    				if (readPos < writePos) {				
    					/* search for frame's header */
    					boolean foundHead = false;
    					for (i = readPos; i < writePos - 1; i++) {
    						if ((data[i] & 0xff) == 'Z' && (data[i + 1] & 0xff) == 'U') {
    							foundHead = true;
    							frameBegin = i;
    							break;
    						}
    					}
    					/* search for the tail of the frame */
    					if (foundHead) {
    						boolean foundTail = false;
    						// The tail search starts right after 'Z', so "ZUji" is itself a 4-byte
    						// frame.
    						for (i = frameBegin + 1; i < writePos - 1; i++) {
    							if ((data[i] & 0xff) == 'j' && (data[i + 1] & 0xff) == 'i') {
    								foundTail = true;
    								frameEnd = i + 1;
    								break;
    							}
    							// A later header moves the start forward, so unread "ZUabZUcdji"
    							// yields "ZUcdji".
    							if ((data[i] &0xff) == 'Z' && (data[i + 1] &0xff) == 'U') {
    								frameBegin = i;
    							}
    						}
    						
    						if (foundTail) {
    							frame = new byte[frameEnd - frameBegin + 1];
    							System.arraycopy(data, frameBegin, frame, 0, frame.length);
    							readPos = frameEnd + 1;
    							if (readPos > writePos) {
    								readPos = writePos;
    							}
    							return frame;
    						} else {
    							// readPos stays put, so the same header is searched again once
    							// more bytes arrive.
    							return null;
    						}
    					} else {
    						// One byte is discarded per call, but a 'Z' at readPos is kept in case
    						// its 'U' has not arrived yet.
    						if ((data[readPos] & 0xff) != 'Z') {
    							readPos++;
    						}
    						return null;
    					}
    				} else if(readPos > writePos) {
    					// Wrapped data is copied into one linear array so the same search works
    					// without index wrapping.
    					byte[] data2 = new byte[data.length - readPos + writePos];
    					System.arraycopy(data, readPos, data2, 0, data.length - readPos);
    					System.arraycopy(data, 0, data2, data.length - readPos, writePos);
    					/* search for frame's header */
    					boolean foundHead = false;
    					for (i = 0; i < data2.length - 1; i++) {
    						if ((data2[i] & 0xff) == 'Z' && (data2[i + 1] & 0xff) == 'U') {
    							foundHead = true;
    							frameBegin = i;
    							break;
    						}
    					}
    					if (foundHead) {
    						boolean foundTail = false;
    						for (i = frameBegin + 1; i < data2.length - 1; i++) {
    							if((data2[i] & 0xff) == 'j' && (data2[i + 1] & 0xff) == 'i') {
    								foundTail = true;
    								frameEnd = i + 1;
    								break;
    							}
    							if ((data2[i] & 0xff) == 'Z' && (data2[i + 1] & 0xff) == 'U') {
    								frameBegin = i;
    							}
    						}
    						if (foundTail) {
    							frame = new byte[frameEnd - frameBegin + 1];
    							System.arraycopy(data2, frameBegin, frame, 0, frame.length);
    							// frameEnd indexes data2, so it is added to readPos and wrapped by
    							// the array length. With length 10, readPos 8 and frameEnd 3,
    							// readPos becomes 12 and then 2.
    							readPos += frameEnd + 1;
    							if (readPos >= data.length) {
    								readPos = readPos - data.length;
    								if (readPos > writePos) {
    									readPos = writePos;
    								}
    							}
    							return frame;
    						} else {
    							return null;
    						}
    					} else {
    						// Same single-byte skip as the unwrapped case, wrapping readPos to 0
    						// at the array end.
    						if ((data[readPos] & 0xff) != 'Z') {
    							readPos++;
    							if (readPos >= data.length) {
    								readPos = 0;
    								if (readPos > writePos) {
    									readPos = writePos;
    								}
    							}
    						}
    						return null;
    					}
    				} else {
    					return null;
    				}
    			}
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		return null;
    	}
    }
    
    public RingBuffer getBuffer() {
    	return buffer;
    }

    public class SerialDriver {
        private String name;
        private String devicePrefix;
        Vector<File> devices = null;
        public SerialDriver(String driverName, String deviceRoot) {
            name = driverName;
            devicePrefix = deviceRoot;
        }
        /**
         * Lists /dev once and keeps entries whose absolute path starts with the device root, so a
         * root of /dev/ttyS matches /dev/ttyS0 and /dev/ttyS10.
         */
        public Vector<File> getDevices() {
            if (devices == null) {
                devices = new Vector<File>();
                File dev = new File("/dev");
                File[] files = dev.listFiles();
                int i;
                for (i=0; i<files.length; i++) {
                    if (files[i].getAbsolutePath().startsWith(devicePrefix)) {
                        Log.d(TAG, "Found new device: " + files[i]);
                        devices.add(files[i]);
                    }
                }
            }
            return devices;
        }
        public String getName() {
            return name;
        }
    }
    
    // Native methods
    private static native FileDescriptor open(String device, int baudrate, int flags);
    public native void close();
    static {
    	// Loaded at class initialization, before the native open used by the constructor.
    	System.loadLibrary("DevKitApi");
    }
}
