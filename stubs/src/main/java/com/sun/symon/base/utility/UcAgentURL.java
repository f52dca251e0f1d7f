/*
 * Stand-in for the SunMC utility package (com.sun.symon.base.utility): a URL into an agent, whose
 * path may name a module as /mod/<module>[+<instance>]/...
 */
package com.sun.symon.base.utility;

public class UcAgentURL extends UcURL {

    public UcAgentURL(String url) {
        super(url);
    }

    /** The port as a number, 0 when there is none. */
    public int getAgentPort() {
        try {
            return Integer.parseInt(port);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "module" or "module+instance" from a /mod/ path, "" otherwise. */
    public String getModuleSpec() {
        if (!path.startsWith("/mod/"))
            return "";
        String spec = path.substring(5);
        int slash = spec.indexOf('/');
        return slash < 0 ? spec : spec.substring(0, slash);
    }

    public String getModuleId() {
        String spec = getModuleSpec();
        int plus = spec.indexOf('+');
        return plus < 0 ? spec : spec.substring(0, plus);
    }

    public String getInstance() {
        String spec = getModuleSpec();
        int plus = spec.indexOf('+');
        return plus < 0 ? "" : spec.substring(plus + 1);
    }

    /** True when the URL names a module itself, not a node inside it. */
    public boolean isModuleBaseURL() {
        String spec = getModuleSpec();
        if (spec.length() == 0)
            return false;
        String rest = path.substring(5 + spec.length());
        return rest.length() == 0 || rest.equals("/");
    }
}
