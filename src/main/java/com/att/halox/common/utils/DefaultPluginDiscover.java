/*
 * Finds plugins by loading each class name that HaloXUtils.getAllClasses returns for the context,
 * then passing every non-abstract class, with the listener, to each non-null ClzzProcessor in
 * array order. It returns early on the PC release, on a null context or listener, or when no class
 * names come back. Interfaces also count as abstract here, so they are skipped too.
 */
package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.SdkConfiguration;
import com.att.halox.common.conf.ReleaseID;
import com.att.halox.common.core.PluginDiscoveryListener;
import com.att.halox.common.pluginBoss.ClzzProcessor;

import java.lang.reflect.Modifier;
import java.util.List;

class DefaultPluginDiscover extends DroidDeviceLogicPluginFinder {
	private final ClzzProcessor[] processors;

	public DefaultPluginDiscover(final ClzzProcessor[] processors) {
		this.processors = processors;
	}

	@Override
	public void doPluginDiscover(Context context,
			final PluginDiscoveryListener discoverListener) {
		LogUtils.e("c", " in DefaultPluginDiscover .......");
		if (ReleaseID.PC.equals(SdkConfiguration.make_Release)) {// when in PC plateform
			LogUtils.e("c", " in PC plateform,just giveup in discoverPlugin  .......");
			return;
		}

		if (null == context || null == discoverListener) {
			LogUtils.e("c",
					"context or PluginDiscoveryListener is null in discoverPlugin.......");
			return;
		}

		List<String> clzs = HaloXUtils.getAllClasses(context);
		if (null == clzs || clzs.isEmpty()) {
			LogUtils.e("c","clzs is empty.....!");
			return;
		}

		LogUtils.d("c","the size of clzs:" + clzs.size());
		Class<?> cls = null;
		for (String clzName : clzs) {
			LogUtils.d("c","the clz======>:" + clzName);
			try {
				cls = Class.forName(clzName);
				int mode = cls.getModifiers();
				if (Modifier.isAbstract(mode)) {
					LogUtils.e("c", cls + " is Abstract.....!");
					continue;
				}
				if (null == processors || processors.length <=0) {
					continue;
				}
				for (ClzzProcessor processor : processors) {
					if (null == processor) {
						continue;
					}
					processor.processClazz(cls, discoverListener);
				}
			} catch (ClassNotFoundException e) {
				LogUtils.e("c", e.getMessage());
			} catch (LinkageError e) {
				LogUtils.e("c", clzName + " failed to load: " + e);
			}
		}
	}

}
