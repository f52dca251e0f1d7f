package com.sun.symon.base.console.services.logger;

import com.sun.symon.base.utility.UcInternationalizer;

import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.FileWriter;
import java.io.OutputStreamWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

//
// Class CsDDLBufferViewer is a scroll pane holding a text area,
// used to display the contents of a CsDDLBuffer.
//
public class CsDDLBufferViewer extends JScrollPane
    implements CsDDLBufferListener {
  private String LineSeparator = System.getProperty("line.separator");
  private JTextArea MyText = new JTextArea();

  private CsDDLBuffer MyBuffer;
  /**
   * Static, so every viewer's save dialog opens in the last directory chosen.
   */
  private static String BaseDir = "/tmp";

  //
  // Viewer of a CsDDLBuffer
  //
  public CsDDLBufferViewer() {
    getViewport().add(MyText);
    MyText.setEditable(false);
    MyText.setColumns(80);
  }

  //
  // Clear the buffer
  //
  public void clearBuffer() {
    // Clear internal buffer
    if (MyBuffer != null)
      MyBuffer.LogInfoLength = 0;

    // Clear JTextArea
    if (MyText != null)
      MyText.setText("");
  }

  //
  // Disconnect from the incoming CsDDLBuffer
  //
  public void disconnect() {
    // Text already shown stays in the area; only later lines stop arriving.
    if (MyBuffer != null)
      MyBuffer.removeCsDDLBufferListener(this);
  }

  // save contents of buffer to a file
  public void saveBuffer() {

    if (MyText == null)
      return;

    Window w = SwingUtilities.windowForComponent(MyText);
    // FileDialog needs a Frame owner. Without one, saving does nothing.
    if (!(w instanceof Frame))
      return;

    String title = UcInternationalizer.translateKey("base.console.ConsoleGeneric:diag.save.title");
    FileDialog chooseFile = new FileDialog((Frame)w, title, FileDialog.SAVE);
    chooseFile.setDirectory(BaseDir);
    chooseFile.pack();
    chooseFile.setVisible(true);
    // A null name means the dialog was cancelled; a blank name is treated the same way.
    if (chooseFile.getFile() == null ||
	chooseFile.getFile().trim().length() == 0)
	return;

    BaseDir = chooseFile.getDirectory();

    // get filename
    String filename = chooseFile.getFile();
    // The directory is joined to the name without adding a separator, so it is expected to end
    // with one.
    if (chooseFile.getDirectory().trim().length() != 0)
    filename = chooseFile.getDirectory().trim() + filename;

    // write file
    try {
       OutputStreamWriter out = new FileWriter(filename);
       String text = MyText.getText();
       out.write(text, 0, text.length());
       out.close();
    } catch (Exception e) {
       // With a CsDDLBuffer installed, this goes into the log buffer and its listeners rather than
       // the real console.
       System.out.println("Exception: " + e.getMessage());
       String[] ops = { "base.console.ConsoleGeneric:standard.ok" };
       for (int i = 0; i < ops.length; i++)
         ops[i] = UcInternationalizer.translateKey(ops[i]);

       JOptionPane.showOptionDialog(w,
         UcInternationalizer.translateKey("base.console.ConsoleGeneric:diag.saverr.text"),
         UcInternationalizer.translateKey("base.console.ConsoleGeneric:diag.saverr.title"),
         JOptionPane.DEFAULT_OPTION,
         JOptionPane.ERROR_MESSAGE,
         null, ops, ops[0]);
    }
  }

  //
  // Append a line to the text area
  //
  public void sendLine(String aLine, int channel) {
    if (MyText != null)
      MyText.append(aLine + LineSeparator);
  }

  // Set the CsDDLBuffer to view
  public void setDDLBuffer(Object aBuffer) {
    // For each line in the buffer
    MyBuffer = (CsDDLBuffer) aBuffer;
    // Registering first means lines sent from now on reach sendLine. The loop below loads the up
    // to 500 lines already held, oldest first.
    MyBuffer.addCsDDLBufferListener(this);
    StringBuffer tSText = new StringBuffer();
    for (int i = 0; i < MyBuffer.LogInfoLength; i++) {
      tSText.append(MyBuffer.LogInfo[i]);
      tSText.append(LineSeparator);
    }

    // Load the JTextArea
    if (MyText != null)
      MyText.setText(tSText.toString());
  }

}
