package gpio;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * One GPIO line driven through its file: "1" drives it high, "0" low. open() keeps the file open
 * (a device node that powers its line while held) until close().
 */
public class GpioPin {
    private final String path;
    private FileOutputStream out;

    public GpioPin(String path) {
        this.path = path;
    }

    public void open() throws IOException {
        if (out == null) {
            out = new FileOutputStream(path);
        }
    }

    public void close() throws IOException {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    public void setHigh() throws IOException {
        write("1");
    }

    public void setLow() throws IOException {
        write("0");
    }

    private void write(String level) throws IOException {
        if (out != null) {
            out.write(level.getBytes());
            out.flush();
            return;
        }
        try (FileOutputStream o = new FileOutputStream(path)) {
            o.write(level.getBytes());
        }
    }
}
