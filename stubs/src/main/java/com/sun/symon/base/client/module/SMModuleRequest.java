/*
 * Stand-in for the SunMC client API (com.sun.symon.base.client.module): module requests to an
 * agent, through the SunMC server stand-in.
 */
package com.sun.symon.base.client.module;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;
import com.sun.symon.base.utility.UcAgentURL;
import java.util.Vector;
import standin.client.RequestThread;

public class SMModuleRequest {

    protected SMRawDataRequest request;

    public SMModuleRequest(SMRawDataRequest request) {
        this.request = request;
    }

    /** The module's x-file text, or "--" when the agent has no such module. Server: "module.xfile". */
    public String getModuleXfile(String host, int port, String module) throws Exception {
        return (String)request.call("module.xfile", new Object[] { host, new Integer(port), module });
    }

    /** Whether "module" or "module+instance" is loaded on the agent. Server: "module.isLoaded". */
    public boolean isModuleLoaded(String host, int port, String module) throws SMAPIException {
        return ask("module.isLoaded", host, port, new Object[] { module });
    }

    /** Loads a module (instance may be null) with its parameters. Server: "module.load". */
    public boolean loadModule(String host, int port, String module, String instance, String params)
        throws Exception {
        return ((Boolean)request.call("module.load",
            new Object[] { host, new Integer(port), module, instance, params })).booleanValue();
    }

    private Object call(String operation, String host, int port, Object[] more) throws SMAPIException {
        Object[] args = new Object[more.length + 2];
        args[0] = host;
        args[1] = new Integer(port);
        System.arraycopy(more, 0, args, 2, more.length);
        return RequestThread.call(request, operation, args);
    }

    private boolean ask(String operation, String host, int port, Object[] more) throws SMAPIException {
        return Boolean.TRUE.equals(call(operation, host, port, more));
    }

