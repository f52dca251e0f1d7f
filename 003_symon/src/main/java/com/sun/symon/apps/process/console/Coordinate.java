package com.sun.symon.apps.process.console;

// A point plotted by Graph: x is the time, y the value.
public class Coordinate
{
    public int x;
    public int y;
}
