/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.probe): receives the output lines
 * of a probe command, or its failure.
 */
package com.sun.symon.base.client.probe;

import com.sun.symon.base.client.SMAPIException;

public interface SMProbeListener {

    void receiveData(String line);

    void receiveException(SMAPIException e);
}
