/*
 * Builds openmeta command lines, runs them through SystemCallManager, and exposes the last exit
 * code and output. The executable is located relative to the place this class was loaded from.
 * getOutput holds only the output of the most recent call, so a caller must read it right after
 * call, and calls must not be interleaved across threads.
 */
package com.lorsarix.columbusviewer.openmeta;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

class OpenMetaSystemCall {

    SystemCallManager scm = new SystemCallManager();

    private String getOpenMetaPath() {
        File currentPosition = new File(URI.create(OpenMetaSystemCall.class.getProtectionDomain().getCodeSource().getLocation().toString()));
        // For a class location of /app/lib/viewer.jar this gives /app/lib/../bin/openmeta, which
        // resolves to /app/bin/openmeta.
        return currentPosition.getParent() + "/../bin/openmeta";
    }

    public int call(String arguments, File file) {
        List<String> argumentList = new ArrayList<String>();
        // Splits on whitespace, e.g. "-r 4" becomes the arguments -r and 4.
        StringTokenizer tokenizer = new StringTokenizer(arguments);
        while (tokenizer.hasMoreTokens()) {
            argumentList.add(tokenizer.nextToken());
        }
        return call(argumentList, file);
    }

    public int call(List<String> arguments, File file) {
        Logger.getLogger(OpenMetaSystemCall.class.getName()).log(Level.INFO, "openmeta command: {0} {1} -p {2}", new Object[]{getOpenMetaPath(), arguments, file.getAbsolutePath()});

        List<String> command = new ArrayList<String>();
        command.add(getOpenMetaPath());
        command.addAll(arguments);
        // The file always comes last, after -p, e.g. openmeta -t -p /tracks/a.log.
        command.add("-p");
        command.add(file.getAbsolutePath());
        scm.doSystemCall(command.toArray(new String[command.size()]));

        Logger.getLogger(OpenMetaSystemCall.class.getName()).log(Level.INFO, "returned value: {0}", scm.getReturnCode());
        Logger.getLogger(OpenMetaSystemCall.class.getName()).log(Level.INFO, "output: {0}", scm.getOutput());

        return scm.getReturnCode();
    }

    public String getOutput() {
        return scm.getOutput();
    }
}
