/*
 * Runs the allnodes321 command for one node name on its own thread; RetEntConfig returns null
 * until run has stored the reply.
 */
package com.sun.entdiag.server;

class GetEntConfig extends Thread {
    private volatile String reply = null;
    private String uname = null;

    public GetEntConfig(String nname) {
	reply = null;
	uname = new String(nname);
    }

    public String RetEntConfig() {
	return(reply);
    }

    public void run() {
	reply = JavaVtsCmd.javavcmd(0,"allnodes321 /", uname);
    }

}
