package gpio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class GpioExpanderTest {
    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()));
    }

    @Test
    public void exportsAndDrivesLines() throws Exception {
        File root = Files.createTempDirectory("gpio").toFile();
        GpioExpander.root = root.getPath();
        new File(root, "gpiochip0").mkdir();
        Files.write(new File(root, "gpiochip0/base").toPath(), "0\n".getBytes());
        new File(root, "gpiochip496").mkdir();
        Files.write(new File(root, "gpiochip496/base").toPath(), "496\n".getBytes());
        // Made by the test itself, because writing to export in a plain directory creates no gpio
        // folder.
        new File(root, "gpio505").mkdir();
        GpioExpander e = new GpioExpander(GpioExpander.Port.EXPAND, 9);
        assertEquals("out", read(new File(root, "gpio505/direction")));
        e.enable();
        assertEquals("1", read(new File(root, "gpio505/value")));
        e.disable();
        assertEquals("0", read(new File(root, "gpio505/value")));
        new File(root, "gpio524").mkdir();
        new GpioExpander(GpioExpander.Port.NEW_MAIN, 12);
        assertEquals("out", read(new File(root, "gpio524/direction")));
        try {
            // No gpio7 folder exists, so construction must throw IOException, yet the export write
            // below has already happened.
            new GpioExpander(GpioExpander.Port.MAIN, 7);
            fail("no kernel here makes gpio7 on export");
        } catch (java.io.IOException expected) {
        }
        assertEquals("7", read(new File(root, "export")));
    }
}
