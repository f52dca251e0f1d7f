package com.sun.symon.base.console.mcp;

import static org.junit.Assert.assertEquals;

import com.sun.symon.base.console.WindowHelpers;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;

/** The rule on a parcel's name as the manager's name field takes it (CpFieldValidator). */
public class CpFieldValidatorTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    @Test
    public void aParcelNameIsAShortFileName() {
        JTextField name = new JTextField();
        name.setDocument(new CpFieldValidator(32, CpFieldValidator.FILENAME));
        name.setText("web_config-1.0");
        assertEquals("web_config-1.0", name.getText());
        name.replaceSelection(" two");
        name.replaceSelection("/etc");
        assertEquals("web_config-1.0", name.getText());
        name.setText("a-name-of-thirty-three-characters");
        assertEquals("", name.getText());
    }
}
