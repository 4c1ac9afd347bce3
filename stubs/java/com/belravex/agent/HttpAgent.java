// Stand-in for the local HTTP agent SDK (com.belravex.agent.HttpAgent), a caching proxy on a
// local port. Plain stand-in: it only records that it was started and on which port; players
// given no agent callback open the server's URLs themselves.
package com.belravex.agent;

public class HttpAgent {
    private static final HttpAgent instance = new HttpAgent();
    private volatile int port = -1;

    public static HttpAgent getInstance() {
        return instance;
    }

    public boolean IsOpen() {
        return port > 0;
    }

    public synchronized void Start(int port) {
        if (this.port <= 0) this.port = port;
    }
}
