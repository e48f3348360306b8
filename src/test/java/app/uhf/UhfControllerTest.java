/*
 * Checks UhfController under DevKitRunner. Each device type's powerOn and powerOff must return
 * true and switch the state its power class records, vq513 must broadcast its power state, model
 * detection must choose a /dev/ttyMT path, and writeFile must store a command's text.
 */
package app.uhf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.devkit.api.Misc;
import app.uhf.UhfController.DeviceType;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(DevKitRunner.class)
public class UhfControllerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Both the returned flag and the observed state must agree; && skips reading the state when
     * the call returned false.
     */
    private void onOff(DeviceType type, BooleanSupplier powered) {
        UhfController c = new UhfController(type, app);
        assertTrue(type + " on", c.powerOn() && powered.getAsBoolean());
        assertTrue(type + " off", c.powerOff() && !powered.getAsBoolean());
    }

    @Test
    public void powerGoesOnAndOff() {
        onOff(DeviceType.SENTER_ST308W, () -> senter.ModulePower.on.contains("st308w"));
        onOff(DeviceType.ZoomSmart, () -> zoomsmart.SwitchPower.on);
        onOff(DeviceType.HDBX6, () -> cn.pda.serialport.SerialPort.high.contains(166));
        onOff(DeviceType.JAHT, () -> android.hardware.UHFDevice.on);
        // EKEMP counts as powered when the 32 bit of Misc.nativeReadMode is set.
        onOff(DeviceType.EKEMP, () -> (Misc.nativeReadMode() & 32) != 0);
        onOff(DeviceType.ST908,
                () -> "1".equals(com.odm.tools.Tools.nodes.get("/sys/devices/soc.0/xt_dev.68/xt_uhf_en")));
        onOff(DeviceType.C7000,
                () -> "1".equals(com.odm.tools.Tools.nodes.get("sys/devices/virtual/misc/UHF/power_en")));
        for (DeviceType t : new DeviceType[]{DeviceType.SCAN_ALPS_ANDROID_CUIUS2,
                DeviceType.SCAN_ALPS_ANDROID_CUIUS2_NEBOARD}) {
            UhfController c = new UhfController(t, app);
            assertTrue(c.powerOn() && c.powerOff());
        }
        new UhfController(DeviceType.COMMANDLIST, app).powerOff();
        // powerOff of COMMANDLIST must leave exactly this one command in the static list.
        assertEquals(List.of("echo 0 >/sys/devices/platform/gpio_test/uart1power"), UhfController.commandList);
    }

    @Test
    public void rfidBroadcastFollowsPower() {
        UhfController c = new UhfController(DeviceType.vq513, app);
        // The list is fetched once before powerOn but read after each call, so the test relies on
        // it showing later broadcasts; the last entry is the newest.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(c.powerOn());
        assertTrue(sent.get(sent.size() - 1).getBooleanExtra("rfidEnable", false));
        c.powerOff();
        // The default true means a missing extra fails this check, so powerOff must send
        // rfidEnable as false.
        assertFalse(sent.get(sent.size() - 1).getBooleanExtra("rfidEnable", true));
        c.sendUhfBroadcast(app, true);
        assertEquals(UhfController.VALUE_ON,
                sent.get(sent.size() - 1).getIntExtra(UhfController.EXTRA_OPEN_UHF, -1));
    }

    @Test
    public void detectedPathsAndCommandFile() throws Exception {
        for (String model : new String[]{"SHT3X", "SHT3X-4G"}) {
            ShadowBuild.setModel(model);
            UhfController.detectModel();
            assertTrue(UhfController.devicePath, UhfController.devicePath.startsWith("/dev/ttyMT"));
        }
        File f = File.createTempFile("uhf", "store");
        new UhfController(DeviceType.NONE).writeFile(UhfController.CMD_ON_19, f.getPath());
        // The file must hold exactly case 1 19, with no trailing newline.
        assertEquals("case 1 19", new String(Files.readAllBytes(f.toPath())));
        f.delete();
    }
}
