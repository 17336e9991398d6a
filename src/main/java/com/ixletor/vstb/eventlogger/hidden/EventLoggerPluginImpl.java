/*
 * Event logging plugin kept as one lazily created instance. init builds a storage DAO and a
 * network dispatcher that shares that DAO and the given responder. After init, events are
 * serialized to JSON and handed to the DAO, either synchronously or asynchronously. Start, stop
 * and dispatch calls are forwarded to the dispatcher only once it exists. The two logging methods
 * throw IllegalStateException if init has not run.
 */
package com.ixletor.vstb.eventlogger.hidden;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.ixletor.core.config.exposed.CoreManager;
import com.ixletor.vstb.eventlogger.exposed.BaseEvent;
import com.ixletor.vstb.eventlogger.exposed.EventLoggerManager;
import com.ixletor.vstb.eventlogger.hidden.consumer.EventNetworkDispatcherImpl;
import com.ixletor.vstb.eventlogger.hidden.consumer.IEventDispatcher;
import com.ixletor.vstb.eventlogger.hidden.persistence.EventSqliteStorageDAO;
import com.ixletor.vstb.eventlogger.hidden.persistence.IEventLoggerDAO;

@Instrumented
public final class EventLoggerPluginImpl implements EventLoggerManager.IEventLoggerPlugin {
	
	private static EventLoggerPluginImpl sLoggerInstance = null;
	/**
	 * The field is static, so it is shared by all callers and replaced each time init runs; it is
	 * checked together with the DAO before any logging.
	 */
	private static Gson jsonProcessor;
		
	private IEventLoggerDAO mEventDao;
	private IEventDispatcher mEventDispatcher;

	
	private EventLoggerPluginImpl() {
	}
	
	/**
	 * The method is synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized EventLoggerPluginImpl getInstance() {
    	CoreManager.aLog().d("getInstance()");
        
    	if (sLoggerInstance == null) {
    		sLoggerInstance = new EventLoggerPluginImpl();
    	}
    	
        return sLoggerInstance;
    }
	
	private EventLoggerManager.IEventLoggerPluginResponder mPluginResponder;

	@Override
	public final void init(Context context, EventLoggerManager.IEventLoggerPluginResponder pluginResponder) {
		CoreManager.aLog().d("init()");
		mPluginResponder = pluginResponder;
		jsonProcessor = new GsonBuilder().create();
		mEventDao = new EventSqliteStorageDAO(context);
		// Cleanup is requested on the DAO before the dispatcher is created on top of that same
		// DAO.
		mEventDao.cleanupFrozenRecordsAsync();
		mEventDispatcher = new EventNetworkDispatcherImpl(mEventDao, mPluginResponder);
	}

	@Override
	public final void releaseResources() {
		mEventDao.cleanup();
	}
	
	@Override
	public final void startEventReporting() {
		// The dispatcher is null until init runs; before that, start, stop and dispatch do nothing
		// instead of throwing.
		if (mEventDispatcher != null) {
			mEventDispatcher.startDispatchingProcess();
		}
	}

	@Override
	public final void stopEventReporting() {
		if (mEventDispatcher != null) {
			mEventDispatcher.stopDispatchingProcess();
		}
	}

	@Override
	public final void dispatch() {
		if (mEventDispatcher != null) {
			mEventDispatcher.dispatch(true);
		}
	}
	
	private void checkIfPluginWasInitialized() {
		if (mEventDao == null || jsonProcessor == null) {
			throw new IllegalStateException("EventLoggerPluginImpl has not been initialized using init()");
		}
	}
	
	@Override
	public final boolean logEvent(BaseEvent event) {
		checkIfPluginWasInitialized();
		// Gson serializes the event's fields by reflection before validation, so an invalid event
		// is still turned into JSON.
		String eventAsJsonString = jsonProcessor.toJson(event);
		
		// A failed validation only logs a debug warning with the class name, and the event is
		// still stored below.
		if (!event.validateRequiredData()) {
			CoreManager.aLog().d("logEvent() : Invalid event data. Warning. - "
			        + event.getClass().getSimpleName());
		}
		
		// The return value is whatever the DAO reports for this write.
		return mEventDao.logEvent(eventAsJsonString);
	}
	
	@Override
	public final void logEventAsync(BaseEvent event) {
		checkIfPluginWasInitialized();
		String eventAsJsonString = jsonProcessor.toJson(event);
		
		if (!event.validateRequiredData()) {
			CoreManager.aLog().d("logEvent() : Invalid event data. Warning. - "
			        + event.getClass().getSimpleName());
		}
		
		mEventDao.logEventAsync(eventAsJsonString);;
	}

	@Override
	public final void clearDatabase() {
		// This does nothing before init instead of throwing.
		if (mEventDao != null) {
			mEventDao.clearDatabase();
		}
	}

}
