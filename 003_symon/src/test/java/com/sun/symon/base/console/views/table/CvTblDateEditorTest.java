package com.sun.symon.base.console.views.table;

import static org.junit.Assert.assertEquals;

import com.sun.symon.base.console.WindowHelpers;
import java.text.DateFormat;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;

/**
 * The editor the tables give a date cell: it shows the cell's medium-style date
 * and hands back the date in its field.
 */
public class CvTblDateEditorTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    @Test
    public void theEditorKeepsTheDateItShows() throws Exception {
        CvTblDateEditor editor = new CvTblDateEditor();
        editor.setValue("Dec 18, 2026");
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).parse("Dec 18, 2026"),
            editor.getValue());
    }
}
