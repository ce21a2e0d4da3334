/*
 * Turns raw reader strings into either reader heartbeats or token presentations and watches that
 * the reader stays alive. handleRFID(String) treats "00000000" as a heartbeat and stores the
 * uptime in lastRFIDHeartBeat. Any other string is recorded as the latest swipe, passed through a
 * debounce window, and handed to the subclass through findOrCreateToken and handleRFID(Token,
 * Schedule). startRFIDHeartBeat schedules a periodic task on the server that resets the reader
 * when heartbeats stop arriving. Subclasses supply logging, exception state and token handling.
 */
package com.solravel.lccl.chargepoint;

import com.solravel.lccl.ChargePointServer;
import com.solravel.lccl.error.ExceptionType;
import com.solravel.lccl.event.CumulativeEventReporter;
import com.solravel.lccl.screen.IScreen;
import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.rfid.IRFIDHandler;
import com.solravel.lccl.transaction.flow.schedule.Schedule;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.settings.Settings;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

public abstract class AbstractRFIDTransactionHandler implements IRFIDHandler
{
    /**
     * Debounce window in seconds, read once in the constructor; a later settings change does not
     * reach an existing handler.
     */
    protected final int
				   rfidIgnoreTimeOut;
    protected final Settings
				   settings;
    protected final ChargePointServer
				   server;
    protected final Clock
				   clock;

    protected final IScreen
				   screen;

    /**
     * Uptime in milliseconds of the last heartbeat token, or -1 if none has arrived. It is
     * volatile because handleRFID writes it while the scheduled check reads it.
     */
    protected volatile long 
    			   lastRFIDHeartBeat = -1L;
    
    /**
     * Holds only the fixed-rate check started by rescheduleRFIDHeartBeat; the fixed-delay task
     * from the other branch of startRFIDHeartBeat is not kept here.
     */
    private ScheduledFuture<Void>
				   rfidHeartBeat = null;

    private volatile LatestRFIDSwipe
    			   latestRFIDSwipe = null;

    /**
     * Uptime in milliseconds when the last non-heartbeat token passed the debounce check, or -1
     * until then; the debounce in handleRFID compares against it.
     */
    public long 
                   lastRealRFIDHeartBeat= -1L;

    public volatile ScheduledFuture<?> 
    			   resetRFIDAfterPlug  = null;
    public volatile Date 
    			   latestPluginDate    = null;
    public volatile Date 
    			   latestPlugoutDate   = null;

    public AbstractRFIDTransactionHandler(ChargePointServer server)
    {
        // The server is dereferenced immediately for settings, screen and clock, so it must not be
        // null.
        this.server = server;
        this.settings = server.getSettings();
        this.rfidIgnoreTimeOut = settings.getConfigProfileSettings().getRfidIgnoreTokensTimeout();
        this.screen = server.getScreen();
        this.clock = server.getClock();
    }

    public void stopRFIDHeartBeat()
    {
    	// The field is copied to a local so it is read once. cancel(false) lets a check that is
    	// already running finish, and the field is not cleared.
    	final ScheduledFuture<Void> rhb = rfidHeartBeat;
    	if (rhb != null)
    	{
    		rhb.cancel(false);
    	}
    }
    
    @Override
    public void startRFIDHeartBeat()
    {
        
        // With heartbeat enabled, a 30-minute check runs. Otherwise the reader is reset every 13
        // minutes when no heartbeat has arrived within 8 hours (28,800,000 ms), or when none has
        // ever arrived.
        if (settings.getConfigProfileSettings().isRfidHeartbeat())
        {
            rescheduleRFIDHeartBeat();
        }
        else
        {
	        server.scheduleWithFixedDelay
	        (
	            	() ->
	            	{
	                    if (lastRFIDHeartBeat < 0L || lastRFIDHeartBeat + 8 * 60 * 60 * 1000L < getClock().getUptime())
	                    {
	                        server.resetRFID();
	                    }
	        },
	        		13L,
	        		13L,
	        		TimeUnit.MINUTES
	        );
        }
    }
    
    private void rescheduleRFIDHeartBeat()
    {
    	// The previous task is cancelled first, so repeated starts do not stack checks.
    	final ScheduledFuture<Void> rhb = rfidHeartBeat;
    	if (rhb != null)
    	{
    		rhb.cancel(false);
    	}
        rfidHeartBeat = server.scheduleFixedRate
        (
        	() ->
        	{
                    // The first check runs 25 minutes after start and then every 23 minutes, with
                    // a limit of 30 minutes (1,800,000 ms). Example: a heartbeat at uptime
                    // 10,000,000 checked at 11,900,000 gives 11,800,000 < 11,900,000, so the
                    // reader is reset.
                    if (lastRFIDHeartBeat < 0L || lastRFIDHeartBeat + 30 * 60 * 1000L < getClock().getUptime())
                    {
                    	getLog().severe
                    	(
                    	    	lastRFIDHeartBeat < 0L ? 
                    	    			"Restart RFID reader because heartbeat was never received" :
                    	    				"Restart RFID reader because last hearbeat was " + formatTimeGap(lastRFIDHeartBeat)
            			);
                        // Marks READER_FAILURE active; handleRFID clears it on the next heartbeat
                        // or accepted swipe.
                        reportExceptionValue(ExceptionType.READER_FAILURE, true, "missed rfid heartbeat since boot");
                        if (server != null) server.resetRFID();
                    }
                    else {
                    	getLog().info("Last RFID hearbeat was " + formatTimeGap(lastRFIDHeartBeat));
                    }
        	}
        	,
        	25L,
        	23L,
        	TimeUnit.MINUTES
        );
    }

