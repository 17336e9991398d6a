/*
 * Keeps the most recent ErrorInfo from error events raised by any plugin and exposes it under the
 * "error_info" subtopic while the plugin is enabled.
 */
package com.adobe.primetime.va.plugins.state;

import com.adobe.primetime.core.Logger;
import com.adobe.primetime.core.plugin.BasePlugin;
import com.adobe.primetime.core.plugin.PluginManager;
import com.adobe.primetime.core.radio.Event;
import com.adobe.primetime.core.radio.ICallback;
import com.adobe.primetime.va.ErrorInfo;

import java.util.HashMap;

public class StatePlugin extends BasePlugin
{
	private static final String NAME = "state";

	/**
	 * Overwritten by each error event; it stays null until the first one arrives.
	 */
	private ErrorInfo _errorInfo;
	
	public StatePlugin()
	{
		super(StatePlugin.NAME);
	}
	
	@Override
	public void bootstrap(PluginManager pluginManager)
	{
		super.bootstrap(pluginManager);
		// Registration happens in bootstrap rather than setup; _onError is already set because
		// field initializers ran during construction.
		_pluginManager.on("*", "error", _onError, this);
		
		_dataResolver = new HashMap<String, ICallback>(){{
			put("error_info", new ICallback() {

				@Override
				public Object call(final Object subTopic)
				{
					return _isEnabled ? _errorInfo : null;
				}
			});
		}};
	}
	
	@Override
	protected void _teardown()
	{
		Logger.debug(this, "#_teardown()");
		_pluginManager.off("*", null, null, this);
	}
	
	private ICallback _onError = new ICallback() {
		@Override
		public Object call(final Object data)
		{
			final Event event = (Event) data;
			_errorInfo = (ErrorInfo) event.getData();
			return null;
		}};
}
