package com.samsung.sea.retail.analytics.library;

import android.support.annotation.Keep;

public class Constants {
    /**
     * * Version of library
     **/
    @Keep
    public static final String VERSION = "2.0.20180102";
	 /**
	 * Default timeout value.
	 */
    public static long defaultTimeout = 10000;

    /** Result of add event call.
     * Session has started.
     */
    @Keep
    public static final int RESULT_SESSION_STARTED = 1;

    /** Result of add event call.
     * Session has resumed.
     */
    @Keep
    public static final int RESULT_SESSION_RESUMED = 2;

    /** Result of add event call.
     * Event has been added to a session.
     */
    @Keep
    public static final int RESULT_EVENT_ADDED = 3;

    /** Flag used when setting session management flags.
     * Log events when app on background.
     */
    @Keep
    public static final int FLAG_LOG_WHEN_BG             = 0x1;

    /** Flag used when setting session management flags.
     * End a session when app on background.
     */
    @Keep
    public static final int FLAG_STOP_WHEN_BG            = 0x3;
}
