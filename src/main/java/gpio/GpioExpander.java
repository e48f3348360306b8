package gpio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Output lines of one GPIO controller through sysfs (/sys/class/gpio): each line is exported when
 * its gpioN folder is missing and set to "out"; enable drives every line high, disable low.
 */
public class GpioExpander {
    /** Which controller the pin numbers count on. */
    public enum Port {
        /** The SoC controller numbered from 0. */
        MAIN,
        /** The expander chip, numbered from the highest base the kernel gave a gpiochip. */
        EXPAND,
        /** The SoC controller on kernels that number from 512. */
        NEW_MAIN
    }

    static String root = "/sys/class/gpio";
    private final GpioPin[] pins;

    public GpioExpander(Port port, int... pins) throws IOException {
        int base = port == Port.MAIN ? 0 : port == Port.NEW_MAIN ? 512 : expanderBase();
        this.pins = new GpioPin[pins.length];
        for (int i = 0; i < pins.length; i++) {
            int n = base + pins[i];
            File dir = new File(root, "gpio" + n);
            if (!dir.exists()) {
                write(new File(root, "export"), String.valueOf(n));
            }
            write(new File(dir, "direction"), "out");
            this.pins[i] = new GpioPin(new File(dir, "value").getPath());
        }
    }

    public void enable() throws IOException {
        for (GpioPin pin : pins) {
            pin.setHigh();
        }
    }

    public void disable() throws IOException {
        for (GpioPin pin : pins) {
            pin.setLow();
        }
    }

    private static int expanderBase() throws IOException {
        int base = -1;
        File[] chips = new File(root).listFiles((d, name) -> name.startsWith("gpiochip"));
        if (chips != null) {
            for (File chip : chips) {
                base = Math.max(base, Integer.parseInt(
                        new String(Files.readAllBytes(new File(chip, "base").toPath())).trim()));
            }
        }
        if (base < 0) {
            throw new IOException("no gpiochip in " + root);
        }
        return base;
    }

    private static void write(File file, String value) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(value.getBytes());
        }
    }
}
