/*
 * Plots integer coordinates on an AWT canvas as vertical bars rising from the bottom edge of a box
 * inset by MARGIN on each side. Each added coordinate widens the stored x and y bounds if it falls
 * outside them, and its bar is drawn at once. paint recomputes the scales from the current canvas
 * size and bounds, then redraws every stored coordinate. Scales are only refreshed in paint, so a
 * coordinate added between repaints is placed with the scales from the last paint.
 */
package com.sun.symon.apps.process.console;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public class Graph extends Canvas{
    final int MARGIN = 20;
    final int MAX_COORDS_SIZE = 60 * 60 * 24;
    Vector coords = new Vector();
    int xMax;
    int xMin;
    int yMax;
    int yMin;
    Color color;
    int numCoords = 0;
    double xScale;
    double yScale;
    int graphWidth;
    int graphHeight;
    // Special coordinates that bound the view window
    Rectangle view = new Rectangle(0,0,100,1000);
    // Adds a coordinate to this collection
    public void addCoordinate(Coordinate c){
        // numCoords counts every add and is never lowered, so once it reaches the cap every later
        // call drops the oldest coordinate, keeping the vector at MAX_COORDS_SIZE entries.
        if (numCoords >= MAX_COORDS_SIZE){//clean up data if bigger than maximum
            Coordinate firstCoord = (Coordinate) coords.firstElement();
            // The x minimum is taken from the coordinate being dropped; apart from this the bounds
            // only ever widen.
            xMin = firstCoord.x;
            coords.removeElement(firstCoord);
        }
        coords.addElement(c);
        // Bounds start from the values set by init or the setters, which are all 0 on a fresh
        // instance, and grow just enough to include the new point.
        if (c.x > xMax){
            xMax = c.x;
        }
        if (c.x < xMin){
            xMin = c.x;
        }
        if (c.y > yMax){
            yMax = c.y;
        }
        if (c.y < yMin){
            yMin = c.y;
        }
        numCoords++;
        // Draws only the new bar, using the scales computed by the last paint, instead of
        // repainting everything.
        linePlot(this.getGraphics(),c);
    }
    /**
     * Maps the bounds onto the drawable area inside the margins. Example: a 300 by 300 canvas
     * gives graphWidth 260, and with xMin 0 and xMax 86400 xScale is 260/86400, about 0.003 pixels
     * per unit. A zero range falls back to scale 1 to avoid dividing by zero.
     */
    void computeScales(){
        graphWidth = (int) (this.getSize().width - MARGIN * 2);
        graphHeight = (int) (this.getSize().height - MARGIN * 2);
        if (xMax-xMin != 0) 
            xScale = graphWidth / (double) (xMax-xMin);
        else
            xScale = 1;

        if (yMax-yMin != 0)
            yScale = graphHeight / (double) (yMax-yMin);
        else
            yScale = 1;
    }
    void drawXAxis(Graphics graphics){
        graphics.setColor(Color.black);
        graphics.drawLine(MARGIN,graphHeight+MARGIN,MARGIN+graphWidth,graphHeight+MARGIN);    
    }
    void drawYAxis(Graphics graphics){
        graphics.setColor(Color.black);
        graphics.drawLine(MARGIN,MARGIN+graphHeight,MARGIN,MARGIN);
    }
    public Color getColor() {
        return color;
    }
    
    public Dimension getPreferredSize(){
        return new Dimension(300,300);
    }
    public int getXMax(){
        return xMax;
    }
    public int getXMin() {
        return xMin;
    }
    public int getYMax(){
        return yMax;
    }
    public int getYMin() {
        return yMin;
    }
    public void init() {
        setXMin(0);
        setXMax(60*60*24);
        setYMin(0);
        setYMax(60*60*24);
    }
    void linePlot(Graphics graphics, Coordinate c){
        int x = (int) ((c.x-xMin)* xScale)+MARGIN;  // +MARGIN is added for offset
        // y is flipped because screen y grows downward: c.y equal to yMin lands on the baseline at
        // graphHeight+MARGIN, and c.y equal to yMax lands at MARGIN.
        int y = graphHeight-(int) ((c.y-yMin)* yScale)+MARGIN; // +MARGIN is added for offset

        // make sure that the clip regions is set so this is off the axis areea                
        graphics.setColor(color);
        // Clipping to the box stops bars for points outside the bounds from drawing over the
        // margins.
        graphics.setClip(MARGIN,MARGIN,graphWidth,graphHeight);
        // Vertical bar from the plotted point down to the baseline.
        graphics.drawLine(x,y,x,graphHeight+MARGIN);
    }
    public void paint(Graphics graphics){
        // Scales must be recomputed before plotting so the bars follow the current canvas size.
        computeScales();
        // Draw rectangular box
        graphics.setColor(Color.black);
        graphics.drawRect(MARGIN, MARGIN, graphWidth, graphHeight);
        // Set this region to be the only area that will be painted upon
        graphics.setClip(MARGIN, MARGIN, graphWidth, graphHeight);
        // Paint coordinates onto the canvas
        graphics.setColor(color);
        for (int i = 0; i < coords.size(); i++){
            linePlot(graphics, (Coordinate)coords.elementAt(i));   
        }
    }
    public void setColor(Color c) {
        color = c;
    }
     public void setXMax(int i){
        xMax = i;
    }
    public void setXMin(int i){
        xMin = i;
    }
    public void setYMax(int i){
        yMax = i;
    }
    public void setYMin(int i){
        yMin = i;
    }
}
