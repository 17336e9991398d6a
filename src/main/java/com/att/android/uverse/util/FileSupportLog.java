/*
 * Writes timestamped messages to three rotating text files under logLocation. log() stamps each
 * message with the current time, counts a reservation and queues it; one LoggerThread takes
 * messages, formats the time, rotates files once the current one passes 64 KB, and prints the
 * line. writerLock guards isShutdown, reservations and the writer swap during rotation. Nothing is
 * written until start() runs, and after stop() the thread keeps writing until no reservation is
 * left, then closes the writer. The files can be read back whole or filtered to request and query
 * lines.
 */
package com.att.android.uverse.util;

import android.util.Log;
import android.util.Pair;

import com.att.android.uverse.ExceptionLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class FileSupportLog implements SupportLogInterface
{
    public static final String LOG = "log.txt";
    public static final String OLD_LOG = "log_old.txt";
    public static final String OLDER_LOG = "log_older.txt";
    private PrintWriter printWriter;
    /**
     * Rotation threshold of 65,536, compared with logFileLength before each write.
     */
    private long maxLogFileLength = 64
            * 1024; // 64kbytes
    /**
     * Starts from the existing file size because the file is opened for appending; each write adds
     * the message's char count without the line separator, e.g. a 100-char line adds 100.
     */
    private long logFileLength = 0;
    private final LinkedBlockingQueue<Pair<Long, String>> queue;
    private final LoggerThread loggerThread;
    private File logLocation;
    private static final String TAG = "FileSupportLog";
    private ThreadSafeSimpleDateFormat dateFormatter;

    /**
     * isShutdown and reservations are only touched under writerLock; reservations counts messages
     * promised to the queue but not yet taken, and the thread may exit only when it is zero after
     * shutdown.
     */
    private boolean isShutdown;
    private int reservations;

    private final Object writerLock
            ;

    /**
     * Rotates before opening, so each new instance starts a fresh log.txt and the previous one
     * moves to log_old.txt.
     */
    public FileSupportLog(File logLocation)
    {
        if (logLocation == null)
        {
            throw new IllegalArgumentException("logLocation is null");
        }
        this.logLocation = logLocation;
        queue = new LinkedBlockingQueue<Pair<Long, String>>();
        loggerThread = new LoggerThread();
        writerLock = new Object();
        renameOldFilesIfNecessary();
        printWriter = new PrintWriter(openNewLogFile());
        dateFormatter = new ThreadSafeSimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS zzz");
    }

    /**
     * Moves old to older before moving the current log to old, so the old name is free when the
     * current log needs it; renameTo results are ignored.
     */
    private void renameOldFilesIfNecessary()
    {
        File newLog = getLogFile(LOG);
        File oldLog = getLogFile(OLD_LOG);
        File olderLog = getLogFile(OLDER_LOG);

        if (oldLog.exists())
        {
            oldLog.renameTo(olderLog);
        }
        if (newLog.exists())
        {
            newLog.renameTo(oldLog);
        }
    }

    private File getLogFile(String name)
    {
        return new File(logLocation.getPath() + File.separator + name);
    }

    /**
     * Reads the files oldest first so lines come out in time order; missing files are skipped and
     * every line ends with \n.
     */
    public String getLogContents() throws IOException
    {

        StringBuilder logContents = new StringBuilder();
        String[] nameIterator = new String[]{OLDER_LOG, OLD_LOG, LOG};

        for (String name : nameIterator)
        {
            File logFile = getLogFile(name);
            if (logFile.exists())
            {
                BufferedReader reader = new BufferedReader(new FileReader(logFile));

                String line;
                while ((line = reader.readLine()) != null)
                {
                    logContents.append(line + "\n");
                }
                reader.close();
            }
        }
        return logContents.toString();
    }

    /**
     * Keeps only lines containing one of the listed markers, e.g. a line with GET is kept and one
     * with none is dropped; a missing file gives an empty string.
     */
    public String getLogContents(String logFileName) throws IOException
    {
        String logContents = "";
        File logFile = getLogFile(logFileName);
        if (logFile.exists())
        {
            BufferedReader reader = new BufferedReader(new FileReader(logFile));
            StringBuilder logFileStringBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null)
            {
                if (!(line.contains("POST") || line.contains("GET") || line.contains("REQUEST") || line.contains("Req") ||
                        line.contains("RESPONSE") || line.contains("Resp") || line.contains("Querying") ||
                        line.contains("LoggedCursor") || line.contains("SQLiteQuery")))
                {
                    continue;
                }
                logFileStringBuilder.append(line + "\n");
            }

            reader.close();

            logContents = logFileStringBuilder.toString();
        }
        else
        {
            return "";
        }

        return logContents;
    }


    /**
     * Must be called once, since a Thread can be started only once.
     */
    public void start()
    {
        loggerThread.start();
    }

    /**
     * The flag is set under the lock so no new reservation can follow, then the interrupt wakes
     * the thread from a blocked take() so it sees the flag.
     */
    public void stop()
    {

        synchronized (writerLock)
        {
            isShutdown = true;
        }
        loggerThread.interrupt();
    }

    /**
     * Reserves under the lock before queuing, so the thread cannot see zero reservations and exit
     * between the shutdown check and the put; after stop() this throws IllegalStateException.
     */
    public void log(String logMessage)
    {

        Pair<Long, String> pendingMessage = new Pair<Long, String>(System.currentTimeMillis(), logMessage);
        try
        {
            synchronized (writerLock)
            {
                if (isShutdown)
                {
                    throw new IllegalStateException("Cannot log if shut down");
                }
                else
                {
                    reservations++;
                }
            }
            queue.put(pendingMessage);
        }
        catch (InterruptedException e)
        {
            // put only fails when interrupted, so the reservation is returned; if shutting down,
            // the thread is interrupted again so it rechecks for zero reservations.
            synchronized (writerLock)
            {
                reservations--;
                if (isShutdown)
                {
                    loggerThread.interrupt();
                }
            }
            ExceptionLogger.logException(e);
            Log.e(TAG, "Interrupted while trying to log a message.");
        }
    }

    /**
     * Runs before each write; e.g. once logFileLength passes 65,536, the writer is closed, files
     * shift down and the next message goes to a fresh log.txt.
     */
    private void checkExceedLogSize()
    {
        if (logFileLength > maxLogFileLength)
        {

            synchronized (writerLock)
            {
                Log.i(TAG, "Rotating logs.");
                printWriter.close();
                renameOldFilesIfNecessary();

                printWriter = new PrintWriter(openNewLogFile());
            }
        }

    }

    /**
     * Opens log.txt for appending and resets logFileLength to its size, which is 0 right after a
     * rotation; returns null if the file cannot be opened.
     */
    private FileOutputStream openNewLogFile()
    {

        try
        {
            File file = getLogFile(LOG);
            FileOutputStream ret = new FileOutputStream(file, true);
            logFileLength = file.length();

            return ret;
        }
        catch (FileNotFoundException e)
        {
            Log.e(TAG, "Could not open new log file", e);
            return null;
        }

    }


    private class LoggerThread extends Thread
    {
        /**
         * The exit check comes before each take(); if stop() lands while blocked in take(), the
         * InterruptedException is swallowed and the loop checks again.
         */
        public void run()
        {
            try
            {
                while (true)
                {
                    Pair<Long, String> pendingMessage;
                    try

                    {
                        synchronized (writerLock)
                        {

                            if (isShutdown && reservations == 0)
                            {
                                break;
                            }
                        }
                        pendingMessage = queue.take();
                        synchronized (writerLock)
                        {

                            reservations--;

                        }

                        // Uses the time stored by log(), so the stamp shows when the message was
                        // queued, not when it was written.
                        Date date = new Date(pendingMessage.first);

                        String time;

                        try
                        {
                            time = dateFormatter.format(date);
                        }
                        catch (ClassCastException cce)
                        {
                            // A formatting failure leaves an empty time, giving lines such as ":
                            // message".
                            time = "";
                        }

                        String message = time + ": " + pendingMessage.second;


                        checkExceedLogSize();

                        // PrintWriter does not throw on I/O errors, so checkError is the only sign
                        // that this line was lost, and it is reported only to logcat.
                        printWriter.println(message);
                        logFileLength += message.length();
                        if (printWriter.checkError())
                        {
                            Log.e(TAG, "An error has occured and the message <<" + pendingMessage.second + ">> could not be written to the support log");
                        }

                    }
                    catch (InterruptedException e)
                    {
                    }

                }

            }
            finally
            {
                // Closes whichever writer is current when the loop ends, including one opened by a
                // rotation.
                printWriter.close();
            }
        }
    }
}
