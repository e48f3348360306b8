/*
 * Stand-in for the Senter handheld SDK's senter.ShellExec.execute, which runs a shell command
 * with system rights. The device's sysfs nodes are not here, so it takes the commands the code
 * sends, "echo VALUE > NODE", and keeps each node's value; any other command throws.
 */
package senter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShellExec {
    private static final Pattern ECHO = Pattern.compile("echo\\s+(\\S+)\\s*>\\s*(\\S+)");
    /** Node path -> last value written. */
    public static final Map<String, String> nodes = new HashMap<>();

    public static void execute(String command) throws IOException {
        Matcher m = ECHO.matcher(command.trim());
        if (!m.matches()) {
            throw new IOException("cannot run: " + command);
        }
        nodes.put(m.group(2), m.group(1));
    }
}
