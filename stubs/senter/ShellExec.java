/*
 * Stand-in for the Senter handheld SDK's senter.ShellExec.execute, which runs a shell command
 * with system rights. It hands on to the com.odm.tools.Tools stand-in, which keeps each node's value
 * from "echo VALUE > NODE"; any other command throws.
 */
package senter;

import com.odm.tools.Tools;

import java.io.IOException;

public class ShellExec {
    public static void execute(String command) throws IOException {
        if (Tools.system(command) != 0) {
            throw new IOException("cannot run: " + command);
        }
    }
}