    /**
     * Runs a module list request. The agent tells the server of its module changes, so with a
     * refresh period the listener hears again as soon as the answer changes (the server is
     * asked every CHANGE_CHECK seconds), and at the latest each period.
     */
    private Object async(String operation, String host, int port, String refresh, final Object response,
        final int kind) throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        long seconds = 0;
        try {
            seconds = refresh == null ? 0 : Long.parseLong(refresh.trim());
        } catch (NumberFormatException e) {
        }
        final long period = seconds * 1000L;
        return new RequestThread(request, operation, new Object[] { host, new Integer(port) },
            period <= 0 ? null : CHANGE_CHECK) {
            private byte[] last;
            private long lastTime;
            protected void answer(SMRequestStatus status, Object result) {
                byte[] now = bytes(status.getReturnCode() == 0 ? result : status.getMessageText());
                long time = System.currentTimeMillis();
                if (last != null && java.util.Arrays.equals(last, now) && time - lastTime < period)
                    return;
                last = now;
                lastTime = time;
                if (kind == 0)
                    ((SMModuleResponse) response).getLoadedModulesResponse(status, (Vector) result, this);
                else if (kind == 1)
                    ((SMModuleResponse) response).getModuleInfoResponse(status, (SMModuleInfo[]) result);
                else if (kind == 2)
                    ((SMModuleScheduledResponse) response).getModuleDataResponse(status, (Vector) result);
                else
                    ((SMModuleScheduledResponse) response).getScheduledModuleInfoResponse(status, (String[][]) result);
            }
        }.begin();
    }

    /** How often (seconds) a module list request with a refresh period asks for changes. */
    static final String CHANGE_CHECK = "2";

    /** The serialized form of an answer, to see whether it changed. */
    static byte[] bytes(Object answer) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            java.io.ObjectOutputStream objects = new java.io.ObjectOutputStream(out);
            objects.writeObject(answer);
            objects.flush();
        } catch (java.io.IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    /** Lists the loaded modules' specs (Vector of String) every refresh seconds. Server: "module.loadedUrls". */
    public Object getLoadedModules(String host, int port, String refresh, SMModuleResponse response)
        throws SMAPIException {
        return async("module.loadedUrls", host, port, refresh, response, 0);
    }

    /** Answers the SMModuleInfo of every module the agent can load. Server: "module.infoArray". */
    public Object getModuleInfoRequest(String host, int port, String refresh, SMModuleResponse response)
        throws SMAPIException {
        return async("module.infoArray", host, port, refresh, response, 1);
    }

    /** Answers an SMModuleData per loaded module. Server: "module.data". */
    public Object getModuleDataRequest(String host, int port, String refresh, SMModuleScheduledResponse response)
        throws SMAPIException {
        return async("module.data", host, port, refresh, response, 2);
    }

    /** Answers { spec, schedule } per scheduled module. Server: "module.scheduled". */
    public Object getScheduledModuleInfoRequest(String host, int port, String refresh,
        SMModuleScheduledResponse response) throws SMAPIException {
        return async("module.scheduled", host, port, refresh, response, 3);
    }

    /** { display name, module URL } per loaded module. Server: "module.loadedInfo". */
    public String[][] getLoadedModuleInfo(String host, int port) throws SMAPIException {
        return (String[][]) call("module.loadedInfo", host, port, new Object[0]);
    }

    /** A Vector of the SMModuleInfo of every module the agent can load. Server: "module.info". */
    public Vector getModuleInfo(String host, int port) throws SMAPIException {
        return (Vector) call("module.info", host, port, new Object[0]);
    }

    /** The alarm rules of a loaded module. Server: "module.alarmInfo". */
    public SMModuleAlarmInfo[] getModuleAlarmInfo(String host, int port, String module, String instance)
        throws SMAPIException {
        return (SMModuleAlarmInfo[]) call("module.alarmInfo", host, port, new Object[] { module, instance });
    }

    /** { parameter, value } per parameter of the rule on an attribute. Server: "module.ruleParams". */
    public String[][] getRuleParamsValue(String targetUrl) throws SMAPIException {
        return (String[][]) RequestThread.call(request, "module.ruleParams", new Object[] { targetUrl });
    }

    /** The parameters a module was loaded with, as x-file text. Server: "module.params". */
    public String getModuleParams(String host, int port, String module, String instance) throws SMAPIException {
        return (String) call("module.params", host, port, new Object[] { module, instance });
    }

    public boolean enableModule(String host, int port, String module, String instance) throws SMAPIException {
        return ask("module.enable", host, port, new Object[] { module, instance, Boolean.TRUE });
    }

    public boolean disableModule(String host, int port, String module, String instance) throws SMAPIException {
        return ask("module.enable", host, port, new Object[] { module, instance, Boolean.FALSE });
    }

    /** Whether the module is one the agent cannot run without. Server: "module.isCore". */
    public boolean isCoreModule(String host, int port, String module, String instance) throws SMAPIException {
        return ask("module.isCore", host, port, new Object[] { module, instance });
    }

    public void unloadModule(String host, int port, String module, String instance) throws SMAPIException {
        call("module.unload", host, port, new Object[] { module, instance });
    }

    /** Loads a module; with useDefaults the module's default parameters replace params. */
    public boolean loadModule(String host, int port, String module, String instance, String params,
        boolean useDefaults) throws SMAPIException {
        return ask("module.load", host, port, new Object[] { module, instance, useDefaults ? null : params });
    }

    /** Loads a module again over a loaded instance of it. */
    public boolean loadModuleAnyway(String host, int port, String module, String instance, String params,
        boolean useDefaults) throws SMAPIException {
        if (ask("module.isLoaded", host, port, new Object[] { spec(module, instance) }))
            call("module.unload", host, port, new Object[] { module, instance });
        return loadModule(host, port, module, instance, params, useDefaults);
    }

    /** Schedules the loading of a module (the schedule is in params when none is given). */
    public boolean loadModuleBySchedule(String host, int port, String module, String instance, String params,
        String schedule, boolean useDefaults) throws SMAPIException {
        return ask("module.schedule", host, port,
            new Object[] { module, instance, useDefaults ? null : params, schedule });
    }

    /** Schedules a module again over its current schedule (and over the module when loaded). */
    public boolean scheduleModuleAnyway(String host, int port, String module, String instance, String params,
        String schedule, boolean useDefaults) throws SMAPIException {
        removeModuleSchedule(host, port, module, instance);
        if (ask("module.isLoaded", host, port, new Object[] { spec(module, instance) }))
            call("module.unload", host, port, new Object[] { module, instance });
        return loadModuleBySchedule(host, port, module, instance, params, schedule, useDefaults);
    }

    public void removeModuleSchedule(String host, int port, String module, String instance) throws SMAPIException {
        call("module.unschedule", host, port, new Object[] { module, instance });
    }

    private static String spec(String module, String instance) {
        return instance == null || instance.length() == 0 ? module : module + "+" + instance;
    }

    /** { module, instance } of "module[+instance]" ("" for no instance); null for null. */
    public static String[] getModuleFromSpec(String spec) {
        if (spec == null)
            return null;
        int plus = spec.indexOf('+');
        return plus < 0 ? new String[] { spec, "" }
            : new String[] { spec.substring(0, plus), spec.substring(plus + 1) };
    }

    /** { module, instance } of the module a URL is in; null when it is in none. */
    public String[] getModuleFromURL(String url) {
        UcAgentURL u = new UcAgentURL(url);
        return u.getModuleId().length() == 0 ? null : new String[] { u.getModuleId(), u.getInstance() };
    }
}
