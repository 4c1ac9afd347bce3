// Stand-in for the afinal library's running-request handle (net.tsz.afinal.http.HttpHandler).
package net.tsz.afinal.http;

public class HttpHandler<T> {
    private volatile boolean stopped;

    public void stop() {
        stopped = true;
    }

    public boolean isStop() {
        return stopped;
    }
}
