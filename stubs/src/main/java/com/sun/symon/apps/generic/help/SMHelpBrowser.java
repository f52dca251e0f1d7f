/*
 * Stand-in for the SunMC help browser (com.sun.symon.apps.generic.help): the bean of the
 * console's help manager; shows a help topic in a window, from the classpath resource
 * help/<topic>.html when there is one.
 */
package com.sun.symon.apps.generic.help;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.net.URL;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class SMHelpBrowser {

    private JFrame frame;
    private JEditorPane page;
    private String topic;

    /** Shows the topic (the window is made on first use and brought to the front). */
    public void init(String topic) {
        this.topic = topic;
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println("Help topic: " + topic);
            return;
        }
        if (frame == null) {
            page = new JEditorPane();
            page.setEditable(false);
            frame = new JFrame("Help");
            frame.getContentPane().add(new JScrollPane(page));
            frame.setSize(500, 400);
        }
        URL url = getClass().getClassLoader().getResource("help/" + topic + ".html");
        try {
            if (url != null)
                page.setPage(url);
            else
                showText();
        } catch (IOException e) {
            showText();
        }
        frame.setTitle("Help: " + topic);
        frame.setVisible(true);
        frame.toFront();
    }

    private void showText() {
        page.setContentType("text/plain");
        page.setText("Help topic: " + topic + "\n\nNo help text is installed for this topic.");
    }
}
