/*
 * Wraps a SymonProcessPanel in a Swing panel and passes configuration and lifecycle calls on to
 * it. The host, port, request handle and status label must be set before init, because init
 * creates the inner panel and copies those values into it once; setter calls made after that do
 * not reach it. beanActivated, destructService, startRequest and stopRequest all call the inner
 * panel, so init must run first.
 */
package com.sun.symon.apps.process.console;

import com.sun.symon.base.client.SMRawDataRequest;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SymonProcessConsole extends JPanel
{
    // Some fixed constants
    final int PROCESS_CONSOLE_WIDTH  = 300;
    final int PROCESS_CONSOLE_HEIGHT = 300;
    
    // Reference to the raw data request object
    SMRawDataRequest reqHandle;

    JLabel statusMsg = null;
    
    String agentHost;
    int    agentPort;
    
    Container rootContainer = null;
    
    SymonProcessPanel p;
    
    /**
     * Starts at 300 by 300; getPreferredSize reports these values unless they are changed through
     * the setters.
     */
    int panelWidth  = PROCESS_CONSOLE_WIDTH;
    int panelHeight = PROCESS_CONSOLE_HEIGHT;
 
    
    
    public void beanActivated()
    {
        p.beanActivated();
    }

    public void destructService()
    {
        p.destructService();
    }
    
    public String getAgentHost()
    {
        return agentHost; 
    }

    public int getAgentPort()
    {
        return agentPort;
    }

    public int getPanelHeight()
    {
        return panelHeight;
    }


    public int getPanelWidth()
    {
        return panelWidth;
    }


   /**
    * Returns whatever was passed to setParentFrame, so null until that is called.
    */
   public JFrame getParentFrame()
   {
       return (JFrame) rootContainer;
   }

    public Dimension getPreferredSize()
    {
        return new Dimension(panelWidth, panelHeight);        
    }

    public SMRawDataRequest getRawDataRequestHandle()
    {
        return reqHandle;
    }
    
    public void init()
    {
        this.setLayout(new BorderLayout());

        p = new SymonProcessPanel();
       
        p.setAgentHost(agentHost);
        p.setAgentPort(agentPort);
        p.setRawDataRequestHandle(reqHandle);
        p.setWindowStatusField(statusMsg);
        
        p.init();

        // The inner panel fills the centre of the BorderLayout.
        this.add(p, "Center");
    }
    
    public void setAgentHost(String newAgentHost)
    {
        agentHost = new String(newAgentHost);
    }

    public void setAgentPort(int newAgentPort)
    {
        agentPort = newAgentPort;      
    }

    public void setPanelHeight(int newHeight)
    {
        panelHeight = newHeight;
    }
    
    public void setPanelWidth(int newWidth)
    {
        panelWidth = newWidth;
    }

    public void setParentFrame(JFrame parentFrame)
    {
        rootContainer = parentFrame;
        
        if (rootContainer !=  null)
        {
            // Also makes this frame the default parent for JOptionPane dialogs that are shown
            // without a parent component.
            JOptionPane.setRootFrame((JFrame) rootContainer); 
        }
    }
    
    public void setRawDataRequestHandle(SMRawDataRequest handle)
    {
        reqHandle = handle;
    }

    public void setWindowStatusField(Object userField)
    {
        // The argument is cast to JLabel, so a non-null object of any other type throws
        // ClassCastException.
        statusMsg = (JLabel) userField;      
    }

    public void startRequest()
    {
        p.startRequest();
    }

    public void stopRequest()
    {
        p.stopRequest();
    }
}
