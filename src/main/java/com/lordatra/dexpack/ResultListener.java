package com.lordatra.dexpack;

/**
 * Listener that receives results as a callback.
 * <br>
 * Implement this Listener, For the callback to happen.
 */
public interface ResultListener {

    /**
     * Called with a result.
     *
     * @param dataInfo the result
     *
     * @param timeStamp time value in milliseconds
     *
     * @param totalTime time value
     */
    public void onResult(EventTypes.EventType dataInfo, long timeStamp, int totalTime);

}
