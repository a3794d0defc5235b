package com.lorsarix.columbusviewer.openmeta;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

class SystemCallManager {

    private StringBuilder stdout = new StringBuilder();
    private int returnCode;
    private String lastCommand;

    public SystemCallManager() {
    }

    public int doSystemCall(String command) {
        this.lastCommand = command;

        try {
            // run the command line
            final Runtime rt = Runtime.getRuntime();
            final Process pr = rt.exec(command);
            collectResults(pr);
        } catch (Exception e) {
            Logger.getLogger(OpenMetaSystemCall.class.getName()).log(Level.SEVERE, "Error executing: " + command);
            returnCode = -1;
        }
        return returnCode;
    }

    public int doSystemCall(String[] command) {
        StringBuilder description = new StringBuilder();
        for (String part : command) {
            if (description.length() > 0) {
                description.append(" ");
            }
            description.append(part);
        }
        this.lastCommand = description.toString();

        try {
            // run the command, each element being a single argument
            final Runtime rt = Runtime.getRuntime();
            final Process pr = rt.exec(command);
            collectResults(pr);
        } catch (Exception e) {
            Logger.getLogger(OpenMetaSystemCall.class.getName()).log(Level.SEVERE, "Error executing: " + lastCommand);
            returnCode = -1;
        }
        return returnCode;
    }

    private void collectResults(Process pr) throws IOException, InterruptedException {
        // store command results used InputStreamReader; the error output is read to its end too,
        // so that the command never waits on it, and the process's streams are closed
        pr.getOutputStream().close();
        try (BufferedReader commandOutput
                = new BufferedReader(new InputStreamReader(pr.getInputStream()));
                InputStream commandErrors = pr.getErrorStream()) {
            this.stdout = new StringBuilder();
            String line = null;
            while ((line = commandOutput.readLine()) != null) {
                stdout.append(line).append("\n");
            }
            commandErrors.transferTo(OutputStream.nullOutputStream());
        }

        // wait for process to finish and store its return code
        returnCode = pr.waitFor();
    }

    public String getLastCommand() {
        return lastCommand;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return stdout.toString();
    }
}
