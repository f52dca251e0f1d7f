package com.sun.symon.base.console.awx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.sun.symon.base.beans.BcPod;
import com.sun.symon.base.console.WindowHelpers;
import com.sun.symon.base.xobject.XObjectBase;

import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.junit.Rule;
import org.junit.Test;

/**
 * The awx classes on x-files: a window built from a template, console parameters up the
 * tree, service targets, property converters and events.
 */
public class AwxXFileTest {

    @Rule
    public WindowHelpers.OnEdt edt = new WindowHelpers.OnEdt();

    private static final String AWX = "com.sun.symon.base.console.awx.";

    private static XObjectBase build(String text) throws Exception {
        XObjectBase root = XObjectBase.createRoot();
        root.importData(true, "value", text);
        return root;
    }

    private static Object bean(XObjectBase root, String path) {
        return ((BcPod) root.locate(path, false)).getBean();
    }

    @Test
    public void windowBuiltFromTemplateTakesItsPartsAndParameters() throws Exception {
        XObjectBase root = build(
            "# templates are never built themselves\n" +
            ".templates {\n" +
            "    activate.inferiors = false\n" +
            "    box " + AWX + "AwxContainer {\n" +
            "        awx.component = javax.swing.JPanel\n" +
            "        res.toolTipText = from template\n" +
            "        title " + AWX + "AwxComponent {\n" +
            "            awx.component = javax.swing.JLabel\n" +
            "            res.text = Hello %greeting!\n" +
            "        }\n" +
            "    }\n" +
            "}\n" +
            ".win " + AWX + "AwxContainer {\n" +
            "    [ inherit .templates.box ]\n" +
            "    consoleParam.greeting = world\n" +
            "}\n");
        root.recursiveActivate();

        JPanel win = (JPanel) bean(root, ".win");
        assertEquals("from template", win.getToolTipText());
        assertEquals(1, win.getComponentCount());
        assertSame(bean(root, ".win.title"), win.getComponent(0));
        assertEquals("Hello world!", ((JLabel) win.getComponent(0)).getText());
        assertNull(bean(root, ".templates.box"));
        assertNull(bean(root, ".templates.box.title"));
    }

    @Test
    public void consoleParametersAreFoundUpTheTree() throws Exception {
        XObjectBase root = build(
            ".frame {\n" +
            "    consoleParam.color = blue\n" +
            "    pane " + AWX + "AwxObject {\n" +
            "        consoleParam.color = red\n" +
            "        leaf " + AWX + "AwxObject {}\n" +
            "    }\n" +
            "}\n");
        AwxObject leaf = (AwxObject) root.locate(".frame.pane.leaf", false);
        assertEquals("red", leaf.getConsoleParameter("color"));
        assertEquals(".frame.pane.leaf", leaf.getConsoleParameter("_self"));
        assertNull(leaf.getConsoleParameter("nothing"));

        leaf.unsetConsoleParameter("color", false);
        assertEquals("red", leaf.getConsoleParameter("color"));
        leaf.unsetConsoleParameter("color", true);
        assertEquals("blue", leaf.getConsoleParameter("color"));
        leaf.setConsoleParameter("color", "green");
        assertEquals("green", leaf.getConsoleParameter("color"));
        assertEquals("blue", ((AwxObject) leaf.superior()).getConsoleParameter("color"));
    }

