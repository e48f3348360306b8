/*
 * Stand-in for trinea's android-common ShellUtils (not served by Maven Central): runs a list of
 * commands in one shell ("su" when asked for root, else "sh") and gives its exit code.
 */
package cn.trinea.android.common.util;

import java.io.OutputStream;
import java.util.List;

public class ShellUtils {
    public static class CommandResult {
        /** The shell's exit code, -1 when it could not be run. */
        public int result;

        CommandResult(int result) {
            this.result = result;
        }
    }

    public static CommandResult execCommand(List<String> commands, boolean isRoot) {
        try {
            Process p = new ProcessBuilder(isRoot ? "su" : "sh")
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (OutputStream os = p.getOutputStream()) {
                for (String command : commands) {
                    os.write((command + "\n").getBytes());
                }
                os.write("exit\n".getBytes());
            }
            return new CommandResult(p.waitFor());
        } catch (Exception e) {
            return new CommandResult(-1);
        }
    }
}