    public abstract Logger getLog();

    @Override
    public void handleRFID(final String token) throws Exception
    {
        // A heartbeat returns early, so it never changes latestRFIDSwipe or the debounce
        // timestamp.
        if (token.equals("00000000"))
        {
            lastRFIDHeartBeat = getClock().getUptime();
            //
            // Report that we have got frfid heart beat.
            //
            if (hasException(ExceptionType.READER_FAILURE))
                reportExceptionValue(ExceptionType.READER_FAILURE, false, "rfid heartbeat received " + token);
            return;
        }

        // The swipe is recorded before the debounce check, so getLatestRFIDSwipe also shows swipes
        // that are then ignored.
        latestRFIDSwipe = new LatestRFIDSwipe(token, getClock().getCurrentDate());

        // Example: with a timeout of 5 and the last accepted swipe at uptime 100,000, a swipe at
        // 104,000 is ignored because 105,000 > 104,000. The early return leaves
        // lastRealRFIDHeartBeat unchanged, so ignored swipes do not extend the window.
        if (lastRealRFIDHeartBeat >= 0L && lastRealRFIDHeartBeat + ((long)rfidIgnoreTimeOut) * 1000L > getClock().getUptime())
        {
            getLog().severe("Swipped to fast, ignoring it. Time out set to " + rfidIgnoreTimeOut + " seconds");
            //
            // Report RFID swipe too fast.
            //
            CumulativeEventReporter.getInstance().reportRFIDToFast(token);
            return;
        }

        //
        // Report RFID token is presented.
        //
        getLog().info("rfid token presented: " + token);

        // In either open mode the token is not handed on, but the code below still restarts the
        // debounce window and clears READER_FAILURE.
        if (settings.getConfigProfileSettings().isPlugAndChargeEnabled() ||
            settings.getConfigProfileSettings().isAuthOpenErtu2GpioExtension())
        {
            getLog().severe(getClass().getSimpleName() + " is open; ignoring token swipe");
        }
        else
        {
            CumulativeEventReporter.getInstance().reportRFID(token);
            // Token type and expiry are passed as null, and no schedule is given.
            handleRFID(findOrCreateToken(token, null, null), null);
        }

        // Set in both branches, so any swipe that passed debounce starts a new window.
        lastRealRFIDHeartBeat = getClock().getUptime();

        //
        // Report that we have real RFID heart beat.
        //
        if (hasException(ExceptionType.READER_FAILURE))
            reportExceptionValue(ExceptionType.READER_FAILURE, false, "rfid heartbeat received " + token);

    }

    protected String formatTimeGap(long timetampInMilliSeconds)
    {
        // Example: a gap of 125,000 ms gives 2 minutes and 125 seconds; 125 - 120 leaves 5, so the
        // result is "2 min, 5 sec ago". A timestamp later than the current uptime yields negative
        // values.
        long timeGap = getClock().getUptime() - timetampInMilliSeconds;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(timeGap);
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(timeGap);
        return String.format
        (
    	    	"%d min, %d sec ago",
    	    	minutes, seconds 
    	    	- 
    	    	TimeUnit.MINUTES.toSeconds(minutes)
        );
    }

    public abstract void reportExceptionValue(ExceptionType exception, boolean active, String info);

    public abstract boolean hasException(ExceptionType exception);

    public Clock getClock()
    {
        return server.getClock();
    }

    public abstract boolean handleRFID(Token token, Schedule<?> schedule);

    public abstract Token findOrCreateToken
    (
    		String tokenNumber, 
    		String tokenType, 
    		final Date expire
   	);
    
    public LatestRFIDSwipe getLatestRFIDSwipe()
    {
        return latestRFIDSwipe;
    }
    /**
     * Immutable pair of token and swipe date; handleRFID replaces the whole object on each
     * non-heartbeat token.
     */
    public static final class LatestRFIDSwipe
    {

        private final Date
        		date;
        private final String
        		token;

        public LatestRFIDSwipe(final String token, final Date date)
        {
            this.token = token;
            this.date = date;
        }

        public String getToken()
        {
            return (token);
        }

        public Date getDate()
        {
            return (date);
        }

        public boolean isEmpty()
        {
            // A whitespace-only token counts as empty as well as a null one.
            return (token == null || token.trim().isEmpty());
        }

        @Override
        public String toString()
        {
            final StringBuilder builder = new StringBuilder();

            builder.append("Latest token: ");

            // Null parts are left out, so a holder with neither part prints just "Latest token: ".
            if (token != null)
            {
                builder.append(token);
                builder.append(" ");
            }

            if (date != null)
            {
                builder.append("at ");
                builder.append(date);
            }

            return builder.toString();
        }

    }
}
