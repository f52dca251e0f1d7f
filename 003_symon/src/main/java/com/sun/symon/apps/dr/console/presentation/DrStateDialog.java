package com.sun.symon.apps.dr.console.presentation;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Asks the operator to confirm a DR operation on one board, then runs it
 * through SymonDrTable.doDROperation, or gives it up through
 * cancelDROperation. For a memory test the operator picks the test kind;
 * the operation then is "test &lt;quick|normal|extended&gt;". The
 * security_error "operation" only reports that the agent refused access.
 */
public class DrStateDialog extends JDialog implements ActionListener
{
  private SymonDrTable parent;
  private String boardID;
  private String operation;
  private JButton okButton;
  private JButton cancelButton = null;
  private JRadioButton[] testKinds = null;
  private boolean done = false;

  public DrStateDialog(SymonDrTable parent, Frame frame, String boardID, String operation)
  {
    super(frame, parent.getI18NString("Dynamic_Reconfiguration"), true);
    this.parent = parent;
    this.boardID = boardID;
    this.operation = operation;

    JPanel center = new JPanel(new GridLayout(0, 1, 0, 5));
    center.setBorder(BorderFactory.createEmptyBorder(15, 15, 15, 15));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    okButton = new JButton(parent.getI18NString("OK"));
    okButton.addActionListener(this);
    buttons.add(okButton);

    if(operation.equals(SymonDrTable.DR_OP_SEC_ERROR))
    {
      center.add(new JLabel(parent.getI18NString("Security_error")));
    }
    else
    {
      center.add(new JLabel(parent.getI18NString("Confirm_" + operation) + " " + boardID));
      if(operation.equals(SymonDrTable.DR_OP_TEST))
      {
        String[] kinds = {SymonDrTable.QUICK_TEST, SymonDrTable.NORMAL_TEST,
                          SymonDrTable.EXTENDED_TEST};
        ButtonGroup group = new ButtonGroup();
        testKinds = new JRadioButton[kinds.length];
        for(int i = 0; i < kinds.length; i++)
        {
          testKinds[i] = new JRadioButton(parent.getI18NString(kinds[i]));
          testKinds[i].setActionCommand(kinds[i]);
          group.add(testKinds[i]);
          center.add(testKinds[i]);
        }
        testKinds[0].setSelected(true);
      }
      cancelButton = new JButton(parent.getI18NString("Cancel"));
      cancelButton.addActionListener(this);
      buttons.add(cancelButton);
    }

    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e)
      {
        finish(false);
      }
    });
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add("Center", center);
    getContentPane().add("South", buttons);
    pack();
    setLocationRelativeTo(frame);
  }

  /**
   * the operation to send: the test kind follows "test"
   */
  String getOperation()
  {
    if(testKinds != null)
    {
      for(int i = 0; i < testKinds.length; i++)
      {
        if(testKinds[i].isSelected())
        {
          return operation + " " + testKinds[i].getActionCommand();
        }
      }
    }
    return operation;
  }

  public void actionPerformed(ActionEvent event)
  {
    finish((event.getSource() == okButton) && (cancelButton != null));
  }

  private void finish(boolean run)
  {
    if(done)
    {
      return;
    }
    done = true;
    setVisible(false);
    dispose();
    if(!run)
    {
      parent.cancelDROperation();
      return;
    }
    try
    {
      parent.doDROperation(boardID, getOperation());
    }
    catch(DrException e)
    {
      e.print();
      parent.cancelDROperation();
      JOptionPane.showMessageDialog(parent, parent.getI18NString("Operation_failed") +
        " " + e.getMessage(), parent.getI18NString("Dynamic_Reconfiguration"),
        JOptionPane.ERROR_MESSAGE);
    }
  }
}
