/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): reads a stream to its end.
 */
package com.sun.symon.base.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UcStreamReader {

    /** All the bytes of the stream, which is closed afterwards. */
    public byte[] gobble(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
