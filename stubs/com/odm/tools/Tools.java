/*
 * Stand-in for the ODM ROM's com.odm.tools.Tools.system, which runs a shell command with system
 * rights. The device's sysfs nodes are not here, so it takes the commands the code sends,
 * "echo VALUE > NODE", and keeps each node's value; any other command is not found (127).
 */
package com.odm.tools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
    private static final Pattern ECHO = Pattern.compile("echo\\s+(\\S+)\\s*>\\s*(\\S+)");
    /** Node path -> last value written. */
    public static final Map<String, String> nodes = new HashMap<>();

    public static int system(String command) {
        Matcher m = ECHO.matcher(command.trim());
        if (!m.matches()) {
            return 127;
        }
        nodes.put(m.group(2), m.group(1));
        return 0;
    }
}
