/*
 * Holds shared axis and grid settings: translated display names for five grid line styles, and
 * protected defaults in which each numeric setting is paired with an ISDEFAULT flag.
 * getGridStyleNumber turns a style display name into a numeric style id, falling back to the solid
 * id.
 */
package com.sun.symon.base.console.views.graph;

import com.sun.symon.base.utility.UcInternationalizer;

/**
 * Defines for common use the axis set up.
 * Values are housed here for simplicity.
 */
public abstract class CvGraphAxisFormat {
    /**
     * These are translated display texts, so getGridStyleNumber compares localized strings, not
     * fixed keys.
     */
    public static final String GRID_STYLE_DASH_DOT  = UcInternationalizer.translateKey("base.console.views.graph.Graph:lineStyle.dashDot");
    public static final String GRID_STYLE_LONG_DASH = UcInternationalizer.translateKey("base.console.views.graph.Graph:lineStyle.longDash");
    public static final String GRID_STYLE_LSL_DASH  = UcInternationalizer.translateKey("base.console.views.graph.Graph:lineStyle.lslDash");
    public static final String GRID_STYLE_SHORT_DASH= UcInternationalizer.translateKey("base.console.views.graph.Graph:lineStyle.shortDash");	    
    public static final String GRID_STYLE_SOLID     = UcInternationalizer.translateKey("base.console.views.graph.Graph:lineStyle.solid");
    // Defaults
    protected static final boolean DEFAULT_GRID_SHOWING = false;
    /**
     * This must stay below GRID_STYLE_SOLID. It isn't a compile-time constant, and static
     * initialization runs in text order, so placed earlier it would copy null.
     */
    protected static final String DEFAULT_GRID_STYLE = GRID_STYLE_SOLID;
    protected static final int DEFAULT_GRID_WIDTH = 1;
    protected static final double DEFAULT_GRID_SPACING = 1;
    protected static final boolean DEFAULT_GRID_SPACING_ISDEFAULT = true;

    protected static final double DEFAULT_MIN = 0.0;
    protected static final boolean DEFAULT_MIN_ISDEFAULT = true;
    
    protected static final double DEFAULT_MAX = 20.0;
    protected static final boolean DEFAULT_MAX_ISDEFAULT = true;

    protected static final double DEFAULT_TICK_SPACING = 1;
    protected static final boolean DEFAULT_TICK_SPACING_ISDEFAULT = true;

    protected static final double DEFAULT_NUM_SPACING = 2.0;
    protected static final boolean DEFAULT_NUM_SPACING_ISDEFAULT = true;

    protected static final double DEFAULT_ORIGIN_POSITION = 0.0;
    protected static final boolean DEFAULT_ORIGIN_POSITION_ISDEFAULT = true;

    /**
     * Solid gives 1, long dash 2, short dash 3, lsl dash 4 and dash dot 5, and any unmatched
     * string also gives 1. s must not be null, since equals is called on it.
     */
    static public int getGridStyleNumber(String s){
	int id = 1;
	if (s.equals(GRID_STYLE_DASH_DOT)) {
	    id = 5;
	} else if ( s.equals(GRID_STYLE_LONG_DASH)) {
	    id = 2;
	} else if (s.equals(GRID_STYLE_LSL_DASH)) {
	    id = 4;
	} else if (s.equals(GRID_STYLE_SHORT_DASH)) {	    
	    id = 3;
	} else if (s.equals(GRID_STYLE_SOLID)) {
	    id = 1;
	}
	return id;
    }
}
