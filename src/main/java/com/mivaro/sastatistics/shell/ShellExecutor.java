/*
 * Runs a list of commands in one sh process and returns its exit code, a filtered stdout and the
 * full stderr in a CommandResult. The commands are piped to the shell's standard input, then both
 * output streams are read to the end before waiting for exit. All streams and the process are
 * released in finally.
 */
package com.mivaro.sastatistics.shell;

import com.mivaro.sastatistics.tools.SaLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

// shell命令
public final class ShellExecutor {

    /**
     * A null or empty array returns exit code -1 with null output and errorOutput, and no process
     * is started.
     */
    public static CommandResult execute(String[] commands) {
        if (commands == null || commands.length == 0) {
            return new CommandResult(-1, null, null);
        }

        int result = -1;
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successReader = null;
        BufferedReader errorReader = null;
        StringBuilder output = null;
        StringBuilder errorOutput = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            os = new DataOutputStream(process.getOutputStream());

            for (String command : commands) {
                // Null entries are skipped rather than sent as empty lines.
                if (command == null) {
                    continue;
                }
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // exit makes the shell terminate after the last command, so stdout reaches end of
            // stream and the read loops below can finish.
            os.writeBytes("exit\n");
            os.flush();

            output = new StringBuilder();
            errorOutput = new StringBuilder();
            successReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));

            String s;
            while ((s = successReader.readLine()) != null) {
                // Only lines containing "Processor" and a colon are kept, as the trimmed text
                // after the first colon; "Processor : 3" adds "3". Kept values are joined with no
                // separator.
                if (s.contains("Processor") && s.contains(":")) {
                    output.append(s.substring(s.indexOf(":") + 1).trim());
                }
            }
            while ((s = errorReader.readLine()) != null) {
                errorOutput.append(s);
            }

            // If an exception occurs before this point, the exit code stays -1; the outputs are
            // null only when the failure happened before the builders were created.
            result = process.waitFor();
        } catch (IOException ioException) {
            SaLogger.logError("ShellUtils", ioException.getMessage(), ioException);
        } catch (Exception exception) {
            SaLogger.logError("ShellUtils", exception.getMessage(), exception);
        } finally {
            try {
                if (os != null) os.close();
                if (successReader != null) successReader.close();
                if (errorReader != null) errorReader.close();
            } catch (IOException ioException) {
                SaLogger.logError("ShellUtils", ioException.getMessage(), ioException);
            }

            if (process != null) {
                process.destroy();
            }
        }

        return new CommandResult(result, output == null ? null : output.toString(),
                errorOutput == null ? null : errorOutput.toString());
    }

    /**
     * Holder with public mutable fields; exitCode is -1 when the shell never ran to completion.
     */
    public final static class CommandResult {
        public int exitCode;
        public String output;
        public String errorOutput;

        public CommandResult(int exitCode, String output, String errorOutput) {
            this.exitCode = exitCode;
            this.output = output;
            this.errorOutput = errorOutput;
        }
    }
}
