package com.sun.symon.apps.hardview.console.presentation;

import com.sun.symon.base.client.console.SMConsoleContextMutator;
import com.sun.symon.base.console.StandinFixture;
import com.sun.symon.base.server.types.StObject;
import com.sun.symon.base.server.types.StString;

/**
 * A SunMC server stand-in (on a free port, or the one given) whose agent localhost:161 has the
 * Config-Reader4u module of a Sun Enterprise 4500 (root Enterprise-4500: slots slot(0), slot(1)
 * and the empty slot(5); board(0) with cpu(0), cpu(1), memory(0); board(1) with cpu(2),
 * memory(1); power-supply(0); images sun4u/4000-5000 of the physical view: front and rear of the
 * system, top of a board) and the dr module (boards sysctrl0:slot0 cpu, slot1 memory, slot5
 * empty); alarms: cpu(1) ERR, memory(1) WRN, power-supply(0) INF. Agent localhost:1161 has the
 * same hardware, dr not available; 127.0.0.2:161 has it without dr. A logged-in connection to
 * the server is the console context's handle.
 */
public class HardwareFixture extends StandinFixture {

    public static final String CR = "snmp://localhost:161/mod/Config-Reader4u/";

    public HardwareFixture() throws Exception {
        this(0);
    }

    public HardwareFixture(int port) throws Exception {
        String[] nodes = {
            "system 1 Enterprise-4500:slot(0):null:1:0:system:sys:front rear:null:null:false",
            "slot 1 slot(0):board(0):slot(1):1:2:slot:slot0:null:null:null:true",
            "slot 2 slot(1):board(1):slot(5):2:3:slot:slot1:null:null:null:true",
            "slot 3 slot(5):null:power-supply(0):0:1:slot:slot5:null:null:null:false",
            "board 1 board(0):cpu(0):null:1:0:board:board:top:null:board(1):false",
            "board 2 board(1):cpu(2):null:3:0:board:board:top:null:board(0):false",
            "cpu 1 cpu(0):null:cpu(1):0:2:cpu:cpu0:null:null:null:false",
            "cpu 2 cpu(1):null:memory(0):0:1:cpu:cpu1:null:null:null:false",
            "memory 1 memory(0):null:null:0:0:memory:mem0:null:null:null:false",
            "cpu 3 cpu(2):null:memory(1):0:2:cpu:cpu0:null:null:null:false",
            "memory 2 memory(1):null:null:0:0:memory:mem0:null:null:null:false",
            "power-supply 1 power-supply(0):null:null:0:0:power-supply:ps0:null:null:null:false" };
        StringBuffer text = new StringBuffer("user admin admin\nuser demo_user <password>\n"
            + "server version 3.0\nagent localhost 161\nagent localhost 1161\nagent 127.0.0.2 161\n"
            + "agentversion localhost:161 overall 3.0\nagentversion localhost:1161 overall 3.0\n"
            + "agentversion 127.0.0.2:161 overall 3.0\n");
        String[] agents = { "localhost:161", "localhost:1161", "127.0.0.2:161" };
        for (int i = 0; i < agents.length; i++)
            text.append("module " + agents[i] + " Config-Reader4u loaded\nhwagent " + agents[i]
                + " Config-Reader4u e4500\n" + (i < 2 ? "module " + agents[i] + " dr loaded\n" : ""));
        for (int i = 0; i < nodes.length; i++)
            text.append("hwnode e4500 ").append(nodes[i]).append('\n');
        text.append("hwprop e4500 system 1 machine sun4u\nhwprop e4500 system 1 platform 4000-5000\n"
            + "hwprop e4500 system 1 total_config_changes 7\n"
            + "hwprop e4500 cpu 2 temperature 78 C\nhwprop e4500 memory 1 size 1024 MB\n"
            + "hwprop e4500 memory 2 size 2048 MB\nhwprop e4500 board 1 boardType CPU/memory board\n"
            + "hwalarm localhost:161 2001 ERR cpu(1) temperature 78.0 CPU 1 temperature 78 C above 75 C\n"
            + "hwalarm localhost:161 2002 WRN memory(1) errors 3.0 Correctable ECC errors\n"
            + "hwalarm localhost:161 2003 INF power-supply(0) status 1.0 Power supply 0 on battery\n"
            + "dravail localhost:161 AVAILABLE\ndravail localhost:1161 NOT_AVAILABLE\n"
            + "drboard localhost:161 sysctrl0:slot0 connected configured ok cpu n CPU/memory board\n"
            + "drboard localhost:161 sysctrl0:slot1 connected configured ok memory n CPU/memory board\n"
            + "drboard localhost:161 sysctrl0:slot5 empty unconfigured unknown unknown n empty slot\n");
        start(text.toString(), port);
        SMConsoleContextMutator.getInstance().setAPIHandle(raw);
    }

    /** Runs a dr operation on a board of localhost:161 as SymonDrTable writes it. */
    public void dr(String column, String board, String operation) throws Exception {
        raw.setURLValue(new String[] { "snmp://localhost:161/mod/dr/dr-table.entry." + column + "#" + board },
            new StObject[][] { { new StString(operation) } });
    }
}
