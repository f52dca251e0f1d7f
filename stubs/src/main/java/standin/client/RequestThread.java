/*
 * Stand-in helper for the SunMC client API stand-ins (com.sun.symon.base.client.*): runs one server
 * operation for an asynchronous request and hands the answer to the request's listener, once or
 * every refresh period until SMRawDataRequest.removeURLRequest interrupts it (the thread is the
 * request handle). call() forwards a synchronous request and turns failures into SMAPIException.
 */
package standin.client;

import com.sun.symon.base.client.SMAPIException;
import com.sun.symon.base.client.SMRawDataRequest;
import com.sun.symon.base.client.SMRequestStatus;

public abstract class RequestThread extends Thread {

    private SMRawDataRequest request;
    private String operation;
    private Object[] args;
    private long period;
    private volatile boolean stopped;

    public RequestThread(SMRawDataRequest request, String operation, Object[] args, String refresh) {
        super("request " + operation);
        this.request = request;
        this.operation = operation;
        this.args = args;
        try {
            period = refresh == null ? 0 : Long.parseLong(refresh.trim()) * 1000L;
        } catch (NumberFormatException e) {
            period = 0;
        }
        setDaemon(true);
    }

    /** Starts the request and returns its handle. */
    public Object begin() {
        if (request != null)
            request.track(this);
        start();
        return this;
    }

    /**
     * Stops the request for good: the listener's own work during an answer may clear the
     * thread's interrupt flag, so the stop is also kept here.
     */
    public void interrupt() {
        stopped = true;
        super.interrupt();
    }

    /** Gives the answer (null on failure) and its status to the listener. */
    protected abstract void answer(SMRequestStatus status, Object result);

    /** Runs the operation now and gives its answer to the listener, unless the request stopped. */
    public void answerNow() {
        Object result = null;
        SMRequestStatus status;
        try {
            result = request.call(operation, args);
            status = new SMRequestStatus(0, "");
        } catch (Exception e) {
            status = new SMRequestStatus(e);
        }
        if (!stopped)
            answer(status, result);
    }

    public void run() {
        do {
            answerNow();
            if (period <= 0 || stopped)
                return;
            try {
                sleep(period);
            } catch (InterruptedException e) {
                return;
            }
        } while (!stopped);
    }

    /** Forwards one operation to the server; any failure comes back as an SMAPIException. */
    public static Object call(SMRawDataRequest request, String operation, Object[] args)
        throws SMAPIException {
        if (request == null)
            throw new SMAPIException("no connection to the server");
        try {
            return request.call(operation, args);
        } catch (SMAPIException e) {
            throw e;
        } catch (Exception e) {
            throw new SMAPIException(operation + ": " + e.getMessage());
        }
    }
}
