/*
 * Turns encoded diagnostic messages into localized text. processMsg pulls a test class name, an
 * optional subtest and a resource key out of the raw message. messageArgs pulls comma-separated
 * arguments that follow a "||" marker, and translate looks the key up and fills those arguments in
 * with MessageFormat. When the constructor flag is set, lookups go first through the SunMC
 * internationalizer; otherwise, or when that lookup misses, they use a per-test resource bundle
 * named after the class. A single space serves throughout as the not-found result.
 */
package com.sun.entdiag.ui;

import com.sun.symon.base.utility.UcInternationalizer;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class MsgTranslator {

    private boolean inSunMC = false;
    private ResourceBundle rb = null;
    private boolean debug = true;

    /**
     * If the bundle for the default locale is missing, this resets the JVM-wide default locale to
     * the empty locale and retries once; a second miss propagates MissingResourceException to the
     * caller.
     */
    public MsgTranslator(boolean alreadyInSunMC) throws MissingResourceException {
	inSunMC = alreadyInSunMC;

	try {
	    rb = ResourceBundle.getBundle("com.sun.entdiag.ui.msg.EDResource");
	} catch (MissingResourceException ex1) {
	    Locale.setDefault(new Locale("", ""));
            if (debug)
                System.out.println("Reset LANG");
	    rb = ResourceBundle.getBundle("com.sun.entdiag.ui.msg.EDResource");
	}
    }

    /**
     * Looks up key in the bundle com.sun.entdiag.ui.msg.<testName>. A null argument, a missing
     * bundle, a missing key or a null value all yield a single space, which translate treats as
     * not found.
     */
    private String bundleKey(String testName, String key) {
	ResourceBundle brb = null;
	String msgText = null;

	if(testName == null || key == null)
	    return(" ");

	try {
	    brb = ResourceBundle.getBundle("com.sun.entdiag.ui.msg." +
					   testName);
	} catch(MissingResourceException ex) {
	    if (debug)
                System.out.println("bundleKey-1- ex:"+ex);
	    return(" ");
	}

	try {
	    msgText = brb.getString(key);
	} catch(Exception ex) { 
	    if (debug)
                System.out.println("bundleKey-2- ex:"+ex);
	    return(" ");
	}

	if(msgText != null)
	    return(msgText);
    
	return(" ");
    }

    /**
     * Falls back to the key itself, so a missing UI label still shows readable text instead of
     * failing.
     */
    public String getString(String key) {
	String msgText;

	try {
	    msgText = rb.getString(key);
	} catch(Exception ex) {
	    msgText = key;
	} 

	return(msgText);
    }

    public Object[] messageArgs(String msg) {
	Vector argv = new Vector();
	StringTokenizer tok;
	String token;
	String args;
	// The wh > 0 test rejects index 0, so a message that starts with "||" gets no arguments.
	// Example: "abc||x,y" yields {"x", "y"}.
	int wh = msg.indexOf("||");
    
	if(wh > 0) {
	    args = msg.substring(wh+2);
	    tok = new StringTokenizer(args, ",");
        
	    while(tok.hasMoreTokens()) {
		token = new String(tok.nextToken());
                if (debug)
		    System.out.println("token "+token);
		argv.addElement(token);
	    }
	}
    
	Object[] test = new Object[argv.size()];
	argv.copyInto(test);
    
	return(test);
    }

    public String processMsg(String message) {
	int cls, beg, end;
	String file;
	String key;
	String text;
	String subTest = null;

	cls = message.indexOf("==")+2;
	beg = message.indexOf("=", cls);

	if(cls < 0 || beg < 0)
	    return(new String("UNKNOWN"));

	// end sits one character before the first severity word found, tried in the order VERBOSE,
	// WARNING, ERROR, INFO; if none is present the result is UNKNOWN.
	end = message.indexOf("VERBOSE", cls)-1;
	if (end < 0) {
	    end = message.indexOf("WARNING", cls)-1;
	    if (end < 0) {
		end = message.indexOf("ERROR", cls)-1;
		if (end < 0) {
		    end = message.indexOf("INFO", cls)-1;
		    if (end < 0) {
			return(new String("UNKNOWN"));
		    }
		}
	    }
	}

	text = (message.substring(beg, end)).trim();

	// Get test class name and resource key from msg

	int start = text.indexOf("Diagnostic.")+11;
	int dot = text.indexOf(".", start);
	if (dot < 0)
	    return(new String("UNKNOWN"));

	// Check for a subTest name

	int subEnd = text.indexOf(".", dot+1);
	if (subEnd < 1) {
	    subEnd = 100000;		// no subtest: sentinel past any position
	} else {
	    subTest = text.substring(dot+1, subEnd);

            if (debug)
                System.out.println("subTest="+subTest);
	}
    
	// Example: "Diagnostic.Disk.libtest.7 ..." gives file Disk, subTest libtest and key 7, while
	// "Diagnostic.Disk.7 ..." takes key 7 from just after the first dot.
	int space = text.indexOf(" ", dot);
	file = text.substring(start, dot);
	key = null;

	// Key follows the subTest name when there is one

	if (subEnd < space)
	    key = text.substring(subEnd+1, space);
	else 
	    key = text.substring(dot+1, space);

        if (debug)
            System.out.println("test "+file+", key "+key);

	Object[] args = messageArgs(message);
	String res = new String(" ");

	// For key "0" no lookup is done: the message is returned from 11 characters past end up to,
	// but not including, its final character.
	if(key.equals("0")) {
	    res = message.substring(end+11, message.length()-1);
	} else if (subTest != null && subTest.trim().equalsIgnoreCase("libtest")) {
	    res = translate("libtest", key, args);
	} else {
	    res = translate(file, key, args);
	}
    
	return(res);
    }

    public String translate(String file, String key, Object[] args) {
	String msg;
	String res = " ";

        if (debug)
            System.out.println("file "+file+", key "+key);

	if (inSunMC) {
	    String fullKey = "com.sun.entdiag.ui.msg." + file + ":" + key;
	    res = UcInternationalizer.translateKey(fullKey);
            if (debug)
                System.out.println("Uc msg text "+res);
	}

	// The internationalizer result counts as a miss when it still begins with com.sun.entdiag, the
	// same prefix as the key passed in, and the local bundle is tried instead.
	if(!inSunMC || res.startsWith("com.sun.entdiag")) {
	    res = bundleKey(file, key);
            if (debug)
        	System.out.println("bundle msg text "+res);
	}

	if(res.equals(" ")) {
            return(" ");
        } else {
   	    // Without arguments the text is returned unformatted, so quote characters that
   	    // MessageFormat would consume are kept.
   	    if (args.length > 0) {
		msg = MessageFormat.format(res, args);
                if (debug)
                    System.out.println("msg final "+msg);
		return(msg);
	    } else {
		return(res);
	    }
        }
    }
}