    @Test
    public void serviceTargetsAreAbsoluteRelativeUpwardsOrByName() throws Exception {
        XObjectBase root = build(
            ".session {\n" +
            "    tools {\n" +
            "        helpmanager " + AWX + "AwxObject {}\n" +
            "    }\n" +
            "    console.split.tree " + AWX + "AwxObject {}\n" +
            "    console.menubar.go " + AWX + "AwxObject {\n" +
            "        value.helpService = ~helpmanager\n" +
            "        value.helpCommand = setConsoleParameter topic %_self\n" +
            "        value.treeService = split.tree\n" +
            "        value.treeCommand = setConsoleParameter shown yes\n" +
            "        value.homeService = .session.tools.helpmanager\n" +
            "        value.homeCommand = setConsoleParameter home yes\n" +
            "        value.lostService = split.nothing\n" +
            "        value.lostCommand = setConsoleParameter shown no\n" +
            "    }\n" +
            "}\n");
        AwxObject go = (AwxObject) root.locate(".session.console.menubar.go", false);
        AwxObject help = (AwxObject) root.locate(".session.tools.helpmanager", false);
        AwxObject tree = (AwxObject) root.locate(".session.console.split.tree", false);

        go.requestService("help");
        assertEquals(".session.console.menubar.go", help.getConsoleParameter("topic"));
        go.requestService("tree");
        assertEquals("yes", tree.getConsoleParameter("shown"));
        go.requestService("home");
        assertEquals("yes", help.getConsoleParameter("home"));
        try {
            go.requestService("lost");
            fail("found a missing target");
        } catch (AwxServiceException e) {
        }
        assertEquals("yes", tree.getConsoleParameter("shown"));
    }

    @Test
    public void propertiesGoThroughTheirConverters() throws Exception {
        XObjectBase root = build(
            ".conv " + AWX + "AwxComponent {\n" +
            "    awx.component = javax.swing.JLabel\n" +
            "    res.font = Dialog-BOLD-14\n" +
            "    resType.font = font\n" +
            "    res.horizontalAlignment = RIGHT\n" +
            "    resType.horizontalAlignment = swingconstant\n" +
            "    res.iconTextGap = 7\n" +
            "    res.enabled = false\n" +
            "    res.toolTipText = never\n" +
            "    resType.toolTipText = ignore\n" +
            "    res.name = never\n" +
            "    resType.name = nosuchconverter\n" +
            "    res.verticalAlignment = SIDEWAYS\n" +
            "    resType.verticalAlignment = swingconstant\n" +
            "}\n");
        root.recursiveActivate();

        JLabel label = (JLabel) bean(root, ".conv");
        assertEquals(Font.BOLD, label.getFont().getStyle());
        assertEquals(14, label.getFont().getSize());
        assertEquals(SwingConstants.RIGHT, label.getHorizontalAlignment());
        assertEquals(7, label.getIconTextGap());
        assertFalse(label.isEnabled());
        assertNull(label.getToolTipText());
        assertNull(label.getName());
        assertEquals(SwingConstants.CENTER, label.getVerticalAlignment());
    }

    @Test
    public void eventEntriesSubscribeObjectsToTheBean() throws Exception {
        XObjectBase root = build(
            ".ev " + AWX + "AwxContainer {\n" +
            "    awx.component = javax.swing.JPanel\n" +
            "    target " + AWX + "AwxComponent {\n" +
            "        awx.component = javax.swing.JLabel\n" +
            "        consoleParam.which = yes\n" +
            "        value.actionService = _self\n" +
            "        value.actionCommand = setConsoleParameter clicked %which\n" +
            "    }\n" +
            "    button " + AWX + "AwxComponent {\n" +
            "        awx.component = javax.swing.JButton\n" +
            "        event.Action = target\n" +
            "    }\n" +
            "    quiet " + AWX + "AwxComponent {\n" +
            "        awx.component = javax.swing.JButton\n" +
            "        event.Action = target\n" +
            "        event.ignoreAll = true\n" +
            "    }\n" +
            "}\n");
        root.recursiveActivate();
        AwxObject target = (AwxObject) root.locate(".ev.target", false);
        JButton button = (JButton) bean(root, ".ev.button");

        assertEquals(0, ((JButton) bean(root, ".ev.quiet")).getActionListeners().length);
        button.doClick(0);
        assertEquals("yes", target.getConsoleParameter("clicked"));

        root.locate(".ev.button", false).recursiveDestruct();
        assertEquals(0, button.getActionListeners().length);
        assertNull(root.locate(".ev.button", false));
    }}
