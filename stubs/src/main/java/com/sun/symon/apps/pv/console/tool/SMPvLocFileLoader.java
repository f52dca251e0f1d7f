/*
 * Stand-in for the SunMC physical view tool (com.sun.symon.apps.pv.console.tool): reads a .loc
 * file of component locations, one "pdi x y" entry a line (# comments and blank lines skipped).
 * The entries are the console's SMPvPdiObj, made by name since the console is built on this.
 */
package com.sun.symon.apps.pv.console.tool;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.StringTokenizer;
import java.util.Vector;

public class SMPvLocFileLoader {

    private String fileName;

    public SMPvLocFileLoader(String fileName) {
        this.fileName = fileName;
    }

    /** An SMPvPdiObj per valid entry; empty when the file cannot be read. */
    public Vector getLocations() {
        Vector locations = new Vector();
        try {
            Constructor entry = Class.forName("com.sun.symon.apps.pv.console.presentation.SMPvPdiObj")
                .getConstructor(new Class[] { String.class, String.class, String.class });
            BufferedReader in = new BufferedReader(new FileReader(fileName));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    StringTokenizer t = new StringTokenizer(line);
                    if (line.trim().startsWith("#") || t.countTokens() != 3)
                        continue;
                    try {
                        locations.addElement(entry.newInstance(new Object[] { t.nextToken(), t.nextToken(),
                            t.nextToken() }));
                    } catch (Exception e) {
                        System.err.println("SMPvLocFileLoader: bad entry in " + fileName + ": " + line);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            System.err.println("SMPvLocFileLoader: cannot read " + fileName + ": " + e.getMessage());
        } catch (Exception e) {
            System.err.println("SMPvLocFileLoader: no SMPvPdiObj class: " + e);
        }
        return locations;
    }
}
