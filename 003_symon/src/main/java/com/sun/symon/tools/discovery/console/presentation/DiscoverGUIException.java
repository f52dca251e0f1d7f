package com.sun.symon.tools.discovery.console.presentation;

/**
 * A failure of the discovery request manager: data that can't be read or
 * written through the discovery request API, or an unknown host.
 */
public class DiscoverGUIException extends Exception
{
    public DiscoverGUIException(String descr)
    {
        super(descr);
    }

    /**
     * report the failure on the console's error stream
     */
    public void print()
    {
        System.err.println("DiscoverGUIException: " + getMessage());
    }
}
